/*
 * Holds one update_time string, null until set; the Visitor and Heartbeat subclasses add their
 * user objects on top.
 */
package com.selleto.entity.Basic;

public class Visitor {
    String update_time;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
