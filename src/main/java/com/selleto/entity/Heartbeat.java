/*
 * Reuses the basic Visitor, so it carries the same update_time, and adds user_info and
 * be_heartbeat_user_info, both null until set.
 */
package com.selleto.entity;

import com.selleto.entity.Basic.User;

public class Heartbeat extends com.selleto.entity.Basic.Visitor {
    User user_info,be_heartbeat_user_info;

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public User getBe_heartbeat_user_info() {
        return be_heartbeat_user_info;
    }

    public void setBe_heartbeat_user_info(User be_heartbeat_user_info) {
        this.be_heartbeat_user_info = be_heartbeat_user_info;
    }

}
