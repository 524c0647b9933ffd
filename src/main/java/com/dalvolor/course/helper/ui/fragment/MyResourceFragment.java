/*
 * Shows the user's favourited, uploaded or downloaded resources, chosen by a type number passed in
 * the arguments, as a paged list with pull-to-refresh and load-more. initData reads the type,
 * builds the adapter and asks the presenter for page 1. The presenter reports back through
 * onStarted, onSucceed, onFail and onFinish, which fill the list and switch the MultiStateView
 * between loading, content, empty and error views. All requests share mCurrPage: refresh resets it
 * to 1, load-more raises it, and a failed later page lowers it again.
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
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述 ：我的资源 收藏、上传、下载 Fragment
 */
public class MyResourceFragment extends BaseFragment<ResourcePresenter> implements ResourceContract.View<BaseBean<List<ResourceBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Arguments key that newInstance writes and initData reads back.
     */
    private static final String MY_RESOURCE_TYPE = "my_resource_type";
    /**
     * Total count from the last non-empty response; load-more compares it with the number of rows
     * already paged in.
     */
    private long mTotal = 0;
    /**
     * One-based page number sent with every request, ten rows per page.
     */
    private int mCurrPage = 1;

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    private ArrayList<ResourceBean> mDataList;
    private ResourceListAdapter mAdapter;

    /**
     * 0 means favourites, 1 uploads, 2 downloads; any other value makes getResourceList send
     * nothing.
     */
    private int mMyResourceType = 0;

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
        return inflater.inflate(R.layout.fragment_choose_my_resource_list, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // mRefreshLayout is a bound field, so it is only usable after super.onCreateView has
        // inflated and bound the layout.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState, mRefreshLayout);
        return view;
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, which selects favourites.
            mMyResourceType = bundle.getInt(MY_RESOURCE_TYPE);
            initAdapter();
            getResourceList(mMyResourceType);
        }
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {

        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    private void initAdapter() {
        mDataList = new ArrayList<ResourceBean>();
        mAdapter = new ResourceListAdapter(mContext, mDataList);
        // The adapter's own load-more is off because paging is driven by the refresh layout's
        // delegate callbacks.
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);
    }

    public static MyResourceFragment newInstance(int myResourceType) {

        Bundle bundle = new Bundle();
        bundle.putInt(MY_RESOURCE_TYPE, myResourceType);
        MyResourceFragment fragment = new MyResourceFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    public void getResourceList(int myResourceType) {
        // If any of the token or subject code values is missing, only a toast is shown and no
        // request is sent.
        if (mApp.getAccessTokenBean() == null || mApp.getAccessTokenBean().getAccess_token() == null || mApp.getSubject() == null || mApp.getSubject().getCode() == null) {
            ToastUtil.show(mContext, "参数错误");
            return;
        }
        // The page size of 10 must match the 10 used in onBGARefreshLayoutBeginLoadingMore, or
        // paging will skip or repeat rows.
        switch (myResourceType) {
            case 0:
                //收藏
                mPresenter.getMyFavResourceList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, mCurrPage);
                break;
            case 1:
                //上传
                mPresenter.getMyUpLoadResourceList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, mCurrPage);
                break;
            case 2:
                //下载
                mPresenter.getMyDownloadResourceList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, mCurrPage);
                break;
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
        // The loading view appears only while the list is empty, so loading more keeps the rows
        // already shown.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ResourceBean>> data) {
        checkResultData(data);

        // A page-1 result replaces the list, while later pages are appended to it.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            // mTotal changes only when rows arrive, so an empty later page keeps the earlier
            // total.
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());

            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        } else if (mCurrPage == 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a network connection the server error is toasted, and on page 1 the error view also
        // retries the request when tapped.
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
            if (mCurrPage == 1) {
                // Without a network, page 1 shows the network-error view, while a later page only
                // toasts so the rows already shown stay visible.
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
        // Both indicators are ended because the same callback follows both refresh and load-more
        // requests.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Refresh always restarts at page 1, and onSucceed then clears the old rows.
        mCurrPage = 1;
        getResourceList(mMyResourceType);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // With a total of 25 on page 2, 25 > 20, so page 3 is requested; on page 3, 25 > 30 fails
        // and loading stops.
        if (mTotal > mCurrPage * 10) {
            mCurrPage += 1;
            getResourceList(mMyResourceType);
            return true;
        } else {
            // The no-more-data toast shows only past page 1, so a list that fits on one page ends
            // without a message.
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            bgaRefreshLayout.endLoadingMore();
            // Returning false tells the layout that no load was started.
            return false;
        }
    }

}
