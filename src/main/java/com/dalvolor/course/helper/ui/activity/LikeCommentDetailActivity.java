/*
 * Base screen for an item's detail with a like toggle and a paged comment list. Subclasses supply
 * the extras key, type, title and the three requests, and the public reply methods such as
 * showDetail, onCommentListSucceed and onFail update the views. initData reads mObjectId and asks
 * for the detail and comment page 1, and every request needs both mObjectId and an access token.
 * Pull-down refresh reloads both, load-more fetches further pages of 10 while mTotal says more
 * exist, and a CommentEvent of the same type reloads the list. A like tap sends the opposite of
 * isLike, and only a reply with a true status changes the shown state.
 */
package com.dalvolor.course.helper.ui.activity;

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
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.CommentEvent;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;

/**
 * 详情页基类：内容、点赞与评论列表（研修心得、学科资讯）。
 * Subclasses start the screen, make the presenter, send its requests and show the detail.
 */
public abstract class LikeCommentDetailActivity<P extends BasePresenter> extends BaseActivity<P> implements BGARefreshLayout.BGARefreshLayoutDelegate {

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

    /**
     * Id of the shown item, read from the extras under getObjectIdKey(); when it is null, hasToken
     * blocks every request.
     */
    protected String mObjectId;
    private ArrayList<CommentBean> mDataList;
    private CommentListAdapter mAdapter;
    /**
     * Page of the last comment request, 1-based; 1 makes the next list reply replace the list
     * instead of appending to it.
     */
    private int mCurrPage = 1;
    /**
     * Total comment count from the last list reply, used to decide whether another page of 10
     * exists.
     */
    private long mTotal = 0;
    /**
     * Like state and count as last shown; set by showDetail and changed afterwards only by
     * successful like or unlike replies.
     */
    private boolean isLike = false;
    private int mLikeCount = 0;

    /**
     * Key of the object id in the start extras.
     */
    protected abstract String getObjectIdKey();

    /**
     * Like and comment type of this object (public/addLike, public/getCommentList).
     */
    protected abstract String getObjectType();

    protected abstract int getTitleRes();

    /**
     * Presenter method name of the detail request, the one that shows the loading dialog.
     */
    protected abstract String getDetailMethodName();

    /**
     * Asks for the detail of mObjectId; the reply comes to the subclass's onSucceed.
     */
    protected abstract void requestDetail(String token);

    protected abstract void requestCommentList(String token, String size, String page);

