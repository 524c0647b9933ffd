/*
 * Holds one question with its text, image urls, tags, author, post time, answer and view counts,
 * and the user's collect flag. xd, xk and nj are kept as the strings received.
 */
package com.dalvolor.course.helper.bean;

import java.util.List;

/**
 * A question of the Q&A.
 */
public class QuestionBean {
    private String id;
    private String xd;
    private String xk;
    private String nj;
    private String title;
    private String content;
    private List<String> pic;
    private List<TagBean> tags;
    private String user_id;
    private String user_name;
    private String user_avatar;
    private String post_time;
    /**
     * answer_num is a string while view_count is an int, so the two counts need different handling
     * when shown or compared.
     */
    private String answer_num;
    private int view_count;
    /**
     * An int flag that stays 0 when unset.
     */
    private int is_collect;

    public String getId() {
        return id;
    }

    public String getXd() {
        return xd;
    }

    public String getXk() {
        return xk;
    }

    public String getNj() {
        return nj;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPic() {
        return pic;
    }

    public List<TagBean> getTags() {
        return tags;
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

    public String getPost_time() {
        return post_time;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    public int getView_count() {
        return view_count;
    }

    public int getIs_collect() {
        return is_collect;
    }
}
