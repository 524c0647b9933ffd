/*
 * Fills the same kind of bottom popup as BottomPopWindowAdapter, but over plain strings. It
 * borrows that class's newRow so rows in both popups look alike.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 底部弹窗的列表：每行一个字符串。
 */
public class GeneralBottomPopWindowAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<String> mList;

    public GeneralBottomPopWindowAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView that is not a TextView is ignored and a fresh row is built, so the cast
        // never fails.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : BottomPopWindowAdapter.newRow(mContext);
        tv.setText(getItem(position));
        return tv;
    }
}
