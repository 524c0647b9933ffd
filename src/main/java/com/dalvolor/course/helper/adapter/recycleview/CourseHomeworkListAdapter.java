/*
 * Homework under a course. Each row shows the title, the post time formatted into
 * course_homework_endtime, and a status badge. The badge text comes from
 * HomeWorkStatusConfig.HomeWorkSatus and its background from statusIcon, both keyed by the same
 * status value.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.HomeWorkBean;
import com.dalvolor.course.helper.config.HomeWorkStatusConfig;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;

/**
 * 类描述：我的课程下作业列表
 */

public class CourseHomeworkListAdapter extends BaseQuickAdapter<HomeWorkBean, BaseViewHolder> {

    /**
     * Indexed directly by status, so status must be 0 to 3. The order of the entries must match
     * the status values that the text map uses.
     */
    private int[] statusIcon = new int[]{
            R.drawable.circle_yellow, R.drawable.circle_green, R.drawable.circle_gray, R.drawable.circle_red
    };
    private Context mContext;

    public CourseHomeworkListAdapter(Context context, ArrayList<HomeWorkBean> data) {
        super(R.layout.adapter_course_homework_list_item, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkBean item) {

        helper.setText(R.id.tv_title, item.getTitle());//作业标题
        helper.setText(R.id.tv_time, String.format(mContext.getString(R.string.course_homework_endtime), AppTools.getTimeOfDate(item.getPost_time() + "", "年月日")));//发布时间
        helper.setText(R.id.item_icon, HomeWorkStatusConfig.HomeWorkSatus.get(item.getStatus()));
        helper.setBackgroundRes(R.id.item_icon, statusIcon[item.getStatus()]);

    }
}
