/*
 * Holds the row views of the download list, looked up by id once when the row is created so that
 * each bind only sets values on them. The adapter reads and writes these public fields directly.
 */
package com.dalvolor.course.helper.view.RemoveItemRecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvolor.course.helper.R;

/**
 * describe:我的下载列表的ViewHolder，包含删除按钮
 */
public class LoadTaskViewHolder extends RecyclerView.ViewHolder {
    public TextView delete;
    public LinearLayout layout;

    public TextView mTvTitle;
    public ImageView mIvIcon;
    public TextView mTvTime;
    public TextView mTvSize;
    public TextView mTvPublisherName;
    public TextView mTvOfficial;
    /**
     * Its level is the item's progress, and tapping it pauses or resumes the task.
     */
    public ProgressBar mProgressbar;
    /**
     * Shows either a percentage or the continue label, depending on the item's downloading flag.
     */
    public TextView mTvProgressBar;
    /**
     * Wraps the progress views and is hidden once the download completes.
     */
    public FrameLayout mFlProgressBar;


    /**
     *  找到要用的控件
     *   */
    public LoadTaskViewHolder(View itemView) {
        // Each lookup returns null when the inflated layout has no view with that id, and each
        // cast needs the view to be of the declared widget type.
        super(itemView);
        delete = (TextView) itemView.findViewById(R.id.item_delete);//删除布局
        layout = (LinearLayout) itemView.findViewById(R.id.item_layout);//item的布局

        mTvTitle = (TextView) itemView.findViewById(R.id.tv_resource_title);
        mIvIcon = (ImageView) itemView.findViewById(R.id.iv_resource_img);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_resource_time);
        mTvSize = (TextView) itemView.findViewById(R.id.tv_resource_size);
        mTvPublisherName = (TextView) itemView.findViewById(R.id.tv_resource_publisher_name);
        mTvOfficial = (TextView) itemView.findViewById(R.id.tv_resource_official);
        mProgressbar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        mTvProgressBar = (TextView) itemView.findViewById(R.id.tv_progress);
        mFlProgressBar = (FrameLayout) itemView.findViewById(R.id.fl_progress);
    }

}
