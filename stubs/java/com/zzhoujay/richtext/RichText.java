// Stand-in for the RichText library: renders an HTML string into a TextView with Html.fromHtml, loading its images.
package com.zzhoujay.richtext;

import android.widget.TextView;

public class RichText {

    private final TextView mTextView;

    RichText(TextView textView) {
        mTextView = textView;
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }
}
