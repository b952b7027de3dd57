/*
 * Holds one comment with its id, text and creation time string. A reply points through parent_info
 * to the comment it answers, and that comment may have a parent of its own, forming a chain.
 */
package com.selleto.entity.Basic;

public class DynamicComment {
    int dynamic_comment_id;
    String text;
    /**
     * Kept as a String; nothing here parses or validates it.
     */
    String create_time;
    /**
     * The comment this one replies to; null for a comment on the post.
     */
    DynamicComment parent_info;

    public int getDynamic_comment_id() {
        return dynamic_comment_id;
    }

    public void setDynamic_comment_id(int dynamic_comment_id) {
        this.dynamic_comment_id = dynamic_comment_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public DynamicComment getParent_info() {
        return parent_info;
    }

    public void setParent_info(DynamicComment parent_info) {
        this.parent_info = parent_info;
    }
}
