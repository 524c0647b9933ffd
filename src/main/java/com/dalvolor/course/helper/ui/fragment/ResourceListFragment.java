/*
 * Shows resources of one type as a list paged ten rows at a time, filtered by the node, grade,
 * version, semester and subject held in mApp, with pull-to-refresh and load-more. Arguments carry
 * the type and, in choose mode, the ids already checked; initData reads them, and initAdapter
 * builds the adapter and requests page 1. Refresh, load-more and two bus events reset or advance
 * mCurrPage and call getResourceList, whose presenter callbacks update the rows and the
 * multi-state view. A first page replaces the rows, later pages append, and mTotal decides whether
 * more pages exist.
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

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ResourceListAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.GradeRefreshEvent;
import com.dalvolor.course.helper.event.ResourceNodeRefreshEvent;
import com.dalvolor.course.helper.mvp.contract.ResourceContract;
import com.dalvolor.course.helper.mvp.presenter.ResourcePresenter;
import com.dalvolor.course.helper.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ResourceListFragment extends BaseFragment<ResourcePresenter> implements ResourceContract.View<BaseBean<List<ResourceBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final String RESOURCE_TYPE = "para_resource_type";
    /**
     * Argument key for the checked resource ids; a non-null list there puts the fragment in choose
     * mode.
     */
    public static final String CHECKED_RESOURCE = "checked_resource";
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    private List<ResourceBean> mDataList;
    private ResourceListAdapter mAdapter;
    private long mTotal = 0;
    private int mCurrPage = 1;
    private String mSelectType = "";
    /**
     * Ids already checked, passed to the adapter; null outside choose mode.
     */
    private ArrayList<String> mCheckResourceId;
    /**
     * Set only in choose mode, from the activity hosting the parent fragment; null otherwise.
     */
    private ChooseAllResourceActivity mActivity;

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
        return inflater.inflate(R.layout.fragment_tab_resource_list, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        // Setting this fragment as delegate routes pull and load-more gestures to the two
        // callbacks at the bottom.
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState, mRefreshLayout);
        return view;
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The parent must be a TabResourceFragment or this cast throws; its title becomes the
        // current node's name, or the knowledge-structure string when there is no node or its name
        // is null or empty.
        TabResourceFragment tabFragment = (TabResourceFragment) getParentFragment();
        if (mApp.getNodeBean() != null && mApp.getNodeBean().getName() != null && !mApp.getNodeBean().getName().equals("")) {
            tabFragment.updateTitle(mApp.getNodeBean().getName());
        } else {
            tabFragment.updateTitle(getResources().getString(R.string.structure_of_knowledge));
        }
    }

    @Subscribe
    public void onEventMainThread(ResourceNodeRefreshEvent event) {
        // Both bus events reload from page 1, but only while the fragment is visible, so a hidden
        // tab ignores them.
        if (isVisible()) {
            mCurrPage = 1;
            getResourceList();
        }
    }

    @Subscribe
    public void onEventMainThread(GradeRefreshEvent event) {
        if (isVisible()) {
            mCurrPage = 1;
            getResourceList();
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSelectType = bundle.getString(RESOURCE_TYPE);
            mCheckResourceId = bundle.getStringArrayList(CHECKED_RESOURCE);
            if (mCheckResourceId != null) {
                // Choose mode needs the parent fragment's activity to be a
                // ChooseAllResourceActivity, and showTitle is called on it.
                mActivity = (ChooseAllResourceActivity) getParentFragment().getActivity();
                mActivity.showTitle();
            }
        }
        // initAdapter runs after the arguments are read because the adapter takes the checked ids
        // and the activity, and it also sends the first request.
        initAdapter();
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        // The cast holds because mDataList was just created as an ArrayList.
        mAdapter = new ResourceListAdapter(mContext, (ArrayList<ResourceBean>) mDataList, mCheckResourceId, mActivity);
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);
        // Page 1 is requested here, so initData loads data with or without arguments.
        getResourceList();
    }

    public static ResourceListFragment newInstance(String resource_type, ArrayList<String> checkResourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_TYPE, resource_type);
        bundle.putStringArrayList(CHECKED_RESOURCE, checkResourceId);
        ResourceListFragment fragment = new ResourceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void getResourceList() {
        // Each filter missing from mApp is sent as an empty string; for example with no grade
        // chosen the grade parameter is "" while the others are still sent.
        String nodeId = "";
        String version = "";
        String grade = "";
        String semester = "";
        if (mApp.getNodeBean() != null && mApp.getNodeBean().getId() != null) {
            nodeId = mApp.getNodeBean().getId();
        }
        if (mApp.getGrade() != null && mApp.getGrade().getCode() != null) {
            grade = mApp.getGrade().getCode();
        }
        if (mApp.getVersion() != null && mApp.getVersion().getCode() != null) {
            version = mApp.getVersion().getCode();
        }
        if (mApp.getSemester() != null) {
            semester = mApp.getSemester();
        }
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean() != null) {
            // Page size and page number go to the presenter as strings, e.g. "10" and "2" for the
            // second page.
            mPresenter.getResourceList(mApp.getAccessTokenBean().getAccess_token(), version, nodeId, grade, String.valueOf(10), String.valueOf(mCurrPage), mSelectType, semester, mApp.getSubject().getCode());
        }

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
        // Loading is shown only while no rows are listed, so a refresh or load-more over existing
        // rows keeps them visible.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ResourceBean>> data) {
        checkResultData(data);
        // Page 1 replaces the rows; later pages are appended.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        // A page with rows shows CONTENT; only an empty first page shows EMPTY, so an empty later
        // page keeps the rows already listed.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else if (mCurrPage == 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With the network up, the message for that function is toasted and the error view, on any
        // page, becomes a retry that requests the current page again.
        if (AppTools.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getResourceList();
                }
            });
        } else {
            // Offline, the network-error view is shown whatever page was being loaded.
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are ended since one set of callbacks serves refresh and load-more.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh starts over at page 1 so onSucceed clears the old rows.
        mCurrPage = 1;
        getResourceList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean hasMore = true;
        // Example: with mTotal 12 and mCurrPage 1, 12 > 10 so page 2 is requested; then 12 > 20
        // fails, loading ends and the no-data toast shows since the page is past 1. On page 1 with
        // mTotal 8 loading ends with no toast.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getResourceList();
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
