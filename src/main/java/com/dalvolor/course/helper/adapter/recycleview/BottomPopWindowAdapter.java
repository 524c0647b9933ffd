/*
 * Feeds a bottom popup list with one plain TextView row per VersionBean, showing its name. Rows
 * are built in code by newRow, which GeneralBottomPopWindowAdapter also calls, so both popups
 * share one row style. getView reuses a recycled view only when it is a TextView.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.VersionBean;

import java.util.ArrayList;

/**
 * 底部弹窗的列表：每行显示一个 VersionBean 的名称。
 */
public class BottomPopWindowAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<VersionBean> mList;

    public BottomPopWindowAdapter(Context context, ArrayList<VersionBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the popup shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public VersionBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : newRow(mContext);
        tv.setText(getItem(position).getName());
        return tv;
    }

    /** 一行：48dp 高、居中的文字。 */
    static TextView newRow(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(context.getResources().getColor(R.color.color_black));
        // AbsListView.LayoutParams is the type a ListView expects of its children. The 48dp height
        // becomes pixels by the screen density: at 2.75 it is 132 px, and the int cast drops any
        // fraction.
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
        return tv;
    }
}
