/*
 * Shows photo paths in a list where an empty string stands for the add-photo slot. That item gets
 * a fixed placeholder icon; every other path is loaded into the same ImageView through
 * AppTools.loadImg, using the Context field inherited from BaseQuickAdapter.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.config.PhtotoConfig;
import com.dalvolor.course.helper.util.AppTools;

import java.util.List;

/**
 * 学习照片列表适配器，空字符串项显示添加图片按钮
 */
public class StudyPhotolistAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StudyPhotolistAdapter(List<String> data) {
        super(R.layout.adapter_study_photo_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        if (item.equals("")) {
            helper.setImageResource(R.id.item_icon, PhtotoConfig.PUBLISH_ADD_PHOTO_DEFAULT);
        } else {
            // Load errors are caught, so one bad path does not stop the list from binding.
            try {
                AppTools.loadImg(mContext, item, helper.getView(R.id.item_icon));
            } catch (Exception e) {
                Log.d("fghhsfghs", "sdfhsfh");
            }
        }

    }
}
