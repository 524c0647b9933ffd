/*
 * Shows a plain list of subjects, putting each ValueNameBean's name into a single text view.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.ValueNameBean;

import java.util.ArrayList;

/**
 * 修改学期的科目Adapter
 */

public class ModifySemsterSubjectAdapter extends BaseQuickAdapter<ValueNameBean, BaseViewHolder> {

    private Context mContext;

    public ModifySemsterSubjectAdapter(Context mContext, ArrayList<ValueNameBean> mlist) {
        super(R.layout.adapter_modify_smester_subject_item, mlist);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder mHelper, ValueNameBean mItem) {
        // Only the name is displayed; the bean's value plays no part in binding.
        mHelper.setText(R.id.tv_name,mItem.getName());
    }
}
