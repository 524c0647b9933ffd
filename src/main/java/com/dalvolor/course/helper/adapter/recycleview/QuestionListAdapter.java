/*
 * Binds each question row with its answer count, title, author, post time, avatar and tag names.
 * The answer button and the row itself lead to different screens, each given the question id: the
 * add-answer screen and the question detail screen.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.QuestionBean;
import com.dalvolor.course.helper.bean.TagBean;
import com.dalvolor.course.helper.ui.activity.AddAnswerActivity;
import com.dalvolor.course.helper.ui.activity.QuestionDetailActivity;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    /**
     * Used both to load the avatar and to start the two screens.
     */
    private Activity mContext;

    public QuestionListAdapter(Activity context, ArrayList<QuestionBean> data) {
        super(R.layout.adapter_my_q_a_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final QuestionBean item) {
        holder.setText(R.id.tv_number, item.getAnswer_num());
        holder.setText(R.id.tv_content, item.getTitle());
        holder.setText(R.id.tv_username, item.getUser_name());
        // The timestamp is turned into a string before AppTools converts it into a date and then
        // into the text shown.
        holder.setText(R.id.tv_time, AppTools.getDate(AppTools.TimeStamp2Date("" + item.getPost_time())));
        AppTools.loadCircleImg(mContext, item.getUser_avatar(), holder.getView(R.id.img_icon));
        //添加标签
        String tags = "";
        // Tag names are joined with two spaces after each; with no tags the label is set to an
        // empty string, which also clears text left by a recycled row.
        if (item.getTags() != null && item.getTags().size() > 0) {
            for (TagBean tag : item.getTags()) {
                tags += tag.getTag_name() + "  ";
            }
        }
        holder.setText(R.id.tv_label, tags);
        holder.setOnTouchListener(R.id.tv_btn, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Once per tap (on the lift), and consumed so the row does not open the detail too.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    AddAnswerActivity.startActivity(mContext, item.getId());
                }
                return true;
            }
        });
        // A tap anywhere else on the row opens the question detail.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionDetailActivity.startActivity(mContext, item.getId());
            }
        });
    }

}
