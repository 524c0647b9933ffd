package com.dalvolor.course.helper.bean;

/**
 * An information article with its like and comment state.
 */
public class InfomationBean extends InformationListBean {
    private String content;
    private String column_name;
    private int like_count;
    private int is_like;
    private int comment_count;

    public String getContent() {
        return content;
    }

    public String getColumn_name() {
        return column_name;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getComment_count() {
        return comment_count;
    }
}
