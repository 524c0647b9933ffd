/*
 * Binds ResourceBean items to rows that show title, type icon, date, either the publisher name or
 * an official label, and size. The constructor keeps the caller's list; onCreateViewHolder
 * inflates a row into a ViewHolder, and onBindViewHolder fills that row from the item at its
 * position.
 */
package com.dalvolor.course.helper.view.RemoveItemRecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.config.FileTypeConfig;
import com.dalvolor.course.helper.util.AppTools;

import java.util.List;

/**
 * describe:资源列表的适配器，条目布局支持删除按钮
 */
public class RemoveItemRecycleviewAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list itself; changes to it appear on screen only after the adapter is
     * notified.
     */
    private List<ResourceBean> mList;
    // 定义Inflater, 用来创建View、
    private LayoutInflater mInflater;
    private Context mContext;

    public RemoveItemRecycleviewAdapter(Context context, List<ResourceBean> data) {
        mInflater = LayoutInflater.from(context);
        mList = data;
    }

    /**
     * 创建一个ViewHolder
     **/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The row is inflated without being attached to the parent, because RecyclerView attaches
        // it itself.
        return new ViewHolder(mInflater.inflate(R.layout.adapter_remove_item_recycle_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // 绑定数据到ViewHolder上
        ViewHolder holder = (ViewHolder) viewHolder;
        ResourceBean item = mList.get(position);
        holder.mTvTitle.setText(item.getTitle());
        if (item != null) {
            // Defaults to 1; if the FILE_TYPE_MAP lookup throws (a missing or unknown type), the
            // exception is swallowed and the first icon is used, so a reused row shows no earlier
            // icon.
            int fileTypeCode = 1;
            try {
                fileTypeCode = FileTypeConfig.FILE_TYPE_MAP.get(item.getFile_type());
            } catch (Exception e) {
            }
            //根据文件类型判断资源显示的图标格式
            switch (fileTypeCode) {
                // Type code n shows ICON_MAP entry n-1, so code 5 uses index 4; a code outside 1
                // to 7 matches no case and leaves the icon as it was.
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

        // getIs_official must be non-null here; "1" shows the official label and hides the name,
        // and any other value shows and fills the name instead.
        if (item.getIs_official().equals("1")) {
            holder.mTvOfficial.setVisibility(View.VISIBLE);
            holder.mTvPublisherName.setVisibility(View.GONE);
        } else {
            holder.mTvOfficial.setVisibility(View.GONE);
            holder.mTvPublisherName.setVisibility(View.VISIBLE);
            // The name is set only for non-official rows; on official rows the hidden name view
            // keeps its earlier text.
            holder.mTvPublisherName.setText(item.getUser_name());
        }
        // A null size gives 0, but that 0 is never shown, because the branch below empties the
        // text instead.
        Long fileSize = item.getFile_size() == null ? 0 : Long.valueOf(item.getFile_size());
        // Size text is set only when a size is present; otherwise it is emptied, so a reused row
        // shows no earlier size.
        if (item.getFile_size() != null) {
            holder.mTvSize.setText(AppTools.getDataSize(fileSize));
        } else {
            holder.mTvSize.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mList != null ? mList.size() : 0;
    }

}
