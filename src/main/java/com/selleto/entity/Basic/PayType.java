/*
 * One payment option: a display name and a type code string, both null until set.
 */
package com.selleto.entity.Basic;

import java.io.Serializable;

public class PayType implements Serializable {
    String name;
    /**
     * "alipay" or "wxpay".
     */
    String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
