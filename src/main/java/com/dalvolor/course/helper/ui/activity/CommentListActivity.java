/*
 * Shows a paged list of comments on one resource with its average rating, and lets a joined user
 * open a reply or write a new comment. Launch data arrive through the extras that startActivity
 * writes and initData reads; initData then requests page 1 through the CommentPresenter. Results
 * come back through onStarted, onCommentSucceed, onFail and onFinish. mCurrPage is shared by every
 * path: refresh and comment events reset it to 1, load-more advances it while mTotal shows more
 * rows, and a failed later page steps it back.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.CommentListAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.config.CommentType;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.AddScoreSucEvent;
import com.dalvolor.course.helper.event.CommentEvent;
import com.dalvolor.course.helper.mvp.contract.CommentContract;
import com.dalvolor.course.helper.mvp.presenter.CommentPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * des:评论列表
 */
public class CommentListActivity extends BaseActivity<CommentPresenter> implements CommentContract.View<BaseBean<List<CommentBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.ratingbar)
    RatingBar mRtbScore;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    /**
     * mDataList is the list handed to the adapter in initAdapter. Responses clear and fill it in
     * place before notifyDataSetChanged is called, and onStarted uses its size to decide whether
     * to show the loading state.
     */
    private CommentListAdapter mAdapter;
    private ArrayList<CommentBean> mDataList;
    private String mResourceId = "";
    /**
     * mMyScore holds the user's own score at twice the scale it was passed in with. It is the
     * value the title bar's right text passes on to CommentActivity.
     */
    private float mAvgScore, mMyScore = 0.00f;
    private String mCommentType, mTitle;
    /**
     * mCurrPage is the 1-based page last requested. mTotal stays null until a successful response
     * carries a total, and while it is null load-more is refused. Only an mIsJoin of 1 unlocks
     * replying and commenting; any other value, including the default 0 when no extras are
     * present, just shows a toast.
     */
    private int mCurrPage = 1;
    private Long mTotal;
    private int mIsJoin;

    /**
     * These keys are shared by startActivity, which writes the extras, and initData, which reads
     * them back, so a key changed in one place must change in the other.
     */
    private static String RES_ID = "para_resource_id";
    private static String AVG_SCORE = "para_resource_avg_score";
    private static String MY_SCORE = "para_resource_my_score";
    private static String COMMENT_TYPE = "para_comment_type";
    private static String COMMENT_TITLE = "para_comment_title";
    private static String COMMENT_IS_JOIN = "para_comment_is_join";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering this activity as delegate routes a pull-down to
        // onBGARefreshLayoutBeginRefreshing and a pull-up to onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(true);
        initRefresh(savedInstanceState, mRefreshLayout);
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        // The true argument turns on the load-more footer of the normal refresh holder.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_comment_list);
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens the reply screen for that row's comment id, always with the
                // COMMENT_RESEARCH type rather than mCommentType. Users who have not joined only
                // get a toast.
                if (mIsJoin == 1) {
                    CommentReplyActivity.startActivity(CommentListActivity.this, mResourceId, mAdapter.getData().get(position).getId(), CommentType.COMMENT_RESEARCH.getName());
                } else {
                    ToastUtil.show(mContext, R.string.please_join_activity);
                }
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        initTitleBar();
    }

    public void initTitleBar() {
        // The right text stays clickable even when initData grays it for non-joined users, so a
        // tap still reaches OnRightTvClick and shows the join prompt.
        mTitleBar.getRightTv().setClickable(true);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnLeftTvClick() {
                super.OnLeftTvClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                if (mIsJoin == 1) {
                    CommentActivity.startActivity(CommentListActivity.this, mResourceId, mMyScore, CommentType.COMMENT_RESEARCH.getName());
                } else {
                    ToastUtil.show(mContext, R.string.please_join_activity);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // initAdapter runs first so that mDataList exists before onStarted checks its size and
        // before any response fills it.
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mResourceId = bundle.getString(RES_ID);
            mAvgScore = bundle.getFloat(AVG_SCORE);
            // The passed score is doubled, so 2.5 becomes 5.0; AddScoreSucEvent applies the same
            // factor.
            mMyScore = bundle.getFloat(MY_SCORE) * 2f;
            mTitle = bundle.getString(COMMENT_TITLE);
            mCommentType = bundle.getString(COMMENT_TYPE);
            mIsJoin = bundle.getInt(COMMENT_IS_JOIN);
            mRtbScore.setStar(mAvgScore);
            // Titles over 12 characters are cut: a 15-character title shows its first 12
            // characters followed by "...", while one of exactly 12 is shown whole.
            if (mTitle.length() > 12) {
                mTitleBar.getCenterTv().setText(mTitle.substring(0, 12) + "...");
            } else {
                mTitleBar.getCenterTv().setText(mTitle);
            }
        }
        // Non-joined users see the right text in desc_color; it is not made unclickable here.
        if (mIsJoin == 0) {
            mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.desc_color));
        }
        getCommentData(mCurrPage);
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new CommentListAdapter(mDataList, mContext);
        mRvList.setAdapter(mAdapter);
    }

    private void getCommentData(int page) {
        // A request is sent only when an access token, a resource id and a comment type are all
        // present; otherwise a parameter-error toast is shown. The page size is sent as "10",
        // matching the 10-rows-per-page check in onBGARefreshLayoutBeginLoadingMore.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mResourceId != null && mCommentType != null) {
            mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(), "10", page + "", mCommentType, mResourceId);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }

    @Override
    protected CommentPresenter onCreatePresenter() {
        return new CommentPresenter(this);
    }


    /**
     * Packs the arguments under the shared keys. my_score goes in unchanged and is doubled when
     * initData reads it. Only a comment_isJoin of 1 lets the reply and comment actions open.
     */
    public static void startActivity(Activity fromActivity, String res_id, float avg_score, float my_score, String comment_type, String comment_title, int comment_isJoin) {
        Intent intent = new Intent(fromActivity, CommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(RES_ID, res_id);
        bundle.putFloat(AVG_SCORE, avg_score);
        bundle.putFloat(MY_SCORE, my_score);
        bundle.putString(COMMENT_TYPE, comment_type);
        bundle.putString(COMMENT_TITLE, comment_title);
        bundle.putInt(COMMENT_IS_JOIN, comment_isJoin);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        // A posted comment or reply of the COMMENT_RESEARCH type reloads the list. Resetting
        // mCurrPage to 1 first makes onCommentSucceed clear the old rows and treat the response as
        // a first page, whatever page AppTools.getRefPage returns.
        if (event.getType().equals(CommentType.COMMENT_RESEARCH.getName())) {
            mCurrPage = 1;
            getCommentData(AppTools.getRefPage());
        }
    }

    @Subscribe
    public void onEventMainThread(AddScoreSucEvent event) {
        // Negative scores are ignored. Others are doubled to the same scale as initData, so a
        // score of 3 sets mMyScore to 6.
        if (event.getScore() >= 0) {
            mMyScore = event.getScore() * 2;
        }
    }

    @Override
    public void onStarted(String methodName) {
        // The full-screen loading state appears only while no rows are shown, so a refresh or
        // load-more over existing rows keeps the list visible.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onCommentSucceed(BaseBean<List<CommentBean>> data) {
        checkResultData(data);
        // Page 1 replaces the rows and any later page appends. A missing data body on page 1
        // leaves the list cleared and shows the empty state; on a later page it adds nothing and
        // leaves mCurrPage advanced.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null) {
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        } else {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScoreResourceSucceed(BaseBean<List<CommentBean>> data) {

    }

    @Override
    public void onScoreActivitySucceed(BaseBean<List<CommentBean>> data) {

    }

    @Override
    public void onFail(String functionName, String dataError) {
        // On page 1 the whole view switches to an error state. Later pages keep their loaded items,
        // show a toast and step the page back, so the next load-more asks for the failed page again.
        if (AppTools.isNetworkAvailable(this)) {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                // The error view retries with mCurrPage, which is 1 on this branch, behind the
                // same guard that getCommentData uses.
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mResourceId != null && mCommentType != null) {
                            mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(), "10", mCurrPage + "", mCommentType, mResourceId);
                        } else {
                            ToastUtil.show(mContext, "参数错误");
                        }
                    }
                });
            } else {
                ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            }
        } else {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            } else {
                ToastUtil.show(mContext, R.string.net_error_please_check);
            }
        }
        if (mCurrPage > 1) {
            mCurrPage--;
        }
    }

    @Override
    public void onFinish() {
        // Both are ended because the same callbacks serve pull-down refresh and load-more, and
        // nothing here records which of them started the request.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh restarts at page 1, so the response replaces every loaded row.
        mCurrPage = 1;
        getCommentData(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // More rows exist when mTotal exceeds the rows already covered. With a total of 25, page 2
        // (20 rows) loads page 3, and page 3 (30 rows) stops. Returning false after endLoadingMore
        // tells the layout that no load is running. The no-data toast is skipped on page 1, so a
        // single short page ends silently.
        if (mTotal != null && mTotal > mCurrPage * 10) {
            mCurrPage++;
            getCommentData(mCurrPage);
            return true;
        } else {
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
            return false;
        }
    }
}
