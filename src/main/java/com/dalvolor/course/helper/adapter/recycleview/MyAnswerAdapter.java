/*
 * Binds the user's answers, each row showing the question title, the asker's avatar, the answer
 * text, its post time and the agree, against and comment counts. Two tappable areas open the
 * question detail screen or the answer detail screen for that row.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.ui.activity.AnswerDetailActivity;
import com.dalvolor.course.helper.ui.activity.QuestionDetailActivity;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;

/**
 * app上--- 我的回答
 */

public class MyAnswerAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {
    private Context mContext;

    public MyAnswerAdapter(Context mContext, ArrayList<AnswerBean> mlist) {
        super(R.layout.adapter_my_answer_item, mlist);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder mHelper, final AnswerBean mItem) {
        mHelper.setText(R.id.tv_question_title,mItem.getQ_title());
        AppTools.loadCircleImg(mContext,mItem.getQ_user_avatar(),mHelper.getView(R.id.iv_icon));
        mHelper.setText(R.id.tv_my_answer,mItem.getContent());
        // The post time is turned into a string first, converted to a date by TimeStamp2Date, then
        // formatted by getDate.
        mHelper.setText(R.id.tv_answer_time, AppTools.getDate(AppTools.TimeStamp2Date(""+mItem.getPost_time())));
        mHelper.setText(R.id.tv_agree_num,mItem.getAgree_count());
        mHelper.setText(R.id.tv_ageist_num,mItem.getAgainst_count());
        mHelper.setText(R.id.tv_comment_num,mItem.getComment_count());
        // mItem is final so each listener keeps the item of the row it was bound with. The
        // question area opens the question by its q_id.
        mHelper.setOnClickListener(R.id.lyt_question, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionDetailActivity.startActivity(mContext,mItem.getQ_id());
            }
        });
        // The answer area passes the answer's own id plus the question title to the detail screen.
        mHelper.setOnClickListener(R.id.lyt_answer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnswerDetailActivity.startActivity(mContext,mItem.getId(),mItem.getQ_title());

            }
        });
    }

}
