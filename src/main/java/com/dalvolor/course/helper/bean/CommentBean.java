/*
 * Holds one comment with its author, text, time and score, nesting the comment it replies to as
 * another CommentBean. It implements MultiItemEntity so a multi-type list adapter can pick a row
 * layout from getItemType.
 */
package com.dalvolor.course.helper.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A comment, or a reply when target (the comment replied to) is set.
 */
public class CommentBean implements MultiItemEntity {
    private String id;
    private String type;
    private String type_id;
    private String user_id;
    private String user_name;
    private String user_avatar;
    private String content;
    private String comment_time;
    private CommentBean target;
    private float score;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getType_id() {
        return type_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getContent() {
        return content;
    }

    public String getComment_time() {
        return comment_time;
    }

    public CommentBean getTarget() {
        return target;
    }

    public float getScore() {
        return score;
    }

    @Override
    public int getItemType() {
        // Returns 1 for a plain comment and 2 for a reply. Any comment whose target is non-null is
        // type 2, however deep its chain goes.
        return target == null ? 1 : 2;
    }
}
