/*
 * Lists download tasks and lets the user pause or resume each one. Binding shows a file-type icon,
 * post time, official label or publisher name, size and progress. A listener registered with the
 * DownLoadManager finds the matching TaskInfo by task ID, updates its sizes, completion or running
 * flag, and calls notifyDataSetChanged so the rows rebind from the changed items. On success it
 * also posts a DownloadTipNumEvent carrying the resource id. The listener and the adapter share
 * one list, so changes made by callbacks are exactly what the next bind displays.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.config.FileTypeConfig;
import com.dalvolor.course.helper.event.DownloadTipNumEvent;
import com.dalvolor.course.helper.ui.activity.ResourceDetailActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.iosdialog.widget.AlertDialog;
import com.dalvolor.multaskdownload.DownLoadListener;
import com.dalvolor.multaskdownload.DownLoadManager;
import com.dalvolor.multaskdownload.TaskInfo;
import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的资料---下载中（适配器）
 */
public class MyDownloadingResourceAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

    /**
     * Replaced in the constructor by the list passed to super, so the callbacks change the very
     * objects the adapter shows.
     */
    private ArrayList<TaskInfo> listdata = new ArrayList<>();
    private DownLoadManager downLoadManager;
    private Context mContext;


    public MyDownloadingResourceAdapter(Context mContext, ArrayList<TaskInfo> mlist, DownLoadManager downLoadManager) {
        super(R.layout.adapter_my_loading_resource_list_item, mlist);
        this.downLoadManager = downLoadManager;
        this.mContext = mContext;
        listdata = mlist;
        // From here on the manager's task callbacks reach this adapter's rows.
        downLoadManager.setAllTaskListener(new DownloadManagerListener());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TaskInfo item) {
        helper.setText(R.id.tv_resource_title, item.getTitle());

        // The file type is lower-cased before lookup, so "PDF" and "pdf" share a key. An unknown
        // type makes the map return null, and unboxing that null throws a NullPointerException.
        // The empty catch swallows it and fileCode stays 1.
        if (item != null&&item.getFile_type()!=null) {
            int fileCode = 1;
            try {
                fileCode = FileTypeConfig.FILE_TYPE_MAP.get(item.getFile_type().toLowerCase());
            } catch (Exception e) {
            }

            // Codes 1 to 7 map to ICON_MAP entries 0 to 6, so code 3 shows ICON_MAP.get(2). Any
            // other code sets no icon.
            switch (fileCode) {
                case 1:
                    helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(0));
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(1));
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(2));
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(3));
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(4));
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(5));
                    break;
                case 7:
                    helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(6));
                    break;
            }

        }
        helper.setText(R.id.tv_resource_time, AppTools.getTimeOfDate(item.getPost_time(), "-"));
        // An is_official value of "1" shows the official label in place of the publisher name. Any
        // other value shows the name.
        if (item.getIs_official().equals("1")) {
            helper.setVisible(R.id.tv_resource_official, true);
            helper.setVisible(R.id.tv_resource_publisher_name, false);
        } else {
            helper.setVisible(R.id.tv_resource_official, false);
            helper.setVisible(R.id.tv_resource_publisher_name, true);
        }
        helper.setText(R.id.tv_resource_size, AppTools.getDataSize(item.getFileSize()));
        helper.setText(R.id.tv_resource_publisher_name, item.getUser_name());


        helper.setProgress(R.id.progressbar, item.getProgress());

        // Tapping the progress bar toggles the task. A running task is stopped by its ID and its
        // label becomes the continue text. A stopped task is resumed according to the current
        // network type.
        helper.setOnClickListener(R.id.progressbar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isOnDownloading()) {
                    item.setOnDownloading(false);
                    downLoadManager.stopTask(item.getTaskID());
                    helper.setText(R.id.tv_progress, mContext.getResources().getString(R.string.continue_task));
                } else {
                    // A network type of -1 only shows a toast. Type 2 asks for confirmation first,
                    // and the negative button does nothing. Any other value starts the task at
                    // once. Both start paths set the running flag before startTask so later binds
                    // show a percentage.
                    if (AppTools.getNetype(mContext) == -1) {//没有网络
                        ToastUtil.show(mContext, "没有网络");
                    } else if (AppTools.getNetype(mContext) == 2) {//非wifi网络
                        new AlertDialog(mContext).builder()
                                .setTitle("正在使用非WiFi网络，继续播放吗？")
                                .setCancelable(false)
                                .setPositiveButton("播放", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        item.setOnDownloading(true);
                                        downLoadManager.startTask(item.getTaskID());
                                        helper.setText(R.id.tv_progress, item.getProgress() + "%");
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    } else {//wifi网络
                        item.setOnDownloading(true);
                        downLoadManager.startTask(item.getTaskID());
                        helper.setText(R.id.tv_progress, item.getProgress() + "%");
                    }
                }
            }
        });

        // The label is rebuilt from the running flag on every bind, so after each
        // notifyDataSetChanged from the listener it shows the latest percentage or the continue
        // text.
        if (!item.isOnDownloading()) {
            helper.setText(R.id.tv_progress, mContext.getResources().getString(R.string.continue_task));
        } else {
            helper.setText(R.id.tv_progress, item.getProgress() + "%");
        }
        // Finished tasks hide the whole progress frame.
        if (item.isDownloadComplete()) {
            helper.setVisible(R.id.fl_progress, false);
        } else {
            helper.setVisible(R.id.fl_progress, true);
        }

        // mContext is cast to Activity, so this adapter must be built with an Activity context or
        // a row tap throws ClassCastException.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResourceDetailActivity.startActivity((Activity) mContext, item.getId(), item.getTitle());
            }
        });
    }

    /**
     * onProgress, onSuccess and onError each do a linear search of listdata by task ID and update
     * only the first match. onStart and onStop ignore their events.
     */
    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {
        }

        @Override
        public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean is_support_breakpoint) {
            for (TaskInfo mTaskInfo : listdata) {
                if (mTaskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    // Copies the downloaded and total sizes reported by the manager into the row's
                    // item before the list is redrawn.
                    mTaskInfo.setDownFileSize(sqlDownLoadInfo.getDownloadSize());
                    mTaskInfo.setFileSize(sqlDownLoadInfo.getFileSize());
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean is_delete_file) {
        }

        @Override
        public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
            for (TaskInfo mTaskInfo : listdata) {
                if (mTaskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    // The event carries the resource id, not the task ID. The item is then marked
                    // complete so the next bind hides its progress frame.
                    EventBus.getDefault().post(new DownloadTipNumEvent(mTaskInfo.getId()));//EventBus发送已经下载的文件
                    mTaskInfo.setDownloadComplete(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
            for (TaskInfo mTaskInfo : listdata) {
                if (mTaskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    // Clearing the running flag makes the row show the continue text, so tapping
                    // the bar again calls startTask to retry.
                    mTaskInfo.setOnDownloading(false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
