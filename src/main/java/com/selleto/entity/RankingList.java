package com.selleto.entity;

import com.selleto.entity.Basic.User;

public class RankingList {
    User user_info;
    /**
     * A String: setText would take an int as a resource id.
     */
    String value;

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
