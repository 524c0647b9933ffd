/*
 * Lets the user write a comment on an object and, when allowed, give it a star score, then publish
 * both through CommentPresenter. startActivity packs the object id, its existing score and the
 * comment type into extras. initData reads them and puts the rating bar into one of three states:
 * hidden, read-only or editable. The publish click checks the input and sends a score request and
 * a comment request; each result callback adds to mPostCount, and onFinish acts once two results
 * are counted. Success posts a CommentEvent on EventBus and closes the page; failure keeps it open
 * for another try.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.CommentType;
import com.dalvolor.course.helper.event.AddScoreSucEvent;
import com.dalvolor.course.helper.event.CommentEvent;
import com.dalvolor.course.helper.mvp.contract.CommentContract;
import com.dalvolor.course.helper.mvp.presenter.CommentPresenter;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.WordCountEditText;
import com.hedgehog.ratingbar.RatingBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论/评分的页面
 */

public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentContract.View<BaseBean<ResultBean>> {
    @Bind(R.id.rtb_score)
    RatingBar mRtbScore;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_desc)
    WordCountEditText mEtDesc;
    @Bind(R.id.tv_score_warn)
    TextView mTvScoreWarn;
    @Bind(R.id.scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.ll_score)
    LinearLayout mLlScore;
    /**
     * Set by any onFail and by a refused comment. Once it is set, onFinish reports failure and keeps
     * the page open; the next publish clears it.
     */
    private boolean requestHasFail = false;// 是否请求失败

    /**
     * Extra keys shared by startActivity, which writes them, and initData, which reads them back;
     * both sides must use the same three.
     */
    private static String COMMENT_OBJECT_ID = "para_comment_object_id";
    private static String COMMENT_OBJECT_SCORE = "para_comment_object_score";
    private static String COMMENT_OBJECT_TYPE = "para_comment_object_type";

    private String mObjectId = "";
    /**
     * Existing score on the ten-point scale: negative means scoring is not allowed, positive means
     * already scored, and zero means the user may score now.
     */
    private float mMyOjectScore;
    private String mCommentType;
    /**
     * Score chosen on this screen, in the scale of the comment type; zero means no score has been
     * picked.
     */
    private int mCurrScore = 0;
    /**
     * onFinish acts only when this reaches 2. When no score will be posted, one is counted up front
     * (in initData, and again at each publish), so the single comment request completes the count.
     */
    int mPostCount = 0;// 统计已完成的请求个数，在onFinish()中使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected void initView() {
        initTitleBar();

        // 输入框值改变监听器
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当评论内容为空时，发表按钮不可用
                if (s.length() < 1) {
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.can_not_operate_color));
                } else {
                    mTitleBar.getRightTv().setClickable(true);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_black));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 分数控件点击改变监听器
        mRtbScore.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Example: 3.5 stars gives 7 for a resource; for other types the cast truncates
                // 3.5 to 3.
                if (mCommentType.equals(CommentType.COMMENT_RESOURCE.getName())) {
                    mCurrScore = (int) (RatingCount * 2);// 当类型为“资源”时,分数*2
                } else {
                    mCurrScore = (int) RatingCount;// 其他类型时,分数不变
                }
            }
        });


    }

    /**
     * Publish starts unclickable until text is typed; the left text acts as back and the right
     * text as publish.
     */
    public void initTitleBar() {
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
                String content = mEtDesc.getText().toString().trim();

                /**点击"发表"的逻辑：
                 * 分两条接口：添加评论／评分
                 * 1.未评分过（mMyOjectScore = 0）且没有选择分数时，toast提示
                 * 2.评论内容至少一个字符，否则toast提示
                 * 3.已输入评论内容，且评分大于0并且没评分过，post评分
                 * 4.post评论
                 * */
                if (mMyOjectScore == 0 && mCurrScore == 0) {
                    ToastUtil.show(mContext, R.string.please_give_score);
                    return;
                }
                if (content == null || content.length() < 1) {
                    ToastUtil.show(mContext, R.string.please_input_comment_content);
                    return;
                }

                // Each attempt counts afresh. Without a score to post (none allowed, or one stored
                // already), one result is counted up front, as in initData.
                requestHasFail = false;
                mPostCount = mMyOjectScore == 0 ? 0 : 1;

                // A score is posted only when none existed before. A positive mMyOjectScore means
                // the old score is shown read-only, or was stored by an earlier attempt.
                if (mCurrScore > 0 && mMyOjectScore == 0) {// 添加评分
                    if (mCommentType.equals(CommentType.COMMENT_RESOURCE.getName())) {// 课程资源评分
                        mPresenter.scoreResource(mApp.getAccessTokenBean().getAccess_token(), mObjectId, mCurrScore);
                    }
                    if (mCommentType.equals(CommentType.COMMENT_RESEARCH.getName())) {// 活动评分
                        mPresenter.scoreActivity(mApp.getAccessTokenBean().getAccess_token(), mObjectId, mCurrScore);
                    }
                }

                if (mObjectId != null && !mObjectId.equals("")) {// 添加评论
                    mPresenter.addComment(App.getInstance().getAccessTokenBean().getAccess_token(), "", content, mCommentType, mObjectId);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Without extras the defaults stay: an empty id, a zero score and a null type.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mObjectId = bundle.getString(COMMENT_OBJECT_ID);
            mMyOjectScore = bundle.getFloat(COMMENT_OBJECT_SCORE);
            mCommentType = bundle.getString(COMMENT_OBJECT_TYPE);

            // 根据加载页面带来的分数来显示相应评分状态(score为10分制，控件为5分制)
            mRtbScore.setStar((int) (mMyOjectScore / 2.0));

            // In both the hidden and the read-only case no score request will be sent, so one of
            // the two results onFinish waits for is counted here.
            if (mMyOjectScore < 0) {// 不能评分，则隐藏评分控件
                mLlScore.setVisibility(View.GONE);
                mPostCount++;
            } else if (mMyOjectScore > 0) {// 已评分，显示旧评分，控件不可点击
                mRtbScore.setEnabled(false);
                mRtbScore.setmClickable(false);
                mTvScoreWarn.setText(R.string.has_score);
                mPostCount++;
            } else if (mMyOjectScore == 0) {// 允许评分，默认是5颗星
                // Five full stars, in the type's scale as the rating listener counts it: 10 for a
                // resource, 5 otherwise. This replaces the star count set from the zero score above.
                mCurrScore = mCommentType.equals(CommentType.COMMENT_RESOURCE.getName()) ? 10 : 5;
                mRtbScore.setStar(5);
            }
        }
    }

    @Override
    protected CommentPresenter onCreatePresenter() {
        return new CommentPresenter(this);
    }

    /**
     * Entry point for other screens; res_score must follow the negative, zero or positive
     * convention that initData reads.
     */
    public static void startActivity(Activity fromActivity, String res_id, float res_score, String comment_type) {
        Intent intent = new Intent(fromActivity, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(COMMENT_OBJECT_ID, res_id);
        bundle.putFloat(COMMENT_OBJECT_SCORE, res_score);
        bundle.putString(COMMENT_OBJECT_TYPE, comment_type);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onStarted(String methodName) {
        // With two requests in flight the second onStarted finds the dialog already showing and
        // does not show it again.
        if (!mLoadingDialog.isShowIng()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onCommentSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        // Success needs the bean, its payload and a true status; anything else counts as a refused
        // comment and sets requestHasFail.
        if (data != null && data.getData() != null && data.getData().isStatus()) {
            mPostCount++;
        } else {
            requestHasFail = true;
            mPostCount++;
        }
    }

    @Override
    public void onScoreResourceSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        // A refused score is counted but does not set requestHasFail, so a successful comment
        // still closes the page, and the CommentEvent then carries 0 because mMyOjectScore stays
        // 0.
        if (data != null && data.getData() != null && data.getData().isStatus()) {
            mPostCount++;
            // Stored: a retry after a failed comment sends only the comment.
            mMyOjectScore = mCurrScore;
        } else {
            mPostCount++;
            ToastUtil.show(mContext, "评分失败");
        }
    }

    @Override
    public void onScoreActivitySucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        // The check matches the resource case, but only activity scores also send
        // AddScoreSucEvent.
        if (data != null && data.getData() != null && data.getData().isStatus()) {
            mPostCount++;
            mMyOjectScore = mCurrScore;
            EventBus.getDefault().post(new AddScoreSucEvent(mCurrScore));// 通知评分成功
        } else {
            mPostCount++;
            ToastUtil.show(mContext, "评分失败");
        }
    }


    @Override
    public void onFail(String functionName, String dataError) {
        // The failure is counted too, so the dialog can still close once the other result arrives.
        requestHasFail = true;
        mPostCount++;
    }

    @Override
    public void onFinish() {
        // Both paths reach 2 here: either a score result plus a comment result, or the result
        // counted ahead of time plus the comment.
        if (mPostCount >= 2) {
            mLoadingDialog.dismiss();
            if (!requestHasFail) {
                ToastUtil.show(mContext, "评论成功");
                // 通知评论成功; the score goes with it only when this screen stored it.
                EventBus.getDefault().post(new CommentEvent(mCommentType, mMyOjectScore > 0 ? mCurrScore : 0));
                finish();
            } else {
                // The page stays open with its text kept; the next publish resets requestHasFail
                // and mPostCount before sending again.
                ToastUtil.show(mContext, "评论失败");
            }
        }
    }

}
