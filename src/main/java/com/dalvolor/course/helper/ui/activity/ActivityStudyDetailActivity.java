package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.CommentListAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.CommentEvent;
import com.dalvolor.course.helper.mvp.contract.StudyDetailContract;
import com.dalvolor.course.helper.mvp.presenter.StudyDetailPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;

/**
 * 研修心得详情：心得内容、点赞与评论
 */
public class ActivityStudyDetailActivity extends BaseActivity<StudyDetailPresenter> implements StudyDetailContract.View<BaseBean<Object>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final String OBJECT_ID = "ActivityStudyDetailActivity0";
    /**
     * Like and comment type of this object (public/addLike, public/getCommentList).
     */
    private static final String OBJECT_TYPE = "experience";

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_username)
    TextView mTvUserName;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tv_view_count)
    TextView mTvViewCount;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tv_like)
    TextView mTvLike;

    private String mObjectId;
    private ArrayList<CommentBean> mDataList;
    private CommentListAdapter mAdapter;
    private int mCurrPage = 1;
    private long mTotal = 0;
    private boolean isLike = false;
    private int mLikeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(true);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_activity_study_detail);
    }

    @Override
    protected void initView() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getCenterTv().setText(R.string.study_detail_title);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setNestedScrollingEnabled(false);
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentReplyActivity.startActivity(ActivityStudyDetailActivity.this, mObjectId, mDataList.get(position).getId(), OBJECT_TYPE);
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        showLike();
    }

    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
        mAdapter = new CommentListAdapter(mDataList, mContext);
        mRvList.setAdapter(mAdapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mObjectId = bundle.getString(OBJECT_ID);
        }
        getDetail();
        getCommentData(mCurrPage);
    }

    @Override
    protected StudyDetailPresenter onCreatePresenter() {
        return new StudyDetailPresenter(this);
    }

    private boolean hasToken() {
        return mObjectId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null;
    }

    private void getDetail() {
        if (hasToken()) {
            mPresenter.getResearchStudyDetail(mApp.getAccessTokenBean().getAccess_token(), mObjectId, AppTools.getRefPage() + "");
        }
    }

    /**
     * Page size "10", the same as in onBGARefreshLayoutBeginLoadingMore.
     */
    private void getCommentData(int page) {
        if (hasToken()) {
            mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(), "10", page + "", OBJECT_TYPE, mObjectId);
        }
    }

    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        if (OBJECT_TYPE.equals(event.getType())) {
            mCurrPage = 1;
            getCommentData(AppTools.getRefPage());
        }
    }

    @OnClick({R.id.tv_like, R.id.tv_to_comment})
    public void onClick(View view) {
        if (!hasToken()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_like:
                if (isLike) {
                    mPresenter.delLike(mApp.getAccessTokenBean().getAccess_token(), OBJECT_TYPE, mObjectId);
                } else {
                    mPresenter.addLike(mApp.getAccessTokenBean().getAccess_token(), OBJECT_TYPE, mObjectId);
                }
                break;
            case R.id.tv_to_comment:
                // -1: a comment without a score.
                CommentActivity.startActivity(ActivityStudyDetailActivity.this, mObjectId, -1.0F, OBJECT_TYPE);
                break;
        }
    }

    private void showLike() {
        mTvLike.setSelected(isLike);
        mTvLike.setTextColor(getResources().getColor(isLike ? R.color.color_blue : R.color.color_black));
        mTvLike.setText(String.format(getString(R.string.like_count), mLikeCount + ""));
    }

    public static void startActivity(Activity fromActivity, String id) {
        Intent intent = new Intent(fromActivity, ActivityStudyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(OBJECT_ID, id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ActivityStudyBean detail = (ActivityStudyBean) data.getData();
            mTvTitle.setText(detail.getTitle());
            mTvUserName.setText(detail.getUser_name());
            mTvTime.setText(AppTools.getTimeOfDate(detail.getPost_time(), "年月日"));
            AppTools.loadCircleImg(mContext, detail.getUser_avatar(), mIvIcon);
            try {
                RichText.from(detail.getContent() == null ? "" : detail.getContent()).into(mTvContent);
            } catch (Exception e) {
            }
            mTvViewCount.setText(String.format(getString(R.string.activity_study_views), detail.getView_count() + ""));
            isLike = detail.getIs_like() == 1;
            mLikeCount = detail.getLike_count();
            showLike();
        }
    }

    @Override
    public void onAddLikeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null && ((ResultBean) data.getData()).isStatus()) {
            isLike = true;
            mLikeCount++;
            showLike();
        }
    }

    @Override
    public void onDelLikeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null && ((ResultBean) data.getData()).isStatus()) {
            isLike = false;
            mLikeCount = Math.max(0, mLikeCount - 1);
            showLike();
        }
    }

    @Override
    public void onCommentListSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null) {
            mTotal = data.getTotal();
            mDataList.addAll((Collection) data.getData());
        }
        if (mDataList.size() > 0) {
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_comment);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        if ("getCommentList".equals(functionName) && mCurrPage == 1) {
            if (AppTools.isNetworkAvailable(mContext)) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCommentData(mCurrPage);
                    }
                });
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            }
        } else {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        }
    }

    @Override
    public void onStarted(String methodName) {
        if ("getResearchStudyDetail".equals(methodName)) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        mLoadingDialog.dismiss();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mCurrPage = 1;
        getDetail();
        getCommentData(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getCommentData(mCurrPage);
            return true;
        }
        if (mCurrPage > 1) {
            ToastUtil.show(mContext, R.string.no_data);
        }
        refreshLayout.endLoadingMore();
        return false;
    }
}
