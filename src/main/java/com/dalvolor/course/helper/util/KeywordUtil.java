/*
 * Returns the text as a SpannableString with a foreground colour span over each case-insensitive
 * occurrence of the keyword. Null text becomes empty, and a null or empty keyword adds no spans.
 */
package com.dalvolor.course.helper.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colours every occurrence of a keyword in a text (ignoring case).
 */
public class KeywordUtil {

    public static CharSequence matcherSearchTitle(int color, String text, String keyword) {
        if (text == null) {
            text = "";
        }
        SpannableString s = new SpannableString(text);
        if (keyword == null || keyword.length() == 0) {
            return s;
        }
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerKey = keyword.toLowerCase(Locale.getDefault());
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0 && lowerKey.length() > 0) {
            s.setSpan(new ForegroundColorSpan(color), start, start + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after the end of each match, so matches never overlap: in "aaa",
            // keyword "aa" colours only the first two characters.
            start = lowerText.indexOf(lowerKey, start + lowerKey.length());
        }
        return s;
    }
}
