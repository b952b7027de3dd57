/*
 * Extends the basic DynamicComment with a User and a son_comment list of this same subclass, so
 * comments can nest to any depth.
 */
package com.selleto.entity;

import com.selleto.entity.Basic.User;

import java.util.List;

public class DynamicComment extends com.selleto.entity.Basic.DynamicComment {
    User user_info;
    List<DynamicComment> son_comment;

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    /**
     * Returns the stored list itself, or null if none was set, so changes to it affect this
     * comment.
     */
    public List<DynamicComment> getSon_comment() {
        return son_comment;
    }

    public void setSon_comment(List<DynamicComment> son_comment) {
        this.son_comment = son_comment;
    }
}
