package com.dalvolor.app;

/**
 * A recommended app: its name, its page or apk url and its package.
 */
public class AppBean {
    private String app_name;
    private String app_url;
    private String app_package;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getApp_package() {
        return app_package;
    }
}
