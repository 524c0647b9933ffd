/*
 * Shows a Toast, short unless a duration is given, and does nothing when the context or text is
 * null; both short forms end in the three-argument method.
 */
package com.dalvolor.course.helper.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short Toast.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void show(Context context, String text, int duration) {
        if (context != null && text != null) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
