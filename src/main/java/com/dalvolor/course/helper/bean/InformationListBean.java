/*
 * Holds one row of the information list: title, summary, image urls, author, post time and view
 * count. InfomationBean extends it with content and like state.
 */
package com.dalvolor.course.helper.bean;

import java.util.List;

/**
 * A row of the information list.
 */
public class InformationListBean {
    private String id;
    private String title;
    private String summary;
    private List<String> pic;
    private String user_name;
    private String user_avatar;
    private String post_time;
    /**
     * An int that stays 0 when unset.
     */
    private int view_count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getPic() {
        return pic;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getPost_time() {
        return post_time;
    }

    public int getView_count() {
        return view_count;
    }
}
