// Stand-in for the SwipeBackHelper library: keeps one swipe-back settings page per activity; the swipe gesture itself is left out.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> sPages = new WeakHashMap<>();

    public static void onCreate(Activity activity) {
        getCurrentPage(activity);
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        sPages.remove(activity);
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = sPages.get(activity);
        if (page == null) {
            page = new SwipeBackPage();
            sPages.put(activity, page);
        }
        return page;
    }
}
