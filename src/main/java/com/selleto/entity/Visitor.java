/*
 * Extends the basic Visitor's update_time with two Users, user_info and be_visited_user_info,
 * which are declared together and are null until set.
 */
package com.selleto.entity;

import com.selleto.entity.Basic.User;

public class Visitor extends com.selleto.entity.Basic.Visitor {
    User user_info,be_visited_user_info;

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public User getBe_visited_user_info() {
        return be_visited_user_info;
    }

    public void setBe_visited_user_info(User be_visited_user_info) {
        this.be_visited_user_info = be_visited_user_info;
    }
}
