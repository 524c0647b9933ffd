package com.dalvolor.course.helper.bean;

/**
 * Answer of the token refresh: the new tokens, or errcode and msg on failure.
 */
public class RefTokenBean {
    private String access_token;
    private String refresh_token;
    private long expires_in;
    private String user_id;
    private String errcode;
    private String msg;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }
}
