/*
 * Lists course evaluations. Each row shows a medal name and icon, plus a short summary of the
 * users the medal was given to.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.CourseEvaluateBean;
import com.dalvolor.course.helper.bean.CourseEvaluateUserBean;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;

/**
 * 类描述：课程评价
 */

public class CourseEvalulateListAdapter extends BaseQuickAdapter<CourseEvaluateBean, BaseViewHolder> {


    public CourseEvalulateListAdapter(ArrayList<CourseEvaluateBean> data) {
        super(R.layout.adapter_course_evalulate_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEvaluateBean item) {

        helper.setText(R.id.tv_evalulate_name, item.getMedal_name());
        String userName = "";
        // Appends at most four names: p reaches 4 after the fourth name and the loop breaks, then
        // the total is added. Six users give "A B C D 等6人" and two give "A B 等2人". A null or empty
        // list leaves the text empty.
        if (item.getTarget_user() != null && item.getTarget_user().size() > 0) {
            int p = 0;
            for (CourseEvaluateUserBean user : item.getTarget_user()) {
                userName = userName + user.getUser_name() + " ";
                if (++p > 3) {
                    break;
                }
            }

            userName = userName + "等" + item.getTarget_user().size() + "人";
        }

        helper.setText(R.id.tv_users, userName);
        AppTools.loadImg(mContext, item.getMedal_icon(),helper.getView(R.id.iv_icon));
    }
}