    /**
     * add: like, else unlike.
     */
    protected abstract void requestLike(String token, boolean add);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The refresh layout is used right after super.onCreate, so it must already be bound by
        // then.
        super.onCreate(savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(true);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_like_comment_detail);
    }

    @Override
    protected void initView() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getCenterTv().setText(getTitleRes());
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
                // Opens the reply screen for the tapped comment; position indexes mDataList, which
                // is the list the adapter shows.
                CommentReplyActivity.startActivity(LikeCommentDetailActivity.this, mObjectId, mDataList.get(position).getId(), getObjectType());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Shows the not-liked state with a count of 0 until showDetail fills in real values.
        showLike();
    }

    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
        mAdapter = new CommentListAdapter(mDataList, mContext);
        mRvList.setAdapter(mAdapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mObjectId = bundle.getString(getObjectIdKey());
        }
        // Both requests go out together; each is skipped silently when hasToken fails, e.g. when
        // the extras lack the id.
        getDetail();
        getCommentData(mCurrPage);
    }

    private boolean hasToken() {
        return mObjectId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null;
    }

    private void getDetail() {
        if (hasToken()) {
            requestDetail(mApp.getAccessTokenBean().getAccess_token());
        }
    }

    /**
     * Page size "10", the same as in onBGARefreshLayoutBeginLoadingMore.
     */
    private void getCommentData(int page) {
        if (hasToken()) {
            requestCommentList(mApp.getAccessTokenBean().getAccess_token(), "10", page + "");
        }
    }

    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        if (getObjectType().equals(event.getType())) {
            // Resetting to page 1 makes the reply replace the list instead of appending to it.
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
                // Sends the opposite of the current state, true to like and false to unlike;
                // isLike changes only when the reply succeeds.
                requestLike(mApp.getAccessTokenBean().getAccess_token(), !isLike);
                break;
            case R.id.tv_to_comment:
                // -1: a comment without a score.
                CommentActivity.startActivity(LikeCommentDetailActivity.this, mObjectId, -1.0F, getObjectType());
                break;
        }
    }

    private void showLike() {
        mTvLike.setSelected(isLike);
        // Blue text marks a liked item and black an unliked one; the count goes into like_count as
        // a string.
        mTvLike.setTextColor(getResources().getColor(isLike ? R.color.color_blue : R.color.color_black));
        mTvLike.setText(String.format(getString(R.string.like_count), mLikeCount + ""));
    }

    /**
     * Shows a loaded detail; time is already formatted by the subclass.
     */
    protected void showDetail(String title, String userName, String time, String avatar, String content, int viewCount, int like, int likeCount) {
        mTvTitle.setText(title);
        mTvUserName.setText(userName);
        mTvTime.setText(time);
        AppTools.loadCircleImg(mContext, avatar, mIvIcon);
        try {
            // A null content renders as empty text, and a rendering exception is caught so the
            // view count and like state below are still set.
            RichText.from(content == null ? "" : content).into(mTvContent);
        } catch (Exception e) {
        }
        mTvViewCount.setText(String.format(getString(R.string.activity_study_views), viewCount + ""));
        // Only 1 counts as liked; any other value shows the item as not liked.
        isLike = like == 1;
        mLikeCount = likeCount;
        showLike();
    }

    public void onAddLikeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        // Expects the payload to be a ResultBean; a false status or a missing payload leaves the
        // like state as it was.
        if (data != null && data.getData() != null && ((ResultBean) data.getData()).isStatus()) {
            isLike = true;
            mLikeCount++;
            showLike();
        }
    }

    public void onDelLikeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null && ((ResultBean) data.getData()).isStatus()) {
            isLike = false;
            // Clamped so the shown count never drops below 0, e.g. a count of 0 stays 0.
            mLikeCount = Math.max(0, mLikeCount - 1);
            showLike();
        }
    }

    public void onCommentListSucceed(BaseBean<Object> data) {
        checkResultData(data);
        // Page 1 replaces the list and later pages append, e.g. after page 2 of a 25-comment list
        // the adapter shows 20 items.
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
            // An empty list after the reply, including a missing payload on page 1, shows the
            // empty state with the no-comment text.
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_comment);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void onFail(String functionName, String dataError) {
        // Only a failed first page of comments changes the state view; any other failure,
        // including later pages and the detail request, shows a toast.
        if ("getCommentList".equals(functionName) && mCurrPage == 1) {
            if (AppTools.isNetworkAvailable(mContext)) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                // Tapping the error view retries with mCurrPage, which is 1 on this path.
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

    public void onStarted(String methodName) {
        // Only the detail request shows the loading dialog; comment and like requests run without
        // it.
        if (getDetailMethodName().equals(methodName)) {
            mLoadingDialog.show();
        }
    }

    public void onFinish() {
        // Ends both the pull-down and load-more animations whatever the request was, and dismisses
        // the dialog even if it was not shown.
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
        // With 10 comments per page, more exist while mTotal exceeds mCurrPage*10; e.g. with
        // mTotal 25, page 1 goes to 2 (25>10) and 2 goes to 3 (25>20), then 25>30 fails and
        // loading stops.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getCommentData(mCurrPage);
            return true;
        }
        // The no-more-data toast shows only after at least one extra page was loaded, not when the
        // first page already held everything.
        if (mCurrPage > 1) {
            ToastUtil.show(mContext, R.string.no_data);
        }
        refreshLayout.endLoadingMore();
        return false;
    }
}
