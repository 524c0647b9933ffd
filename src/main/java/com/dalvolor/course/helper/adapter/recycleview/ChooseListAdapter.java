/*
 * Single-choice list of ValueNameBean rows. setValue names the chosen id or code. convert shows
 * the check on the row whose key equals that value and records that row's name.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.ValueNameBean;

import java.util.ArrayList;

/**
 * 类描述：选择列表
 */

public class ChooseListAdapter extends BaseQuickAdapter<ValueNameBean, BaseViewHolder> {


    private Context mContext;
    private String value;
    private String name;


    public ChooseListAdapter(Context context, ArrayList<ValueNameBean> data) {
        super(R.layout.adapter_choose_list_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ValueNameBean item) {

        helper.setText(R.id.tv_title, item.getName());
        String itemValue = item.getId() == null ? item.getCode() : item.getId(); //id或者code
        // When either value is null, the check icon's visibility is left as the row already had
        // it.
        if (value != null && itemValue != null) {

            if (itemValue.equals(value)) {
                helper.getView(R.id.iv_check).setVisibility(View.VISIBLE);
                // name is set only as a side effect of binding. So getName returns the match only
                // after that row has been bound; for example, calling setValue("3") and then
                // getName() before any refresh still gives the previous name.
                setName(item.getName());
            } else {
                helper.getView(R.id.iv_check).setVisibility(View.GONE);
            }
        }

    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
