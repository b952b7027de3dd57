/*
 * Serializable holder for a single int, intimacy, which stays 0 until set.
 */
package com.selleto.entity.Basic;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    int intimacy;

    public int getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }
}
