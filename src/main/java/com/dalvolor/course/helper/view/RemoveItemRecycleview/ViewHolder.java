/*
 * Holds the row views of the resource list, looked up by id once when the row is created so that
 * each bind only sets values; the adapter uses these public fields directly.
 */
package com.dalvolor.course.helper.view.RemoveItemRecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvolor.course.helper.R;

/**
 * describe:资源列表的ViewHolder，包含删除按钮
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public TextView delete;
    public LinearLayout layout;

    public TextView mTvTitle;
    public ImageView mIvIcon;
    public TextView mTvTime;
    public TextView mTvSize;
    public TextView mTvPublisherName;
    /**
     * Shown only for official resources, in place of the publisher name.
     */
    public TextView mTvOfficial;

    /**
     *  找到要用的控件
     *   */
    public ViewHolder(View itemView) {
        // Each lookup returns null when the inflated layout has no view with that id, and each
        // cast needs the view to be of its declared widget type.
        super(itemView);
        delete = (TextView) itemView.findViewById(R.id.item_delete);//删除布局
        layout = (LinearLayout) itemView.findViewById(R.id.item_layout);//item的布局

        mTvTitle = (TextView) itemView.findViewById(R.id.tv_resource_title);
        mIvIcon = (ImageView) itemView.findViewById(R.id.iv_resource_img);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_resource_time);
        mTvSize = (TextView) itemView.findViewById(R.id.tv_resource_size);
        mTvPublisherName = (TextView) itemView.findViewById(R.id.tv_resource_publisher_name);
        mTvOfficial = (TextView) itemView.findViewById(R.id.tv_resource_official);
    }

}
