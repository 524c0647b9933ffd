// Stand-in for the maker's image picker library: how the picker shows an image (the app passes a Glide loader).
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
