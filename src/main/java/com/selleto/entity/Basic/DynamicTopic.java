/*
 * Serializable topic record whose id, name, count and image reference are stored exactly as set.
 */
package com.selleto.entity.Basic;

import java.io.Serializable;

public class DynamicTopic implements Serializable {
    int dynamic_topic_id;
    String name;
    /**
     * Number of dynamics in the topic.
     */
    int count;
    /**
     * Kept as a string; whether it holds a full URL or a path is not decided here.
     */
    String img;

    public int getDynamic_topic_id() {
        return dynamic_topic_id;
    }

    public void setDynamic_topic_id(int dynamic_topic_id) {
        this.dynamic_topic_id = dynamic_topic_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
