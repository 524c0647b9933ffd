// Stand-in for the maker's image picker library: opens the picker screen for a result.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, config.requestCode);
    }
}
