/*
 * Binds download tasks to rows that show title, type icon, date, publisher, size and a tappable
 * progress bar, and keeps those rows current from download-manager callbacks. The constructor
 * registers an inner listener with the manager. That listener finds the matching TaskInfo by task
 * ID in the shared list, updates its sizes, completion or downloading flag, and calls
 * notifyDataSetChanged so onBindViewHolder redraws from the changed item. Tapping a progress bar
 * stops or starts the task through the same manager and flips the item's downloading flag, which
 * the next bind shows as a percentage or a continue label.
 */
package com.dalvolor.course.helper.view.RemoveItemRecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.config.FileTypeConfig;
import com.dalvolor.course.helper.event.DownloadTipNumEvent;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.iosdialog.widget.AlertDialog;
import com.dalvolor.multaskdownload.DownLoadListener;
import com.dalvolor.multaskdownload.DownLoadManager;
import com.dalvolor.multaskdownload.TaskInfo;
import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * describe:我的下载中的资源列表
 */
public class LoadTaskRemoveItemRecycleviewAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list itself, not a copy, so edits the listener makes to its items are
     * seen by the caller too.
     */
    private List<TaskInfo> listdata;
    // 定义Inflater, 用来创建View、
    private LayoutInflater mInflater;
    private Context mContext;
    private DownLoadManager downLoadManager;

    public LoadTaskRemoveItemRecycleviewAdapter(Context context, List<TaskInfo> data,DownLoadManager downLoadManager) {
        this.downLoadManager = downLoadManager;
        mInflater = LayoutInflater.from(context);
        listdata = data;
        mContext = context;
        // Registered here so that progress, success and error reports reach this list from the
        // moment the adapter exists; a null manager would throw at this call.
        this.downLoadManager.setAllTaskListener(new DownloadManagerListener());
    }

    /**
     * 创建一个ViewHolder
     **/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new LoadTaskViewHolder(mInflater.inflate(R.layout.adapter_my_loading_resource_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // 绑定数据到ViewHolder上
        final LoadTaskViewHolder holder = (LoadTaskViewHolder) viewHolder;
        final TaskInfo item = listdata.get(position);
        holder.mTvTitle.setText(item.getTitle());
        if (item != null && item.getFile_type() != null) {
            // Starts at 1 so a failed lookup falls back to the first icon: any exception from the
            // lookup or from storing its result as an int is swallowed.
            int fileTypeCode = 1;
            try {
                fileTypeCode = FileTypeConfig.FILE_TYPE_MAP.get(item.getFile_type());
            } catch (Exception e) {
            }
            //根据文件类型判断资源显示的图标格式
            switch (fileTypeCode) {
                // Type code n shows ICON_MAP entry n-1, so code 3 uses index 2; a code outside 1
                // to 7 matches no case and leaves the image view with whatever it last showed.
                case 1:
                    holder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(0));
                    break;
                case 2:
                    holder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(1));
                    break;
                case 3:
                    holder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(2));
                    break;
                case 4:
                    holder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(3));
                    break;
                case 5:
                    holder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(4));
                    break;
                case 6:
                    holder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(5));
                    break;
                case 7:
                    holder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(6));
                    break;
            }
        }
        holder.mTvTime.setText(AppTools.getTimeOfDate(item.getPost_time(), "-"));
        // A value of "1" shows the official label instead of the publisher name; any other
        // non-null value shows the name.
        if (item.getIs_official().equals("1")) {
            holder.mTvOfficial.setVisibility(View.VISIBLE);
            holder.mTvPublisherName.setVisibility(View.GONE);
        } else {
            holder.mTvOfficial.setVisibility(View.GONE);
            holder.mTvPublisherName.setVisibility(View.VISIBLE);
        }
        Long fileSize = item.getFile_size() == null ? 0 : Long.valueOf(item.getFile_size());
        // Size text is set only when a size is present; otherwise it is emptied, so a reused row
        // shows no earlier size.
        if (item.getFile_size() != null) {
            holder.mTvSize.setText(AppTools.getDataSize(fileSize));
        } else {
            holder.mTvSize.setText("");
        }
        holder.mTvPublisherName.setText(item.getUser_name());
        //设置下载进度
        holder.mProgressbar.setProgress(item.getProgress());
        // A new listener is attached on each bind and captures this item and holder, so a recycled
        // row acts on the task it now shows. A tap pauses a running task, or resumes a paused one
        // after a network check.
        holder.mProgressbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the stop; onStop is empty, so this flag alone records
                // the pause and makes later binds show the continue text.
                if (item.isOnDownloading()) {//停止下载
                    item.setOnDownloading(false);
                    downLoadManager.stopTask(item.getTaskID());
                    holder.mTvProgressBar.setText(mContext.getResources().getString(R.string.continue_task));
                } else {
                    //开始
                    if (AppTools.getNetype(mContext) == -1) {
                        ToastUtil.show(mContext, "没有网络");
                    } else if (AppTools.getNetype(mContext) == 2) {
                        new AlertDialog(mContext).builder().setTitle("正在使用非WiFi网络，继续下载吗？").setCancelable(false).setPositiveButton("下载", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.setOnDownloading(true);
                                downLoadManager.startTask(item.getTaskID());
                                holder.mTvProgressBar.setText(item.getProgress() + "%");
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    } else {
                        item.setOnDownloading(true);
                        downLoadManager.startTask(item.getTaskID());
                        holder.mTvProgressBar.setText(item.getProgress() + "%");
                    }
                }
            }
        });
        // The label follows the flag: a downloading item with progress 42 shows "42%", and a
        // paused one shows the continue_task string.
        if (!item.isOnDownloading()) {
            holder.mTvProgressBar.setText(mContext.getResources().getString(R.string.continue_task));
        } else {
            holder.mTvProgressBar.setText(item.getProgress() + "%");
        }
        if (item.isDownloadComplete()) {//下载完成
            holder.mFlProgressBar.setVisibility(View.GONE);
        } else {//未下载完成
            holder.mFlProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return listdata != null ? listdata.size() : 0;
    }


    /**
     * Each callback that does work scans listdata for the first item whose task ID equals the
     * report's, updates that item, refreshes the whole list and stops scanning; a report whose ID
     * is not in the list changes nothing.
     */
    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {

        }

        @Override
        public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
            //更新列表中的数据
            for (TaskInfo taskInfo : listdata) {
                // equals is called on the list item's task ID, so every item scanned needs a
                // non-null task ID.
                if (taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    // Only the downloaded and total sizes are copied; the percentage comes from
                    // getProgress when the row is next bound.
                    taskInfo.setDownFileSize(sqlDownLoadInfo.getDownloadSize());
                    taskInfo.setFileSize(sqlDownLoadInfo.getFileSize());
                    LoadTaskRemoveItemRecycleviewAdapter.this.notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * Left empty; in this class the downloading flag changes only in the click handler and
         * onError.
         */
        @Override
        public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {
        }

        @Override
        public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
            for (TaskInfo taskInfo : listdata) {
                if (taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    //下载完成，更新红点
                    EventBus.getDefault().post(new DownloadTipNumEvent(taskInfo.getId()));
                    taskInfo.setDownloadComplete(true);
                    LoadTaskRemoveItemRecycleviewAdapter.this.notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
            for (TaskInfo taskInfo : listdata) {
                if (taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    // Clearing the flag makes the row show the continue label, so the next tap
                    // starts the task again.
                    taskInfo.setOnDownloading(false);
                    LoadTaskRemoveItemRecycleviewAdapter.this.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
