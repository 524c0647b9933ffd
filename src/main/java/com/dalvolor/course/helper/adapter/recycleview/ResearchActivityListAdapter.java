/*
 * Binds research activity rows with title, formatted start time, participant count, a person's
 * name and an optional cover image. The name is the first host when the host list has entries,
 * otherwise the first guest, otherwise the "nothing" text. The cover frame is shown and loaded
 * through Glide only when a cover path is present.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.ResearchActivityBean;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;

public class ResearchActivityListAdapter extends BaseQuickAdapter<ResearchActivityBean, BaseViewHolder> {

    private Context mContext;

    public ResearchActivityListAdapter(Context context, ArrayList<ResearchActivityBean> data) {
        super(R.layout.adapter_research_activity_list_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ResearchActivityBean item) {
        holder.setText(R.id.tv_title,item.getTitle());
        holder.setText(R.id.tv_time,String.format(mContext.getString(R.string.research_activity_time),AppTools.getDataYMD_HS(item.getStart_time())));
        holder.setText(R.id.tv_count,String.format(mContext.getString(R.string.research_activity_total),item.getParticipants_count()));
        // Sets the fallback first so that a recycled row never keeps a previous name; the checks
        // below overwrite it.
        holder.setText(R.id.tv_user,String.format(mContext.getString(R.string.research_activity_user),mContext.getResources().getString(R.string.nothing)));
        // Guests are consulted only when the host list is null or empty; a blank or null first
        // host leaves the fallback text and does not fall through to the guests.
        if(item.getHost() != null && item.getHost().size() > 0) {
            if(item.getHost().get(0) != null && !item.getHost().get(0).equals("")) {
                holder.setText(R.id.tv_user,String.format(mContext.getString(R.string.research_activity_user),item.getHost().get(0)));
            }
        } else {
            if(item.getGuest() != null && item.getGuest().size() > 0) {
                if(item.getGuest().get(0) != null && !item.getGuest().get(0).equals("")) {
                    holder.setText(R.id.tv_user,String.format(mContext.getString(R.string.research_activity_user),item.getGuest().get(0)));
                }
            }
        }
        // Any non-null path, even an empty one, shows the frame; DiskCacheStrategy.SOURCE has
        // Glide cache the downloaded source data on disk.
        if(item.getCover_path() != null) {
            holder.setVisible(R.id.fl_image,true);
            Glide.with(mContext)
                    .load(item.getCover_path())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into((ImageView) holder.getView(R.id.iv_corver));
        } else {
            // Hiding the frame keeps a recycled row from showing an earlier cover.
            holder.setVisible(R.id.fl_image,false);
        }

    }

}
