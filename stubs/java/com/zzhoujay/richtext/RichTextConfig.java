// Stand-in for the RichText library: the builder that puts an HTML source into a TextView.
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public final class RichTextConfig {

    private RichTextConfig() {
    }

    public static final class RichTextConfigBuild {

        private final String mSource;

        RichTextConfigBuild(String source) {
            mSource = source;
        }

        /** Shows the HTML as styled text; a null source shows nothing. */
        @SuppressWarnings("deprecation")
        public RichText into(TextView textView) {
            textView.setText(Html.fromHtml(mSource == null ? "" : mSource));
            return new RichText(textView);
        }
    }
}
