package com.dalvolor.course.helper.bean;

/**
 * An information article with its like and comment state.
 */
public class InfomationBean extends InformationListBean {
    private String content;
    private int like_count;
    private int is_like;

    public String getContent() {
        return content;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getIs_like() {
        return is_like;
    }
}
