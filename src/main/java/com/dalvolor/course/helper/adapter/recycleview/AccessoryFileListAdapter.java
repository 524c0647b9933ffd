/*
 * Shows homework attachments as a RecyclerView list, each row bound by convert to the attachment's
 * file name in adapter_file_item. The data list goes to BaseQuickAdapter, which handles item
 * access and view recycling.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.HomeWorkAttachmentBean;

import java.util.ArrayList;

/**
 * 类描述：作业附件列表
 */

public class AccessoryFileListAdapter extends BaseQuickAdapter<HomeWorkAttachmentBean, BaseViewHolder> {


    private Context mContext;

    public AccessoryFileListAdapter(Context context, ArrayList<HomeWorkAttachmentBean> data) {
        super(R.layout.adapter_file_item, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkAttachmentBean item) {

        helper.setText(R.id.tv_content, item.getFilename());
    }
}
