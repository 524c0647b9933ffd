/*
 * Lists subjects by name and marks the one whose code matches the stored code. The owner calls
 * setCode with the chosen code; convert then selects the whole row view of the matching item and
 * deselects every other row. setCode only stores the value, so rows already shown change only
 * after they are bound again.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.SubjectBean;

import java.util.ArrayList;

/**
 * 选择科目列表
 */
public class SubjectListAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {
    /**
     * Null matches no item, so no row is selected.
     */
    private String code;//科目标识

    public SubjectListAdapter(ArrayList<SubjectBean> data) {
        super(R.layout.adapter_subject_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectBean item) {
        holder.setText(R.id.tv_title, item.getName());//标题
        if (code != null && code.equals(item.getCode())) {
            holder.getConvertView().setSelected(true);
        } else {
            // Deselecting explicitly is needed because a recycled row may still be selected from
            // an earlier item.
            holder.getConvertView().setSelected(false);
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
