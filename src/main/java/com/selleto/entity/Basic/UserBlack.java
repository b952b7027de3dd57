/*
 * Holds one update_time string, null until setUpdate_time is called; no date parsing happens here.
 */
package com.selleto.entity.Basic;

public class UserBlack {
    String update_time;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
