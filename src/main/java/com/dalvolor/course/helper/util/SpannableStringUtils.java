/*
 * Builds styled text in a chain: getBuilder starts with a first part, each append marks where its
 * part begins, and setForegroundColor colours from that mark to the current end.
 */
package com.dalvolor.course.helper.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a text from parts; a style applies to the part appended last.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private int mStart;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            // Recorded before appending, so after "ab" then "cd" mStart is 2 and a colour set now
            // covers only "cd"; a null part appends as empty and gets no colour.
            mStart = mBuilder.length();
            mBuilder.append(text == null ? "" : text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            if (mBuilder.length() > mStart) {
                mBuilder.setSpan(new ForegroundColorSpan(color), mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public CharSequence create() {
            return mBuilder;
        }
    }
}
