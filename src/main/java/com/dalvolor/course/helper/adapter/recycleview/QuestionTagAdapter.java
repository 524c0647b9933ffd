/*
 * Lists tags, binding each TagBean's name into one item view with no click handling.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.TagBean;

import java.util.ArrayList;

public class QuestionTagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    private Context mContext;

    public QuestionTagAdapter(Context context, ArrayList<TagBean> data) {
        super(R.layout.adapter_question_tag_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TagBean item) {
        // The name is the only field shown for a tag.
        holder.setText(R.id.tv_name, item.getTag_name());
    }

}
