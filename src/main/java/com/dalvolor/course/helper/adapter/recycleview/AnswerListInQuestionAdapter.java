/*
 * Binds each answer under a question into adapter_answer_list_item. Each row shows the author's
 * name and circular avatar, the content, a formatted post date, and the counts for agree, against
 * and comments. The Context given to the constructor supplies both the image loading and the date
 * string resource.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;

/**
 * 类描述：问题下回答列表
 */

public class AnswerListInQuestionAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {


    private Context mContext;

    public AnswerListInQuestionAdapter(Context context, ArrayList<AnswerBean> data) {
        super(R.layout.adapter_answer_list_item, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerBean item) {

        helper.setText(R.id.tv_answer_username, item.getUser_name());//回答者姓名
        AppTools.loadCircleImg(mContext, item.getUser_avatar(), helper.getView(R.id.iv_icon));//回答者头像
        helper.setText(R.id.tv_my_answer, item.getContent());//回答内容
        // post_time is turned into a string by concatenating "" before AppTools.getDataYMD. The
        // result then fills the placeholder in question_anwer_time through String.format.
        helper.setText(R.id.tv_answer_time, String.format(mContext.getString(R.string.question_anwer_time), AppTools.getDataYMD(item.getPost_time() + "") + ""));//回答发布时间
        helper.setText(R.id.tv_agree_num, item.getAgree_count());//点赞数
        helper.setText(R.id.tv_ageist_num, item.getAgainst_count());//反对数
        helper.setText(R.id.tv_comment_num, item.getComment_count());//评论数
    }
}
