/*
 * Comment thread list with two row kinds. BaseMultiItemQuickAdapter chooses the layout by each
 * CommentBean's item type: 1 for a plain comment and 2 for a reply. convert binds the commenter's
 * avatar, time text from AppTools.getDataDeliverByString and content. For replies it also adds a
 * coloured header naming both users and a quoted block with the target comment's author, avatar,
 * time and content. convert binds nothing for any other type.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.SpannableStringUtils;

import java.util.ArrayList;

/**
 * 类描述：评论列表
 */

public class CommentListAdapter extends BaseMultiItemQuickAdapter<CommentBean, BaseViewHolder> {


    private Context context;
    private ArrayList<CommentBean> data;

    public CommentListAdapter(ArrayList<CommentBean> data, Context context) {

        super(data);
        // 1：评论，2：回复
        addItemType(1, R.layout.adapter_comment_list_item);
        addItemType(2, R.layout.adapter_comment_list_item_reply);

        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // The holder's view type equals the key given to addItemType, so these cases must stay in
        // step with the keys registered in the constructor.
        switch (helper.getItemViewType()) {
            case 1:

                AppTools.loadCircleImg(mContext, item.getUser_avatar(), helper.getView(R.id.iv_user_icon));
                helper.setText(R.id.tv_name, item.getUser_name());
                helper.setText(R.id.tv_time, AppTools.getDataDeliverByString(item.getComment_time() + ""));
                helper.setText(R.id.tv_content, item.getContent());


                break;
            case 2:

                AppTools.loadCircleImg(mContext, item.getUser_avatar(), helper.getView(R.id.iv_user_icon));
                helper.setText(R.id.tv_time, AppTools.getDataDeliverByString(item.getComment_time() + ""));
                helper.setText(R.id.tv_content, item.getContent());

                // Builds the header from the author's name, then 回复 with a button_text_color
                // foreground set through the builder, then the target's name. For example, A
                // replying to B reads as A回复B.
                CharSequence mContentHtml = SpannableStringUtils.getBuilder("")
                        .append(item.getUser_name())
                        .append("回复").setForegroundColor(mContext.getResources().getColor(R.color.button_text_color))
                        .append(item.getTarget().getUser_name()).create(); //回复 谁：

                helper.setText(R.id.tv_name, mContentHtml);


                // Reply rows need getTarget() to be non-null, since every line in this case reads
                // from it.
                helper.setText(R.id.tv_reply_name, item.getTarget().getUser_name());//用户名
                AppTools.loadCircleImg(mContext, item.getTarget().getUser_avatar(), helper.getView(R.id.item_reply_icon));//用户头像
                helper.setText(R.id.tv_reply_time, AppTools.getDataDeliverByString(item.getTarget().getComment_time() + ""));//评论时间
                helper.setText(R.id.tv_reply_comment, item.getTarget().getContent());//评论内容
                break;
        }
    }
}
