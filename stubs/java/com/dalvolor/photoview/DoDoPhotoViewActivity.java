// Stand-in for the maker's photo viewer: shows one image of a list at a time (Glide); a tap moves to the next.
package com.dalvolor.photoview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DoDoPhotoViewActivity extends Activity {
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_INDEX = "index";
    private ArrayList<String> mUrls;
    private int mIndex;
    private TextView mTvIndex;
    private ImageView mImageView;

    public static void startActivity(Activity activity, ArrayList<String> urls, int index) {
        Intent intent = new Intent(activity, DoDoPhotoViewActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        mTvIndex = new TextView(this);
        mTvIndex.setTextColor(Color.WHITE);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUrls.size() > 1) {
                    mIndex = (mIndex + 1) % mUrls.size();
                    show();
                }
            }
        });
        layout.addView(mTvIndex);
        layout.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        show();
    }

    private void show() {
        if (mIndex < 0 || mIndex >= mUrls.size()) {
            mTvIndex.setText("0/0");
            return;
        }
        mTvIndex.setText((mIndex + 1) + "/" + mUrls.size() + "  " + mUrls.get(mIndex));
        Glide.with(this).load(mUrls.get(mIndex)).into(mImageView);
    }
}
