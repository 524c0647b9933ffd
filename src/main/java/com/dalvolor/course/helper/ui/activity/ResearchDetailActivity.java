/*
 * Shows one research activity. It first fills the header from the list bean that arrives as JSON
 * in the intent. On every resume it asks ActivityDetailPresenter for the server detail, which
 * arrives in onSucceed. mDetail stays null until that detail arrives. Until then both entries read
 * 0 and taps on study, comment and join do nothing. The favourite flag isCollect is read from the
 * local cache in initData and flipped by the title bar's right text, while onStarted and onFinish
 * show and hide the loading dialog around each request.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.ActivityDetailBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResearchActivityBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.CommentType;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.ActivityDetailContract;
import com.dalvolor.course.helper.mvp.presenter.ActivityDetailPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.CollectionUtil;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.google.gson.Gson;
import com.zzhoujay.richtext.RichText;

import java.util.List;

/**
 * 研修活动详情：参加活动、本地收藏，进入活动心得与活动评论
 */
public class ResearchDetailActivity extends BaseActivity<ActivityDetailPresenter> implements ActivityDetailContract.View<BaseBean<Object>> {

    /**
     * The list bean travels as JSON, the form CollectionUtil stores it in.
     */
    private static final String RESEARCH_ACTIVITY = "para_research_activity";

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.iv_cover)
    ImageView mIvCover;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_user)
    TextView mTvUser;
    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.tv_score)
    TextView mTvScore;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tv_study)
    TextView mTvStudy;
    @Bind(R.id.tv_comment)
    TextView mTvComment;
    @Bind(R.id.tv_join)
    TextView mTvJoin;

    /**
     * The list bean decoded from the intent. It is null when the extra is absent, and then no
     * detail is requested and the favourite toggle returns at once.
     */
    private ResearchActivityBean mActivityBean;
    /**
     * The server detail, set only in onSucceed. Both entry counts and the onClick guard read it.
     */
    private ActivityDetailBean mDetail;
    /**
     * Whether the list bean is in the local collection. It changes only after CollectionUtil
     * reports success, so the label follows what is stored.
     */
    private boolean isCollect = false;

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_research_detail);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getCenterTv().setText(R.string.research_detail_title);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Favourites of research activities are kept on the device only.
                if (mActivityBean == null) {
                    return;
                }
                // A failed add or delete leaves the flag as it was, but showCollect still runs and
                // redraws the current label.
                if (isCollect) {
                    if (CollectionUtil.del(mApp.getaCache(), mActivityBean)) {
                        isCollect = false;
                        ToastUtil.show(mContext, "已取消收藏");
                    }
                } else {
                    if (CollectionUtil.add(mApp.getaCache(), mActivityBean)) {
                        isCollect = true;
                        ToastUtil.show(mContext, "收藏成功");
                    }
                }
                showCollect();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString(RESEARCH_ACTIVITY) != null) {
            // Rebuilds the bean from the JSON that startActivity wrote under the same key.
            mActivityBean = new Gson().fromJson(bundle.getString(RESEARCH_ACTIVITY), ResearchActivityBean.class);
        }
        if (mActivityBean != null) {
            // The participant count becomes text by concatenation, so 12 is shown as "12".
            showActivity(mActivityBean.getTitle(), mActivityBean.getCover_path(), mActivityBean.getStart_time(),
                    mActivityBean.getHost(), mActivityBean.getGuest(), mActivityBean.getParticipants_count() + "");
            isCollect = CollectionUtil.isCollection(mApp.getaCache(), mActivityBean);
        }
        // These run even without a bean, so the title bar shows the uncollected label and both
        // entries read 0.
        showCollect();
        showEntries();
    }

    /**
     * The detail is loaded on every return to this screen, so joining, a new study note or a
     * score made on the next screens shows here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivityDetail();
    }

    @Override
    protected ActivityDetailPresenter onCreatePresenter() {
        return new ActivityDetailPresenter(this);
    }

    private void getActivityDetail() {
        // A request needs both the activity id and an access token. Without them the screen keeps
        // the values from the list bean.
        if (mActivityBean != null && mActivityBean.getId() != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getResearchActivityDetail(mApp.getAccessTokenBean().getAccess_token(), mActivityBean.getId());
        }
    }

    /**
     * Fills the header. The cover is hidden when its path is null. The user line takes the first
     * host if it is non-empty, else the first guest if it is non-empty, else the "nothing" string;
     * for example, host [""] and guest ["A"] shows "A".
     */
    private void showActivity(String title, String cover, String startTime, List<String> host, List<String> guest, String count) {
        mTvTitle.setText(title);
        if (cover != null) {
            mIvCover.setVisibility(View.VISIBLE);
            AppTools.loadImg(mContext, cover, mIvCover, R.mipmap.res_icon_unknown);
        } else {
            mIvCover.setVisibility(View.GONE);
        }
        // The start time goes through AppTools.getDataYMD_HS before it is put into the time
        // format.
        mTvTime.setText(String.format(getString(R.string.research_activity_time), AppTools.getDataYMD_HS(startTime)));
        String user = getString(R.string.nothing);
        if (host != null && host.size() > 0 && host.get(0) != null && !host.get(0).equals("")) {
            user = host.get(0);
        } else if (guest != null && guest.size() > 0 && guest.get(0) != null && !guest.get(0).equals("")) {
            user = guest.get(0);
        }
        mTvUser.setText(String.format(getString(R.string.research_activity_user), user));
        mTvCount.setText(String.format(getString(R.string.research_activity_total), count));
    }

    private void showDetail(ActivityDetailBean detail) {
        // Server values overwrite the header drawn from the list bean, so a changed participant
        // count shows.
        showActivity(detail.getTitle(), detail.getCover_path(), detail.getStart_time(),
                detail.getHost(), detail.getGuest(), detail.getParticipants_count() + "");
        mTvScore.setText(String.format(getString(R.string.research_score), detail.getAvg_score() + ""));
        try {
            // Null content is rendered as an empty string. Any rendering exception is dropped so
            // that the entries and the join button below still update.
            RichText.from(detail.getContent() == null ? "" : detail.getContent()).into(mTvContent);
        } catch (Exception e) {
        }
        showEntries();
        // Only is_join == 1 counts as joined. The button then shows the joined text, is disabled
        // and takes the grey color; any other value shows the blue join button.
        mTvJoin.setText(detail.getIs_join() == 1 ? R.string.research_joined : R.string.research_join);
        mTvJoin.setEnabled(detail.getIs_join() != 1);
        mTvJoin.setBackgroundColor(getResources().getColor(detail.getIs_join() == 1 ? R.color.can_not_operate_color : R.color.color_blue));
    }

    private void showEntries() {
        // The counts come from mDetail, not from a parameter. onSucceed assigns mDetail before
        // showDetail calls this, so the counts match the detail just drawn.
        mTvStudy.setText(String.format(getString(R.string.research_study_entry), mDetail == null ? "0" : mDetail.getExperience_count() + ""));
        mTvComment.setText(String.format(getString(R.string.research_comment_entry), mDetail == null ? "0" : mDetail.getComment_count() + ""));
    }

    private void showCollect() {
        mTitleBar.getRightTv().setText(isCollect ? R.string.collected : R.string.collect);
    }

    @OnClick({R.id.tv_study, R.id.tv_comment, R.id.tv_join})
    public void onClick(View view) {
        // Every target needs the detail: join state, whether I posted a note, and the scores.
        if (mDetail == null || mActivityBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_study:
                // The study list gets the detail's title, its join flag and whether a note is
                // already posted.
                ActivityStudyListActivity.startActivity(ResearchDetailActivity.this, mActivityBean.getId(), mDetail.getTitle(),
                        mDetail.getIs_join(), mDetail.getHas_experience());
                break;
            case R.id.tv_comment:
                // Scores are on the 5-star scale; CommentListActivity doubles my score itself.
                CommentListActivity.startActivity(ResearchDetailActivity.this, mActivityBean.getId(), mDetail.getAvg_score(),
                        mDetail.getScore(), CommentType.COMMENT_RESEARCH.getName(), mDetail.getTitle(), mDetail.getIs_join());
                break;
            case R.id.tv_join:
                // This repeats the disabled state set in showDetail and also needs a token before
                // the presenter is called.
                if (mDetail.getIs_join() != 1 && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                    mPresenter.joinYxActivity(mApp.getAccessTokenBean().getAccess_token(), mActivityBean.getId());
                }
                break;
        }
    }

    /**
     * Serializes the bean with Gson under RESEARCH_ACTIVITY, where initData reads it back.
     */
    public static void startActivity(Activity fromActivity, ResearchActivityBean bean) {
        Intent intent = new Intent(fromActivity, ResearchDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(RESEARCH_ACTIVITY, new Gson().toJson(bean));
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The cast assumes the detail request delivers an ActivityDetailBean. Any other type
            // throws ClassCastException here.
            mDetail = (ActivityDetailBean) data.getData();
            showDetail(mDetail);
        }
    }

    @Override
    public void onJoinSucceed(BaseBean<Object> data) {
        checkResultData(data);
        // Joining counts as done only when the data is a ResultBean whose status is true. The
        // detail is then fetched again so the button and the count update.
        if (data != null && data.getData() != null && ((ResultBean) data.getData()).isStatus()) {
            ToastUtil.show(mContext, R.string.research_join_success);
            getActivityDetail();
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The toast text is looked up by the failing function's name through InterFaceResultMsg.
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
