/*
 * Extends the basic DynamicInfo with an attached User and DynamicTopic, both null until their
 * setters run.
 */
package com.selleto.entity;

import com.selleto.entity.Basic.DynamicTopic;
import com.selleto.entity.Basic.User;

public class DynamicInfo extends com.selleto.entity.Basic.DynamicInfo  {
    User user_info;
    /**
     * The topic is held as a whole DynamicTopic object rather than as an id.
     */
    DynamicTopic dynamic_topic_info;

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public DynamicTopic getDynamic_topic_info() {
        return dynamic_topic_info;
    }

    public void setDynamic_topic_info(DynamicTopic dynamic_topic_info) {
        this.dynamic_topic_info = dynamic_topic_info;
    }
}
