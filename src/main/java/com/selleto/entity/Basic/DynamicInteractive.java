/*
 * An interaction event: a type code plus a creation time string; type stays 0, which matches
 * neither documented code, until it is set.
 */
package com.selleto.entity.Basic;

public class DynamicInteractive {
    /**
     * 1 comment, 2 like.
     */
    int type;
    String create_time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
