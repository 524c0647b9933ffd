// Stand-in for the maker's video player screen: plays the URL in a VideoView under its title.
package com.shuyu.gsyvideoplayer.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class PlayerActivity extends Activity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /** transitionView and the two further URLs (the caller passes the same one three times) are not used. */
    public static void startActivity(Activity activity, String title, View transitionView, String url, String url2,
                                     String url3) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        setTitle(title);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(title + "\n" + url);
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        layout.addView(tvTitle);
        layout.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }
}
