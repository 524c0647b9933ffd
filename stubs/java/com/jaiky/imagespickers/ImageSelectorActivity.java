// Stand-in for the maker's image picker library: lists the device's images and returns the chosen paths.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/** Returns RESULT_OK with putStringArrayListExtra("select_result", paths), at most the configured number. */
public class ImageSelectorActivity extends Activity {
    static final String EXTRA_CONFIG = "image_config";
    private ImageConfig mConfig;
    private int mMax;
    private final ArrayList<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private Button mBtnSubmit;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        mMax = mConfig.mutiSelect ? mConfig.maxSize : 1;
        for (String path : mConfig.pathList) {
            if (path != null && !path.isEmpty() && !mImages.contains(path)) {
                mImages.add(path);
                if (mSelected.size() < mMax) {
                    mSelected.add(path);
                }
            }
        }
        for (String path : findImages()) {
            if (!mImages.contains(path)) {
                mImages.add(path);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(mConfig.steepToolBarColor);
        }
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setBackgroundColor(mConfig.titleBgColor);
        TextView tvTitle = new TextView(this);
        tvTitle.setText("选择图片");
        tvTitle.setTextColor(mConfig.titleTextColor);
        mBtnSubmit = new Button(this);
        mBtnSubmit.setTextColor(mConfig.titleSubmitTextColor);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", mSelected));
                finish();
            }
        });
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(mBtnSubmit);
        ListView listView = new ListView(this);
        mAdapter = new ImageAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mImages.get(position));
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleBar);
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        updateSubmit();
    }

    private void toggle(String path) {
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMax) {
            Toast.makeText(this, "最多选择" + mMax + "张", Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateSubmit();
    }

    private void updateSubmit() {
        mBtnSubmit.setText("完成(" + mSelected.size() + "/" + mMax + ")");
    }

    /** Images in MediaStore, newest first; when there are none, those in the Pictures and DCIM folders. */
    private ArrayList<String> findImages() {
        ArrayList<String> found = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    found.add(path);
                }
            }
        } catch (Exception e) {
            // no access to MediaStore: fall back to the folders
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (found.isEmpty()) {
            addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found, 2);
            addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found, 2);
        }
        return found;
    }

    private static void addImages(File dir, ArrayList<String> found, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory() && depth > 0) {
                addImages(f, found, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")) {
                found.add(f.getAbsolutePath());
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String path = mImages.get(position);
            LinearLayout row = new LinearLayout(ImageSelectorActivity.this);
            ImageView imageView = new ImageView(ImageSelectorActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mConfig.imageLoader != null) {
                mConfig.imageLoader.displayImage(ImageSelectorActivity.this, path, imageView);
            }
            CheckBox checkBox = new CheckBox(ImageSelectorActivity.this);
            checkBox.setText(new File(path).getName());
            checkBox.setChecked(mSelected.contains(path));
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            row.addView(imageView, new LinearLayout.LayoutParams(160, 160));
            row.addView(checkBox);
            return row;
        }
    }
}
