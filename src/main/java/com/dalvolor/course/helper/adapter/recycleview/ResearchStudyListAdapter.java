/*
 * Binds each study post row with its title, summary, author name, view count, post date and a
 * circular avatar loaded through AppTools.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;

public class ResearchStudyListAdapter extends BaseQuickAdapter<ActivityStudyBean, BaseViewHolder> {

    private Context mContext;

    public ResearchStudyListAdapter(Context context, ArrayList<ActivityStudyBean> data) {
        super(R.layout.adapter_research_study_list_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityStudyBean item) {
        holder.setText(R.id.tv_study_title,item.getTitle());
        holder.setText(R.id.tv_study_content,item.getSummary());
        holder.setText(R.id.tv_user_name,item.getUser_name());
        // The view count is turned into a string before it fills the format resource.
        holder.setText(R.id.tv_view_num,String.format(mContext.getString(R.string.activity_study_views),item.getView_count()+""));
        // The post time is formatted by AppTools.getTimeOfDate, using the pattern argument passed
        // here.
        holder.setText(R.id.tv_study_time,AppTools.getTimeOfDate(item.getPost_time(),"年月日"));
        AppTools.loadCircleImg(mContext,item.getUser_avatar(), holder.getView(R.id.iv_user_icon));
    }

}
