/*
 * Extends the basic UserBlack, which holds only update_time, with the pull_black_user_info User;
 * both are null until set.
 */
package com.selleto.entity;

import com.selleto.entity.Basic.User;

public class UserBlack extends com.selleto.entity.Basic.UserBlack {
    User pull_black_user_info;

    public User getPull_black_user_info() {
        return pull_black_user_info;
    }

    public void setPull_black_user_info(User pull_black_user_info) {
        this.pull_black_user_info = pull_black_user_info;
    }
}
