/*
 * Holds the login result: access and refresh tokens, expiry and user profile fields, all exposed
 * read-only through getters.
 */
package com.dalvolor.course.helper.bean;

/**
 * The signed-in user and the tokens (login result, also cached as JSON).
 */
public class UserTokenBean {
    private String access_token;
    private String refresh_token;
    /**
     * Like user_name and user_type, it has no getter, so only code inside this class or reflection
     * can read it.
     */
    private long expires_in;
    private String user_id;
    private String user_name;
    private String user_realname;
    private String icon;
    private String user_school_name;
    private String user_type;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public String getIcon() {
        return icon;
    }

    public String getUser_school_name() {
        return user_school_name;
    }
}
