/*
 * Extends the basic DynamicInteractive with a User and two related records, typed as the basic
 * DynamicInfo and DynamicComment rather than the subclasses in this package.
 */
package com.selleto.entity;

import com.selleto.entity.Basic.User;

public class DynamicInteractive extends com.selleto.entity.Basic.DynamicInteractive {
    User user_info;
    /**
     * The names are fully qualified because this package has its own DynamicInfo and
     * DynamicComment, and an unqualified name would resolve to those subclasses.
     */
    com.selleto.entity.Basic.DynamicInfo dynamic_info;
    com.selleto.entity.Basic.DynamicComment relation_info;

    public com.selleto.entity.Basic.DynamicInfo getDynamic_info() {
        return dynamic_info;
    }

    public void setDynamic_info(com.selleto.entity.Basic.DynamicInfo dynamic_info) {
        this.dynamic_info = dynamic_info;
    }

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public com.selleto.entity.Basic.DynamicComment getRelation_info() {
        return relation_info;
    }

    public void setRelation_info(com.selleto.entity.Basic.DynamicComment relation_info) {
        this.relation_info = relation_info;
    }
}
