package com.dalvolor.course.helper.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvolor.course.helper.R;
import com.jaiky.imagespickers.ImageLoader;

/**
 * 图片选择器用的图片加载（Glide）。
 */
public class GlideLoader implements ImageLoader {
    private static final long serialVersionUID = 1L;

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.res_icon_unknown)
                .error(R.mipmap.res_icon_unknown)
                .centerCrop()
                .into(imageView);
    }
}
