/*
 * Adapts a list of AppBean rows for a ListView, showing each app's name and an action label. The
 * label depends on the url and on whether the package is installed. getView inflates the row
 * layout only when no recycled view is given, and otherwise rewrites the reused one. The installed
 * check goes through AppListFragment.isAvilible with the adapter's context.
 */
package com.dalvolor.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 推荐应用列表：每行显示应用名和点击后的动作（打开 / 下载 / 访问）。
 */
public class AppListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<AppBean> mList;
    private final String mApkBaseUrl; // where the apks of the list live (the fragment adds it when downloading)

    public AppListAdapter(Context context, ArrayList<AppBean> list, String apkBaseUrl) {
        mContext = context;
        mList = list;
        mApkBaseUrl = apkBaseUrl;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AppBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_app_list_item, parent, false);
        }
        AppBean app = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(app.getApp_name());
        TextView action = (TextView) convertView.findViewById(R.id.tv_app_action);
        // A null url becomes "" so the contains check below cannot throw.
        String url = app.getApp_url() == null ? "" : app.getApp_url();
        // Only urls containing ".apk" reach the install check; any other url, including a null
        // one, is labelled 访问.
        if (!url.contains(".apk")) {
            action.setText("访问");
        } else if (app.getApp_package() != null && AppListFragment.isAvilible(mContext, app.getApp_package())) {
            action.setText("打开");
        } else {
            action.setText("下载");
        }
        return convertView;
    }
}
