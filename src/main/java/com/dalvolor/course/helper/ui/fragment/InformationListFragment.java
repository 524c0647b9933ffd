/*
 * Shows a paged list of information items for one type and subject, with pull-to-refresh and
 * load-more handled by BGARefreshLayout. Pages of 10 come from SubjectInfomationPresenter.
 * mCurrPage tracks the last page asked for: it is reset on refresh, raised before a load-more and
 * lowered again when that load fails. onSucceed replaces the list for page 1 and appends later
 * pages. onFinish ends both indicators.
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
import com.dalvolor.course.helper.adapter.recycleview.InformationListAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.InformationListBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.SubjectInfomationContract;
import com.dalvolor.course.helper.mvp.presenter.SubjectInfomationPresenter;
import com.dalvolor.course.helper.ui.activity.SubjectInformationDetailActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class InformationListFragment extends BaseFragment<SubjectInfomationPresenter> implements SubjectInfomationContract.View<BaseBean<List<InformationListBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;


    private InformationListAdapter mAdapter;
    //资讯类型选择
    private String mSelectType;
    //数据集合
    private ArrayList<InformationListBean> mDataList;
    //查询条件
    public static final String INFORMATION_TYPE = "para_information_type";
    //总个数
    private long mTotal = 0;
    //当前页数
    private int mCurrPage = 1;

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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRefreshLayout is used right after this call, so super.onCreateView must already have
        // bound the views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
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
                // The position indexes mDataList, the same list the adapter shows.
                SubjectInformationDetailActivity.startActivity(getActivity(), mDataList.get(position).getId());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // The adapter is set up even without arguments, so the list is present but stays empty.
        initAdapter();
        if (bundle != null) {
            mSelectType = bundle.getString(INFORMATION_TYPE);
            getInformationList(mCurrPage);
        }
    }

    private void getInformationList(int page) {
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mSelectType != null) {
            // The page size "10" must match the 10 used in the load-more check. The subject from
            // mApp must be non-null.
            mPresenter.getSubjectInfomationList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), mSelectType, "10", page + "");
        } else {
            // Nothing is sent, so the refresh or load-more indicator is ended here.
            onFinish();
        }
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
    }

    @Override
    protected SubjectInfomationPresenter onCreatePresenter() {
        return new SubjectInfomationPresenter(this);
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new InformationListAdapter(mContext, mDataList);
        // The adapter's own load-more is turned off because paging is driven by the refresh
        // layout.
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);
    }

    public InformationListFragment() {
        // Required empty public constructor
    }

    public static InformationListFragment newInstance(String type_id) {
        InformationListFragment fragment = new InformationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INFORMATION_TYPE, type_id);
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
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<InformationListBean>> data) {
        checkResultData(data);
        // Page 1 replaces the rows and later pages append to them.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            // mTotal changes only on a non-empty reply.
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            //第一页加载数据成功
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        } else {
            // An empty later page leaves the view as it is. Only an empty first page shows the
            // empty state.
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // A toast is shown for every failure with a network, but the retryable error view appears
        // only on the first page.
        if (AppTools.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry asks for whatever page mCurrPage holds at the moment of the
                        // tap.
                        getInformationList(mCurrPage);
                    }
                });
            }
        } else {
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
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The page is reset to 1 so the reply replaces the list, although the page number sent
        // comes from AppTools.getRefPage().
        mCurrPage = 1;
        getInformationList(AppTools.getRefPage());
    }

    /**
     * 加载更多回调
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with mTotal 25 after page 2, 25 > 20, so page 3 is requested. After page 3, 25
        // > 30 is false, so loading stops and the no-data toast shows.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getInformationList(mCurrPage);
            return true;
        } else {
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            // Returning false with the indicator ended tells the layout that nothing is loading.
            refreshLayout.endLoadingMore();
            return false;
        }
    }
}
