/*
 * Shows research activities of one type as a list paged ten rows at a time, with pull-to-refresh
 * and load-more driven by a refresh layout. The type arrives in the fragment arguments; initData
 * builds the adapter and asks the presenter for page 1, and the callbacks onStarted, onSucceed,
 * onFail and onFinish update the rows and the multi-state view. mCurrPage and mTotal are shared
 * between the gesture and result callbacks: a refresh resets the page to 1, load-more advances it
 * only while mTotal exceeds the rows already requested, and a first page replaces the rows while
 * later pages append.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ResearchActivityListAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResearchActivityBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.ResearchContract;
import com.dalvolor.course.helper.mvp.presenter.ResearchPresenter;
import com.dalvolor.course.helper.ui.activity.ResearchDetailActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class ResearchListFragment extends BaseFragment<ResearchPresenter> implements ResearchContract.View<BaseBean<List<ResearchActivityBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Argument key under which newInstance stores the research type and initData reads it back.
     */
    public static final String RESEARCH_TYPE = "para_research_type";
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Rows listed so far, handed to the adapter in initAdapter; item clicks look rows up here by
     * position.
     */
    private ArrayList<ResearchActivityBean> mDataList;
    private ResearchActivityListAdapter mAdapter;
    /**
     * Row count from the last non-empty result; load-more compares it with mCurrPage * 10.
     */
    private long mTotal = 0;
    /**
     * Page last requested, counted from 1; every request asks for 10 rows.
     */
    private int mCurrPage = 1;
    private String mSelectType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_research_list, container, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        // Setting this fragment as delegate routes pull-to-refresh and load-more gestures to
        // onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState, mRefreshLayout);
        return view;
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the row taken from mDataList at the tapped
                // position.
                ResearchDetailActivity.startActivity(getActivity(), mDataList.get(position));
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        initAdapter();
        // Without arguments the adapter is still set up but no page is requested, and mSelectType
        // stays null.
        if (bundle != null) {
            mSelectType = bundle.getString(RESEARCH_TYPE);
            getActivityList(mCurrPage);
        }
    }

    private void getActivityList(int page) {
        // Sends nothing unless an access token and a research type are present; semester and
        // subject code come from mApp, and the page size is fixed at 10.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mSelectType != null) {
            mPresenter.getResearchActivityList(mApp.getAccessTokenBean().getAccess_token(),mSelectType,mApp.getSemester(),mApp.getSubject().getCode(),10,page);
        }

    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
    }

    @Override
    protected ResearchPresenter onCreatePresenter() {
        return new ResearchPresenter(this);
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ResearchActivityListAdapter(mContext, mDataList);
        // The adapter's own load-more stays off; paging is driven only by the refresh layout's
        // load-more callback.
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);
    }

    public static ResearchListFragment newInstance(String research_type) {
        Bundle bundle = new Bundle();
        bundle.putString(RESEARCH_TYPE, research_type);
        ResearchListFragment fragment = new ResearchListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStarted(String methodName) {
        // The loading state is shown only while no rows are listed, so a refresh or load-more over
        // existing rows keeps them on screen.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ResearchActivityBean>> data) {
        checkResultData(data);
        // A first-page result replaces the rows: after a refresh mCurrPage is 1, so old rows are
        // cleared before the new ones are added, while for page 3 the new rows are appended.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            if (data != null && data.getData() != null) {
                mTotal = data.getTotal();
                mDataList.addAll(data.getData());
            }
            // Only page 1 switches the state view, so an empty later page leaves the content
            // already shown.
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
    public void onFail(String functionName, String dataError) {
        // With the network up, the message for that function is toasted, and on page 1 the error
        // view becomes a retry that asks for the same page again.
        if (AppTools.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivityList(mCurrPage);
                    }
                });
            }
        } else {
            // Offline, page 1 shows the network-error view while a later page only toasts, keeping
            // the listed rows.
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            } else {
                ToastUtil.show(mContext, R.string.net_error_please_check);
            }
        }
        // A later page that failed is asked for again by the next load-more.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are ended because the same result callbacks serve refresh and load-more.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always starts over from page 1; onSucceed then clears the old rows.
        mCurrPage = 1;
        getActivityList(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean hasMore = true;
        // Example: with mTotal 25 and mCurrPage 2, 25 > 20 so page 3 is requested; at page 3, 25 >
        // 30 fails, loading ends at once and the no-data toast shows because the page is past 1.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getActivityList(mCurrPage);
        } else {
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
            hasMore = false;
        }
        // The flag tells the layout whether a new page was requested.
        return hasMore;
    }
}
