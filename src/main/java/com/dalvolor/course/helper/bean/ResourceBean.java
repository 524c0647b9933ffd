/*
 * Carries one teaching resource: file metadata, download and view counters, scores and per-user
 * flags. Fields are read through getters. Only score and is_fav have setters, so those two are the
 * only values that can change after loading, for example once the user rates or favourites the
 * item.
 */
package com.dalvolor.course.helper.bean;

/**
 * A teaching resource (file).
 */
public class ResourceBean {
    private String id;
    private String title;
    private String summery;
    private String file_type;
    private String file_size;
    private String file_path;
    private String pdf_path;
    private String cover_path;
    private String url;
    private String post_time;
    private String user_name;
    /**
     * Held as a String, not a number or boolean, so callers compare its text.
     */
    private String is_official;
    private int download_count;
    private int view_count;
    /**
     * avg_score has no setter and stays as loaded; score can be changed through setScore.
     */
    private float avg_score;
    private float score;
    /**
     * An int, not a boolean; setIs_fav stores whatever int it is given.
     */
    private int is_fav;
    /**
     * Int flag with a getter only.
     */
    private int download_able;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummery() {
        return summery;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getUrl() {
        return url;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getIs_official() {
        return is_official;
    }

    public int getDownload_count() {
        return download_count;
    }

    public int getView_count() {
        return view_count;
    }

    public float getAvg_score() {
        return avg_score;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getDownload_able() {
        return download_able;
    }
}
