/*
 * Extends the basic ChatInfo with a User, an int type, a pinned flag and a PriceSet, all unset
 * until their setters run.
 */
package com.selleto.entity;

import com.selleto.entity.Basic.PriceSet;
import com.selleto.entity.Basic.User;

/**
 * This class shares its simple name with its superclass, so the parent must be written fully
 * qualified.
 */
public class ChatInfo extends com.selleto.entity.Basic.ChatInfo {
    User user_info;
    int type;
    Boolean pinned;
    PriceSet price_set;

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns a boxed Boolean that is null until setPinned runs, and uses an is-prefix rather than
     * get.
     */
    public Boolean isPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public PriceSet getPrice_set() {
        return price_set;
    }

    public void setPrice_set(PriceSet price_set) {
        this.price_set = price_set;
    }

}
