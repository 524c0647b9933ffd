/*
 * Binds each news entry into one row. HTML markup is stripped from the title and summary, the
 * first picture is shown when one exists, and the author's round avatar, name, post date and
 * formatted view count are filled in.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.InformationListBean;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;

/**
 * 教学提升--最新咨询列表 Adapter
 */

public class InformationListAdapter extends BaseQuickAdapter<InformationListBean, BaseViewHolder> {
    /**
     * Used both as Glide's request context and to look up the view-count format string.
     */
    private Context mContext;

    public InformationListAdapter(Context mContext, ArrayList<InformationListBean> mlist) {
        super(R.layout.adapter_information_list, mlist);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder mHelper, InformationListBean mItem) {
        // Html.fromHtml followed by toString keeps only the text, so tags and entities in the
        // title never reach the TextView as markup.
        mHelper.setText(R.id.tv_title,Html.fromHtml(mItem.getTitle()).toString());
        // Only the first picture is loaded. A null or empty list hides the image frame, which
        // matters because recycled rows would otherwise keep an earlier image visible.
        if(mItem.getPic()!=null&&mItem.getPic().size()>0){
            mHelper.setVisible(R.id.fl_image,true);
            Glide.with(mContext).load(mItem.getPic().get(0))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into((ImageView) mHelper.getView(R.id.iv_image));
        }else{
            mHelper.setVisible(R.id.fl_image,false);
        }
        mHelper.setText(R.id.tv_summery,Html.fromHtml(mItem.getSummary()).toString());
        AppTools.loadCircleImg(mContext,mItem.getUser_avatar(),mHelper.getView(R.id.iv_user_icon));
        mHelper.setText(R.id.tv_user_name,mItem.getUser_name());
        mHelper.setText(R.id.tv_time,AppTools.getDataYMD(mItem.getPost_time()));
        // The view count fills the placeholder in the activity_study_views string resource.
        mHelper.setText(R.id.tv_view_num,String.format(mContext.getString(R.string.activity_study_views),mItem.getView_count()));
    }
}
