/*
 * Lets the user write a reply to one comment on a resource and submits it through the
 * ResourcePresenter. startActivity packs the resource id, the replied comment id and the comment
 * type into extras that initData reads. The title bar's right text is enabled only while the input
 * has text; tapping it runs replyComment, which checks the ids and the trimmed content before
 * calling addComment. A successful reply shows a toast, posts a CommentEvent carrying the comment
 * type and closes the screen. A loading dialog is shown in onStarted and dismissed in onFinish.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.CommentEvent;
import com.dalvolor.course.helper.mvp.contract.ResourceContract;
import com.dalvolor.course.helper.mvp.presenter.ResourcePresenter;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * des:资源的评论回复
 */
public class CommentReplyActivity extends BaseActivity<ResourcePresenter> implements ResourceContract.View<BaseBean<ResultBean>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_desc)
    EditText mEtDesc;

    /**
     * These stay null when the activity starts without extras; replyComment reports a missing
     * resource id or comment id with a toast before any request.
     */
    private String mResouceId, mCommentType, mResourceCommentId;

    /**
     * These keys are shared by startActivity and initData; they must match for the ids to arrive.
     */
    private static String RES_ID = "para_resource_id";
    private static String RES_COMMENT_ID = "para_resource_comment_id";
    private static String COMMENT_TYPE = "para_comment_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_comment_reply);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character enables the right text, spaces included. replyComment trims the
                // text, so input made only of spaces enables the button but is then rejected with
                // the empty-reply toast.
                if (s.length() < 1) {
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.desc_color));
                } else {
                    mTitleBar.getRightTv().setClickable(true);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_black));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void initTitleBar() {
        // The right text starts disabled and gray because the input is empty until the user types.
        mTitleBar.getRightTv().setClickable(false);
        mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.desc_color));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftTvClick() {
                super.OnLeftTvClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                replyComment();
            }
        });
    }

    public void replyComment() {
        String repContent = mEtDesc.getText().toString().trim();
        // The checks run in the order resource id, comment id, content, and only the first failing
        // one is reported.
        if (mResouceId == null || mResouceId.length() == 0) {
            ToastUtil.show(mContext, "资源的ID错误");
        } else if (mResourceCommentId == null || mResourceCommentId.length() == 0) {
            ToastUtil.show(mContext, "被回复评论的ID错误");
        } else if (repContent == null || repContent.length() == 0) {
            ToastUtil.show(mContext, R.string.rep_comment_empty_error);
        } else {
            // The arguments go in this order: token, replied comment id, trimmed content, comment
            // type, resource id.
            mPresenter.addComment(mApp.getAccessTokenBean().getAccess_token(), mResourceCommentId, repContent, mCommentType, mResouceId);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mResouceId = bundle.getString(RES_ID);
            mCommentType = bundle.getString(COMMENT_TYPE);
            mResourceCommentId = bundle.getString(RES_COMMENT_ID);
        }
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    public static void startActivity(Activity fromActivity, String res_id, String res_comment_id, String comment_type) {
        Intent intent = new Intent(fromActivity, CommentReplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(RES_ID, res_id);
        bundle.putString(COMMENT_TYPE, comment_type);
        bundle.putString(RES_COMMENT_ID, res_comment_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // A response without data shows nothing. A false status keeps the screen open with the
            // typed text, so the same reply can be sent again.
            if (data.getData().isStatus()) {
                ToastUtil.show(mContext, "评论回复成功");
                // CommentListActivity's subscriber reloads its list on this event when the type is
                // COMMENT_RESEARCH.
                EventBus.getDefault().post(new CommentEvent(mCommentType, -1));
                finish();
            } else {
                ToastUtil.show(mContext, "评论回复失败");
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Failures only show a toast; the input is kept so the reply can be resent.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }
}
