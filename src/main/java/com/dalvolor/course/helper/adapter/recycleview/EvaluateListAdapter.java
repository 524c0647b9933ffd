/*
 * Shows the medals that can be chosen for an evaluation, each row bound in convert to the medal
 * name and icon in adapter_choose_mdeal_item. The icon is loaded through AppTools with the Context
 * given to the constructor; the adapter holds no selection state of its own.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.CourseEvaluateBean;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;

/**
 * 类描述：评价的表情
 */

public class EvaluateListAdapter extends BaseQuickAdapter<CourseEvaluateBean, BaseViewHolder> {


    private Context mContext;

    public EvaluateListAdapter(Context context, ArrayList<CourseEvaluateBean> data) {
        super(R.layout.adapter_choose_mdeal_item, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEvaluateBean item) {
        helper.setText(R.id.item_name, item.getMedal_name());
        AppTools.loadImg(mContext, item.getMedal_icon(), helper.getView(R.id.item_icon));

    }
}
