/*
 * Shows the student users of an evaluation as rows of name and avatar in
 * adapter_evaluate_student_item. The avatar is loaded by AppTools with the Context passed to the
 * constructor. BaseQuickAdapter holds the data list and calls convert for each row it binds.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.CourseEvaluateUserBean;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;

/**
 * 类描述：评价的学生代表列表
 */

public class EvaluateStudentsAdapter extends BaseQuickAdapter<CourseEvaluateUserBean, BaseViewHolder> {


    private Context mContext;

    public EvaluateStudentsAdapter(Context context, ArrayList<CourseEvaluateUserBean> data) {
        super(R.layout.adapter_evaluate_student_item, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEvaluateUserBean item) {
        helper.setText(R.id.item_name, item.getUser_name());
        AppTools.loadImg(mContext, item.getUser_avatar(), helper.getView(R.id.item_icon));
    }
}
