/*
 * Shows one paged, pull-to-refresh list of the user's resources, picked by a type code passed in
 * through the fragment's arguments. `initData` reads the type and the checked ids, builds the
 * adapter and asks the presenter for page 1. Results return through `onStarted`,
 * `onSucceed`/`onFail` and `onFinish`, which update `mDataList`, the state view and the refresh
 * layout. `mCurrPage` and `mTotal` are shared between these callbacks and the refresh delegate.
 * Each request asks for 10 items, and load-more compares `mTotal` against `mCurrPage * 10`.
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
import com.dalvolor.course.helper.mvp.contract.ResourceContract;
import com.dalvolor.course.helper.mvp.presenter.ResourcePresenter;
import com.dalvolor.course.helper.ui.activity.ChooseMyResourceActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 选择我的资源，，我喜欢，我下载，我上传
 */
public class ChooseMyResourceListFragment extends BaseFragment<ResourcePresenter> implements ResourceContract.View<BaseBean<List<ResourceBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;


    /**
     * These argument keys are written by `newInstance` and read back by `initData`.
     */
    private static final String MY_RESOURCE_TYPE = "my_resource_type";
    private static final String CHECKED_RESOURCE = "checked_resource_list";


    private ArrayList<ResourceBean> mDataList;
    private ResourceListAdapter mAdapter;
    /**
     * Total item count reported by the server. It is only updated when a response carries at least
     * one item.
     */
    private long mTotal = 0;
    /**
     * One-based page number of the newest request. Refresh resets it to 1, load-more increments
     * it, and a failed later page steps it back.
     */
    private int mCurrPage = 1;
    private ChooseMyResourceActivity mActivity;

    /**
     * Chooses which presenter call `getResourceList` makes. Values other than 0, 1 and 2 send no
     * request.
     */
    private int mMyResourceType = 0;// 0、我喜欢的  1、我上传的 2、我下载的
    /**
     * Resource ids passed to the adapter, which presumably uses them to mark items as already
     * chosen.
     */
    private ArrayList<String> mCheckedResource;

    public ChooseMyResourceListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a ChooseMyResourceActivity, otherwise this cast throws. The adapter
        // receives it in `initAdapter`.
        mActivity = (ChooseMyResourceActivity) getActivity();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_my_resource_list, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // `mRefreshLayout` must already be bound when `super.onCreateView` returns, because it is
        // used immediately after.
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        // The refresh delegate is registered before the view is returned, so pull and load-more
        // gestures reach this fragment from the start.
        initRefresh(savedInstanceState, mRefreshLayout);
        return mView;
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));

    }

    @Override
    protected void initData() {
        // With no arguments, neither the adapter nor the list is created and nothing is requested.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyResourceType = bundle.getInt(MY_RESOURCE_TYPE);
            mCheckedResource = bundle.getStringArrayList(CHECKED_RESOURCE);
            // The adapter must exist before the request, because `onSucceed` fills `mDataList` and
            // notifies `mAdapter`.
            initAdapter();
            getResourceList(mMyResourceType);
        }
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        /**
         * 设置自定义的下拉刷新和加载更多视图
         */
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ResourceListAdapter(mContext, mDataList, mCheckedResource, mActivity);
        // The adapter's own load-more is switched off, because paging is driven by
        // BGARefreshLayout through `onBGARefreshLayoutBeginLoadingMore`.
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);
    }


    /**
     * Puts the type code and checked ids into the arguments so that `initData` can read them back.
     */
    public static ChooseMyResourceListFragment newInstance(int my_resource_type, ArrayList<String> checkedResource) {
        Bundle bundle = new Bundle();
        bundle.putInt(MY_RESOURCE_TYPE, my_resource_type);
        bundle.putStringArrayList(CHECKED_RESOURCE, checkedResource);
        ChooseMyResourceListFragment fragment = new ChooseMyResourceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 请求我的资源数据
     *
     * @param my_resource_type
     */
    public void getResourceList(int my_resource_type) {
        // A request needs both an access token and a subject code. If either is missing, only a
        // toast is shown and no callback follows.
        if (mApp.getAccessTokenBean() != null
                && mApp.getAccessTokenBean().getAccess_token() != null
                && mApp.getSubject() != null
                && mApp.getSubject().getCode() != null) {
            switch (my_resource_type) {
                case 0:
                    // Each branch sends the same token, subject code, page size of 10 and current
                    // page. Only the presenter method differs.
                    mPresenter.getMyFavResourceList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, mCurrPage);
                    break;
                case 1:
                    mPresenter.getMyUpLoadResourceList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, mCurrPage);
                    break;
                case 2:
                    mPresenter.getMyDownloadResourceList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, mCurrPage);
                    break;
            }
        } else {
            ToastUtil.show(mContext, "参数错误");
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
        // The loading state is shown only while the list is empty, so a refresh or load-more over
        // existing rows keeps them visible.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ResourceBean>> data) {
        checkResultData(data);
        // A response for page 1 replaces the list; any later page is appended to it.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        // For example, a first response with 23 items total and 10 rows sets `mTotal` to 23 and
        // shows the content state.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        } else {
            // An empty later page leaves the current state view alone, so rows already loaded stay
            // on screen.
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // When the network is up, the failing call's message is shown. On page 1, the error view
        // also becomes a tap target that retries the same type.
        if (AppTools.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getResourceList(mMyResourceType);
                    }
                });
            }
        } else {
            // With no network, page 1 shows the network-error state, while a later page only shows
            // a toast so the loaded rows stay visible.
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
        // Both refresh and load-more animations are stopped after any request finishes, because
        // either gesture may have started it.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }


    /**
     * 界面刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Going back to page 1 makes `onSucceed` clear the old rows before adding the new ones.
        mCurrPage = 1;
        getResourceList(mMyResourceType);
    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // For example, with `mTotal` 23: page 1 (23 > 10) loads page 2, page 2 (23 > 20) loads
        // page 3, and page 3 (23 > 30 is false) stops. Returning true keeps the load-more view
        // showing until `onFinish`.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getResourceList(mMyResourceType);
            return true;
        } else {
            // The "no more data" toast is skipped on page 1, where the whole list fits on one
            // page.
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
        }
        return false;
    }

}
