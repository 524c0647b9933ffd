/*
 * Generic over the payload type, so one class wraps every response. total is a long count beside
 * data, and status is a boolean kept apart from errcode.
 */
package com.dalvolor.course.helper.bean;

/**
 * The common response envelope: {"status":..,"msg":..,"errcode":..,"total":..,"data":..}.
 * errcode is null on success.
 */
public class BaseBean<T> {
    private boolean status;
    private String msg;
    private String errcode;
    private long total;
    private T data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrcode() {
        return errcode;
    }

    public long getTotal() {
        return total;
    }

    public T getData() {
        return data;
    }
}
