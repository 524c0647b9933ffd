/*
 * Shows a paged list of study entries for one research activity, ten per request, which is
 * described by the id, title, join flag and experience flag passed in the starting intent.
 * initData reads the extras and asks the presenter for the first page. The presenter's callbacks
 * (onStarted, onSucceed, onFail, onFinish) then fill the list, switch the multi-state view and
 * close the refresh layout's indicators. mCurrPage is the shared state: load-more raises it before
 * asking, onFail lowers it again, and onSucceed reads it to choose between replacing and
 * appending. Pull-down refresh is turned off, so new pages come from load-more, the error view's
 * retry click or a StudyListRefreshEvent.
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
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ResearchStudyListAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.event.StudyListRefreshEvent;
import com.dalvolor.course.helper.mvp.contract.ResearchContract;
import com.dalvolor.course.helper.mvp.presenter.ResearchPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * description： 研修活动心得
 */
public class ActivityStudyListActivity extends BaseActivity<ResearchPresenter> implements ResearchContract.View<BaseBean<List<ActivityStudyBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Extra keys shared by startActivity and initData; both sides must use the same names or the
     * values arrive as null or 0.
     */
    private static String ACTIVITY_ID = "para_activity_id", ACTIVITY_TITLE = "para_activity_title", ACTIVITY_JOIN = "para_activity_is_join", ACTIVITY_HAS_EXPERIENCE = "para_activity_has_experience";
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    private ResearchStudyListAdapter mAdapter;
    private ArrayList<ActivityStudyBean> mDataList;
    private String mActivityId,mActivityTitle;
    private int mActivityJoin,mHasExperience;
    /**
     * One-based number of the page most recently asked for.
     */
    private int mCurrPage = 1;
    /**
     * Total entry count reported by the server; it stays 0 until a non-empty page arrives, so
     * load-more refuses until then.
     */
    private Long mTotal = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mRefreshLayout must already be bound when super.onCreate returns, because it is
        // configured right after.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(false);
        initRefresh(savedInstanceState, mRefreshLayout);
    }

    /**
     * The parameter shadows the field of the same name; only the header and footer holder is set
     * here.
     */
    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout){
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_study_list);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(App.mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is used directly as an index into mDataList, so adapter
                // positions must match list indexes.
                ActivityStudyDetailActivity.startActivity(ActivityStudyListActivity.this, mDataList.get(position).getId());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // The list and adapter are created before the first request so onSucceed always has
        // somewhere to put results.
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mActivityId = bundle.getString(ACTIVITY_ID);
            mActivityTitle = bundle.getString(ACTIVITY_TITLE);
            mActivityJoin = bundle.getInt(ACTIVITY_JOIN);
            mHasExperience = bundle.getInt(ACTIVITY_HAS_EXPERIENCE);
            // Titles longer than 12 characters are cut: a 15-character title shows its first 12
            // characters followed by "...".
            if (mActivityTitle != null && mActivityTitle.length() > 12) {
                mTitleBar.getCenterTv().setText(mActivityTitle.substring(0, 12) + "...");
            } else {
                mTitleBar.getCenterTv().setText(mActivityTitle);
            }
            // With no extras nothing is requested, and the screen stays in whatever state the
            // layout starts in.
            getStudyList(mCurrPage);
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ResearchStudyListAdapter(mContext, mDataList);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * The parameter shadows mCurrPage. Without a token or an activity id the request is skipped
     * silently, and no presenter callback follows. The page size of 10 must match the 10 used in
     * the load-more check.
     */
    private void getStudyList(int mCurrPage) {
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mActivityId != null) {
            mPresenter.getResearchStudyList(mApp.getAccessTokenBean().getAccess_token(), mActivityId, 10, mCurrPage);
        }
    }

    public void initTitleBar() {
        mTitleBar.getRightTv().setClickable(true);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Posting is allowed only when an id exists and the join flag is 1; users who
                // already posted get a toast and do not get a second posting screen.
                if (mActivityId != null && mActivityJoin == 1) {
                    if (mHasExperience == 1){
                        ToastUtil.show(mContext,"已经发表过了");
                    }else {
                        ActivityStudyActivity.startActivity(ActivityStudyListActivity.this, mActivityId, mActivityJoin);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.please_join_research_activity);
                }
            }
        });
    }

    @Override
    protected ResearchPresenter onCreatePresenter() {
        return new ResearchPresenter(this);
    }

    /**
     * Packs the four values under the same keys that initData reads back.
     */
    public static void startActivity(Activity fromActivity, String activity_id, String activity_title, int is_join,int has_experience) {
        Intent intent = new Intent(fromActivity, ActivityStudyListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ACTIVITY_ID, activity_id);
        bundle.putString(ACTIVITY_TITLE, activity_title);
        bundle.putInt(ACTIVITY_JOIN, is_join);
        bundle.putInt(ACTIVITY_HAS_EXPERIENCE, has_experience);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always starts again from page 1, so onSucceed clears the list.
        mCurrPage = 1;
        getStudyList(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // More pages exist while the total is larger than the pages loaded times 10. For a total
        // of 25: on page 2, 25 > 20, so page 3 is requested; on page 3, 25 > 30 is false, so
        // loading stops. The no-data toast appears only while still on page 1.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getStudyList(mCurrPage);
            return true;
        } else {
            if (mCurrPage < 2) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    /**
     * Resets the page to 1 so the next result replaces the list, and sets the experience flag so
     * the title bar's right button now shows the already-posted toast.
     */
    @Subscribe
    public void onEventMainThread(StudyListRefreshEvent event) {
        mCurrPage = 1;
        getStudyList(AppTools.getRefPage());
        mHasExperience = 1;
    }

    @Override
    public void onSucceed(BaseBean<List<ActivityStudyBean>> data) {
        checkResultData(data);
        // Page 1 replaces the list and later pages append to it; this must run before the addAll
        // below.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            // The total is updated only from a non-empty result, so an empty page keeps the
            // previous total.
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        } else {
            // An empty first page shows the empty state; an empty later page leaves the current
            // list as it is.
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_study_content);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // A first-page failure replaces the whole view. A later-page failure only toasts, keeps
        // the list and steps the page back, so the next load-more asks for the failed page again.
        // Network loss and server errors get different messages.
        if (AppTools.isNetworkAvailable(this)) {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setText(R.string.getResearchStudyList);
                // Tapping the error view asks again for the current page, which is page 1 in this
                // branch.
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getStudyList(mCurrPage);
                    }
                });
            } else {
                ToastUtil.show(mContext, R.string.loading_fail);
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
    public void onStarted(String methodName) {
        // The loading state is shown only while the list is empty, so fetching more pages does not
        // hide entries already on screen.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are closed because either refresh or load-more may have started the
        // request.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }
}
