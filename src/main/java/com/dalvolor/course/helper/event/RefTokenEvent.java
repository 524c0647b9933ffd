package com.dalvolor.course.helper.event;

/**
 * A server errcode: "7" the access token has expired, "103" the token is missing or invalid.
 */
public class RefTokenEvent {
    public static final String ERR_CODE_7 = "7";
    public static final String ERR_CODE_103 = "103";

    private String errcode;

    public RefTokenEvent(String errcode) {
        this.errcode = errcode;
    }

    public String getErrcode() {
        return errcode;
    }
}
