/*
 * Shows one answer with its comment list. The intent extras supply an answer id and a question
 * title, and initData builds the list adapter and asks the presenter for the answer detail and the
 * first comment page. The presenter reports back through the onAnser* and onGetCommentSucceed
 * callbacks, which fill the header, the agree and against states and the list. Comment paging
 * shares mCurrPage and mTotal between pull-to-refresh, load-more, CommentEvent and onFail, with
 * pages of 10. A scroll listener slides the bottom bar out while the user scrolls down and brings
 * it back while the user scrolls up.
 */
package com.dalvolor.course.helper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.AnswerActionType;
import com.dalvolor.course.helper.config.CommentType;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.AddAnswerSucEvent;
import com.dalvolor.course.helper.event.CommentEvent;
import com.dalvolor.course.helper.mvp.contract.AnswerDetailContract;
import com.dalvolor.course.helper.mvp.presenter.AnswerDetailPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.DensityUtil;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问题/回答详情页
 *
 */

public class AnswerDetailActivity extends BaseActivity<AnswerDetailPresenter> implements AnswerDetailContract.View<BaseBean<Object>>, BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * Keys that startActivity writes into the extras bundle and initData reads back, so both
     * places depend on these two constants.
     */
    private static final String ANSWER_ID = "answer_id";
    private static final String QUESTION_TITLE = "question_title";
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_username)
    TextView mTvUserName;
    @Bind(R.id.tv_role)
    TextView mTvUserRole;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.ll_detail)
    LinearLayout mLlDetail;
    @Bind(R.id.tv_agree)
    TextView mTvAgree;
    @Bind(R.id.tv_against)
    TextView mTvAgainst;
    @Bind(R.id.rv_list)
    RecyclerView mCommentList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.nsv_scroller)
    NestedScrollView nsvScroller;
    @Bind(R.id.ll_detail_bottom)
    FrameLayout llDetailBottom;
    @Bind(R.id.cl_main)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.ll_view)
    TextView mView;
    /**
     * Records where the bottom bar was last sent, so the scroll listener starts a new animation
     * only when the scroll direction changes and not on every scroll event.
     */
    private boolean isBottomShow = true;
    private ArrayList<CommentBean> mDataList;
    private CommentListAdapter mAdapter;
    private String mAnswerId;
    private String mQuestionTitle;
    private AnswerBean mAnswerInfo; // 回答/问题的详情
    /**
     * 1-based number of the last requested comment page. Load-more advances it before sending the
     * request, and onFail steps it back.
     */
    private int mCurrPage = 1;
    /**
     * Total comment count from the last comment response. Load-more compares it with mCurrPage *
     * 10 to decide whether another page exists.
     */
    private Long mTotal = 0L;
    private RichTextConfig.RichTextConfigBuild richText;
    WindowManager wm;
    /**
     * Display height in pixels, read once in onCreate. onGetCommentSucceed compares the detail
     * block's height against it.
     */
    int height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mRefreshLayout is used right after this call, so the binding must already be done when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(true);
        initRefresh(savedInstanceState, mRefreshLayout);
        wm =(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        height= wm.getDefaultDisplay().getHeight();
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_answer_detail);
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
    }

    private void initScoolBottomBar() {
        nsvScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A positive difference between scrollY and oldScrollY means the user is moving
                // down the page, so the bar is pushed down by its own height, out of view. A
                // negative difference brings it back to 0. Equal values change nothing.
                if (scrollY - oldScrollY > 0 && isBottomShow) {
                    isBottomShow = false;
                    llDetailBottom.animate().translationY(llDetailBottom.getHeight());
                } else if (scrollY - oldScrollY < 0 && !isBottomShow) {
                    isBottomShow = true;
                    llDetailBottom.animate().translationY(0);
                }
            }
        });

    }

    @Override
    protected void initView() {
        initTitleBar();
        initScoolBottomBar();
        mCommentList.setLayoutManager(new LinearLayoutManager(mContext));
        mCommentList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is built from mDataList. The tapped
                // comment's id goes to the reply screen together with the answer id.
                CommentBean commentItem = mAdapter.getData().get(position);
                CommentReplyActivity.startActivity(AnswerDetailActivity.this,mAnswerId, commentItem.getId(), CommentType.COMMENT_ANSWER.getName());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void initAdapter() {
        mDataList = new ArrayList<CommentBean>();
        mAdapter = new CommentListAdapter(mDataList, mContext);
        mCommentList.setAdapter(mAdapter);
    }

    public void onResume() {
        super.onResume();
        // Each resume scrolls the page back to the top 200 ms later, including a return from the
        // comment or reply screens. The Runnable is posted through a Handler created on the
        // calling thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                nsvScroller.fullScroll(View.FOCUS_UP);
            }
        }, 200);

    }

    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        // A CommentEvent resets paging to page 1, but the request itself passes
        // AppTools.getRefPage() and not mCurrPage.
        mCurrPage = 1;
        getCommentData(AppTools.getRefPage());
    }

    /**
     * 获取评论数据
     */
    private void getCommentData(int page) {
        // Without an answer id or an access token the request is skipped, and the list stays as it
        // is. The page size is sent as "10", the same size that load-more assumes in mCurrPage *
        // 10.
        if (mAnswerId == null || null == mApp.getAccessTokenBean() || null == mApp.getAccessTokenBean().getAccess_token()) {
            return;
        }
        mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(), "10", page + "", CommentType.COMMENT_ANSWER.getName(),mAnswerId);
    }

    @Override
    protected void initData() {
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is requested, and the screen keeps its initial state. A null
        // title leaves the layout's own text in place. The comment request runs either way and
        // returns early on its own if the id is missing.
        if (bundle != null) {
            mAnswerId = bundle.getString(ANSWER_ID);
            mQuestionTitle = bundle.getString(QUESTION_TITLE);
            if (mQuestionTitle != null) {
                mTvTitle.setText(mQuestionTitle);
            }
            if (mAnswerId != null) {
                getAnswerDetail(mAnswerId);
            }
            getCommentData(mCurrPage);
        }
    }

    @Override
    protected AnswerDetailPresenter onCreatePresenter() {
        return new AnswerDetailPresenter(this);
    }

    public void initTitleBar() {

        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Shows 0 and 0 as the counts until showAnswer replaces them with the answer's agree and
        // against counts.
        mTitleBar.getCenterTv().setText(String.format(getString(R.string.answer_detail_title), "0", "0"));
    }

    /**
     * Null arguments are stored as they are. A null answer id then blocks the detail, comment and
     * agree/against requests made from the opened screen.
     */
    public static void startActivity(Context fromActivity, String answer_id, String question_title) {
        Intent mIntent = new Intent(fromActivity, AnswerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ANSWER_ID, answer_id);
        bundle.putString(QUESTION_TITLE, question_title);
        mIntent.putExtras(bundle);
        fromActivity.startActivity(mIntent);
    }

    @OnClick({R.id.lyt_agree, R.id.lyt_against, R.id.lyt__comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_agree:
                if (mAnswerInfo != null && null != mApp.getAccessTokenBean() && null != mApp.getAccessTokenBean().getAccess_token()) {
                    // Status 1 means the user already agrees, so the click sends the cancel
                    // action; any other value sends agree. The stored status changes only in
                    // onAnserAgreeSucceed, after the server reports success. Clicks made before
                    // the detail has loaded, or without a token, send nothing.
                    if (mAnswerInfo.getAgree_status() == 1) {
                        mPresenter.setAnswerAction(mApp.getAccessTokenBean().getAccess_token(), mAnswerId, AnswerActionType.ACTION_CANCEL_AGREE.getName());
                    } else {
                        mPresenter.setAnswerAction(mApp.getAccessTokenBean().getAccess_token(), mAnswerId, AnswerActionType.ACTION_AGREE.getName());
                    }
                }
                break;
            case R.id.lyt_against:
                if (mAnswerInfo != null && null != mApp.getAccessTokenBean() && null != mApp.getAccessTokenBean().getAccess_token()) {
                    // The same rule as agree, applied to against: status 1 sends the cancel
                    // action, and onAnserAgainstSucceed updates the stored status.
                    if (mAnswerInfo.getAgainst_status() == 1) {
                        mPresenter.setAnswerAction(mApp.getAccessTokenBean().getAccess_token(), mAnswerId, AnswerActionType.ACTION_CANCEL_AGAINST.getName());
                    } else {
                        mPresenter.setAnswerAction(mApp.getAccessTokenBean().getAccess_token(), mAnswerId, AnswerActionType.ACTION_AGAINST.getName());
                    }
                }
                // 反对之后同样进入评论页
            case R.id.lyt__comment:
                CommentActivity.startActivity(AnswerDetailActivity.this, mAnswerId, -1.0F, CommentType.COMMENT_ANSWER.getName());
                break;
        }
    }

    /**
     * 获取回答详情
     */
    private void getAnswerDetail(String id) {
        // Returns quietly when the token or the id is missing, so no loading dialog is shown and
        // no error toast follows.
        if (null == mApp.getAccessTokenBean() || null == mApp.getAccessTokenBean().getAccess_token() || id == null) {
            return;
        }
        mPresenter.getAnswerDetail(mApp.getAccessTokenBean().getAccess_token(), id, null);
        mPresenter.getAnswerDetail(mApp.getAccessTokenBean().getAccess_token(), id,AppTools.getRefPage()+ "");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        richText = null;
    }

    @Override
    public void onAnserDetailSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The payload is cast to AnswerBean, so the detail response must carry that type as
            // its data. A null response or null data leaves the screen unchanged.
            mAnswerInfo = (AnswerBean) data.getData();
            showAnswer(mAnswerInfo);
        }
    }

    private void showAnswer(AnswerBean answer) {
        // The selected state of each text view mirrors its status: only 1 selects it, and any
        // other value deselects it.
        if (answer.getAgree_status() == 1) {
            mTvAgree.setSelected(true);
        } else {
            mTvAgree.setSelected(false);
        }
        if (answer.getAgainst_status() == 1) {
            mTvAgainst.setSelected(true);
        } else {
            mTvAgainst.setSelected(false);
        }
        AppTools.loadCircleImg(mContext, answer.getUser_avatar(), mIvIcon);
        mTvUserName.setText(answer.getUser_name());
        mTvUserRole.setText(answer.getRole_name());
        // If RichText throws while parsing or rendering, the exception is swallowed, and
        // mTvContent keeps whatever it showed before. richText stays referenced until onDestroy
        // clears it.
        try {
            richText = RichText.from(answer.getContent());
            richText.into(mTvContent);
        }catch (Exception e){

        }

        // For an answer with 12 agrees and 3 againsts, the title format string receives "12" and
        // "3".
        mTitleBar.getCenterTv().setText(String.format(getString(R.string.answer_detail_title), answer.getAgree_count() + "", answer.getAgainst_count() + ""));
    }

    @Override
    public void onAnserAgreeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if (result != null && result.isStatus()) {
                // Flips the local status without reloading the detail: 1 becomes 0 and deselects
                // the view, and any other value becomes 1 and selects it.
                if (mAnswerInfo.getAgree_status() == 1) {
                    mAnswerInfo.setAgree_status(0);
                    mTvAgree.setSelected(false);
                } else {
                    mAnswerInfo.setAgree_status(1);
                    mTvAgree.setSelected(true);
                }
                // AddAnswerSucEvent is posted only after a successful agree change. The against
                // handler below posts nothing.
                EventBus.getDefault().post(new AddAnswerSucEvent());
            }
        }

    }

    @Override
    public void onAnserAgainstSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if (result != null && result.isStatus()) {
                // The same flip as for agree: 1 becomes 0 and anything else becomes 1, with the
                // selected state following.
                if (mAnswerInfo.getAgainst_status() == 1) {
                    mAnswerInfo.setAgainst_status(0);
                    mTvAgainst.setSelected(false);
                } else {
                    mAnswerInfo.setAgainst_status(1);
                    mTvAgainst.setSelected(true);
                }
            }
        }
    }

    @Override
    public void onGetCommentSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (null != data && (null != data.getData())) {
            // mTotal is taken from every comment response, so load-more always works from the
            // latest count.
            mTotal = data.getTotal();
            // Page 1 replaces the list and later pages append to it, so a refresh after several
            // load-mores starts over. The data is cast to a raw Collection whose elements the
            // adapter and the item click read as CommentBean.
            if (mCurrPage == 1) {
                mDataList.clear();
            }
            mDataList.addAll((Collection) data.getData());
            // When the list is still empty after this response, the EMPTY state is shown with the
            // no_answer text and its compound drawables removed.
            if (mDataList.size() > 0) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_answer);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
            }
            mAdapter.notifyDataSetChanged();
            // After 100 ms, mView is made visible only if the detail block's height lies strictly
            // between the display height minus dip2px(100) and minus dip2px(45). For example, on a
            // 1920-pixel display where those calls give 300 and 135, heights from 1621 to 1784
            // show it. Nothing in this class sets it back to hidden.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if(    mLlDetail.getHeight() > height- DensityUtil.dip2px(mContext,100)&&mLlDetail.getHeight() < height- DensityUtil.dip2px(mContext,45))
                    {
                        mView.setVisibility(View.VISIBLE);
                    }
                }
            }, 100);


        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Only a failed detail request shows a toast. A failed comment request shows nothing and
        // only adjusts the page counter.
        if (functionName.equals("getAnswerDetail")) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        }
        if (functionName.equals("getCommentList")) {
            // A failed later page is asked for again by the next load-more.
            if (mCurrPage > 1) {
                mCurrPage--;
            }
        }
    }

    @Override
    public void onStarted(String methodName) {
        // Only the detail request shows the loading dialog, while onFinish dismisses it after
        // every request.
        if (methodName.equals("getAnswerDetail")) {
            mLoadingDialog.show();
        }

    }

    @Override
    public void onFinish() {
        // Ends both the pull-down and the load-more indicators, whichever request has just
        // finished.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        mLoadingDialog.dismiss();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down refresh reloads only the comments from page 1. The answer detail is not
        // fetched again.
        mCurrPage = 1;
        getCommentData(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean result = true;
        // Another page exists only if the total exceeds the rows already requested. With mTotal
        // 25, the page goes from 1 to 2 (25 > 10) and from 2 to 3 (25 > 20), and then 25 > 30
        // fails. Returning false tells the layout that no page is loading. The toast appears only
        // after more than one page has been loaded, so a single short page ends quietly.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getCommentData(mCurrPage);
        } else {
            result = false;
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
        }
        return result;

    }
}
