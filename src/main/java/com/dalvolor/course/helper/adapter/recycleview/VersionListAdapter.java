/*
 * Lists versions by name in the same item layout as the subject list and highlights one by code.
 * setCode only stores the code; on each bind the row whose item code equals it is selected and all
 * others are deselected, so a new code shows only after rows are bound again.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.VersionBean;

import java.util.ArrayList;

/**
 * 选择版本 列表
 */
public class VersionListAdapter extends BaseQuickAdapter<VersionBean, BaseViewHolder> {
    /**
     * Code of the selected version; null selects none.
     */
    private String code;

    public VersionListAdapter(ArrayList<VersionBean> data) {
        super(R.layout.adapter_subject_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VersionBean item) {
        holder.setText(R.id.tv_title, item.getName());
        if (code != null && code.equals(item.getCode())) {
            holder.getConvertView().setSelected(true);
        } else {
            // Deselecting here keeps a reused row from carrying over another item's selection.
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
