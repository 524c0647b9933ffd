// Stand-in for the RichText library: the builder that puts an HTML source into a TextView.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public final class RichTextConfig {

    private RichTextConfig() {
    }

    public static final class RichTextConfigBuild {

        private final String mSource;

        RichTextConfigBuild(String source) {
            mSource = source;
        }

        /**
         * Shows the HTML as styled text; a null source shows nothing. Each image is loaded from its src with Glide
         * and shown once it has arrived.
         */
        @SuppressWarnings("deprecation")
        public RichText into(final TextView textView) {
            textView.setText(Html.fromHtml(mSource == null ? "" : mSource, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    final LevelListDrawable drawable = new LevelListDrawable();
                    Glide.with(textView.getContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            drawable.addLevel(0, 0, new BitmapDrawable(textView.getResources(), resource));
                            drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                            textView.setText(textView.getText());
                        }
                    });
                    return drawable;
                }
            }, null));
            return new RichText(textView);
        }
    }
}
