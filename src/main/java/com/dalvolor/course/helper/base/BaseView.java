package com.dalvolor.course.helper.base;

/**
 * 当Presenter的对应方法调用之后，对应的view会回调
 */
public interface BaseView {
    /**
     * 正在加载
     */
    void onStarted(String message);
    /**
     * 完成加载
     */
    void onFinish();

    /**
     * 加载失败
     */
    void onFail(String status, String error);
}
