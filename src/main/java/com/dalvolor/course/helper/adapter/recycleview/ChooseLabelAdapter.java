/*
 * Multi-select list of string labels. convert ticks a row when its text is in mCheckChild, and
 * mLineType decides which of two divider views is visible. Callers change the selection through
 * the getter or setter and need to refresh the adapter before the icons follow.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;

import java.util.ArrayList;

/**
 * 类描述：选择标签适配器
 */

public class ChooseLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * Holds the selected labels, matched by equals against each row's text, so duplicate labels in
     * the data tick together.
     */
    private ArrayList<String> mCheckChild;
    private Context mContext;
    private int mLineType = 0; //分割线风格,默认0，0或1

    public ChooseLabelAdapter(Context context, ArrayList<String> data) {
        super(R.layout.adapter_choose_label_item, data);

        mCheckChild = new ArrayList<>();
        mContext = context;
    }

    public ChooseLabelAdapter(Context context, ArrayList<String> data, int type) {
        super(R.layout.adapter_choose_label_item, data);

        mCheckChild = new ArrayList<>();
        mContext = context;
        mLineType = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {

        helper.setText(R.id.item_namne, item);

        if (mCheckChild.contains(item)) {

            helper.setImageResource(R.id.item_check, R.mipmap.icon_multiselect_on);
        } else {
            helper.setImageResource(R.id.item_check, R.mipmap.icon_multiselect_off);
        }

        // Only 0 shows view_line; any other value, not just 1, shows view_line_1.
        if (mLineType == 0) {

            helper.setVisible(R.id.view_line, true);
            helper.setVisible(R.id.view_line_1, false);
        } else {
            helper.setVisible(R.id.view_line, false);
            helper.setVisible(R.id.view_line_1, true);
        }
    }

    /**
     * Returns the live list, so adding or removing here changes what convert ticks on the next
     * bind.
     */
    public ArrayList<String> getmCheckChild() {
        return mCheckChild;
    }

    public void setmCheckChild(ArrayList<String> mCheckChild) {
        this.mCheckChild = mCheckChild;
    }
}
