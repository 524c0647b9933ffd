package com.dalvolor.course.helper;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * Tinker entry application that delegates to App.
 */
public class MyApplication extends TinkerApplication{
    public MyApplication(){
        super(7, "com.dalvolor.course.helper.App",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
