/*
 * Entry application for Android: Tinker's loader starts here with every patch type enabled, then
 * delegates lifecycle calls to App by class name.
 */
package com.dalvolor.course.helper;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * Tinker entry application that delegates to App.
 */
public class MyApplication extends TinkerApplication{
    public MyApplication(){
        super(ShareConstants.TINKER_ENABLE_ALL, "com.dalvolor.course.helper.App",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
