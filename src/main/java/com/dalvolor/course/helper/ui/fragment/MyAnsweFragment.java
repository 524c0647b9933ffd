/*
 * Shows a paged list of answers fetched with the app's access token and subject code, with
 * pull-to-refresh and load-more. The refresh and load-more callbacks set mCurrPage and call
 * getMyAnswerList, which asks the presenter for ten items of that page. The presenter reports back
 * through onStarted, onSucceed, onFail and onFinish. mCurrPage and mTotal hold the shared paging
 * state, and the multi-state view changes mostly while page 1 is shown.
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
import com.dalvolor.course.helper.adapter.recycleview.MyAnswerAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.QuestionAnswerContract;
import com.dalvolor.course.helper.mvp.presenter.QuestionAnswerPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class MyAnsweFragment extends BaseFragment<QuestionAnswerPresenter> implements QuestionAnswerContract.View<BaseBean<List<AnswerBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Item count from the last non-empty reply; with the page size of 10 it decides whether
     * another page exists.
     */
    private long mTotal = 0;
    /**
     * The 1-based page last requested: reset to 1 on refresh, raised by load-more, and lowered
     * when a later page fails.
     */
    private int mCurrPage = 1;
    MyAnswerAdapter mAdapter;
    /**
     * The list handed to the adapter; onSucceed clears and refills this same instance, then
     * notifies the adapter.
     */
    private ArrayList<AnswerBean> mDataList;

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_answer, container, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState, mRefreshLayout);
        return rootView;
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    protected void  initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout){
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
    }

    @Override
    protected void initData() {
        // The adapter and list are set up before the first request, so the presenter callbacks
        // find mDataList in place.
        initAdapter();
        getMyAnswerList();
    }


    private void initAdapter(){
        mDataList = new ArrayList<>();
        mAdapter = new MyAnswerAdapter(mContext,mDataList);
        mRvList.setAdapter(mAdapter);
        updateList();
    }

    private void getMyAnswerList(){
        // A request needs both the access token and the subject code; if either is missing, no
        // request is made.
        if(mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null
                && mApp.getSubject() != null && mApp.getSubject().getCode() != null){
            mPresenter.getSubjectMyAnswerList(mApp.getAccessTokenBean().getAccess_token(),mApp.getSubject().getCode(),10,mCurrPage);
        }
    }

    private void updateList(){
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected QuestionAnswerPresenter onCreatePresenter() {
        return new QuestionAnswerPresenter(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mCurrPage = 1;
        getMyAnswerList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // More pages exist while the total exceeds the items covered so far. With mTotal 25 on
        // page 2, 25 > 20, so page 3 is requested and true is returned; on page 3, 25 > 30 fails,
        // so the no-data toast shows and false is returned.
        if(mTotal > (mCurrPage * 10)){
            mCurrPage++;
            getMyAnswerList();
        }else if(mCurrPage > 1){
            ToastUtil.show(mContext,R.string.no_data);
            refreshLayout.endLoadingMore();
            return false;
        }else {
            refreshLayout.endLoadingMore();
            return false;
        }
        return true;
    }


    @Override
    public void onStarted(String methodName) {
        // The loading view appears only while the list is empty, so a refresh over existing items
        // keeps them visible.
        if(mDataList != null && mDataList.size() < 1){
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<AnswerBean>> data) {
        checkResultData(data);
        // Page 1 replaces the list; later pages append to it.
        if(mCurrPage < 2){
            mDataList.clear();
        }
        // mTotal changes only on a non-empty page, and an empty later page leaves the view state
        // as it is.
        if(data != null && data.getData() != null && data.getData().size() > 0){
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if(mCurrPage == 1){
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        }else if (mCurrPage == 1){
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a network, the error text for functionName is toasted; on page 1 a click on the
        // error view retries, asking for page 1 again.
        if (AppTools.isNetworkAvailable(mContext)){
            ToastUtil.show(mContext,InterFaceResultMsg.getErrMsg(mContext, functionName));
            if(mCurrPage == 1){
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMyAnswerList();
                    }
                });
            }
        }else {
            // Without a network, page 1 shows the network-error view, while a later page keeps the
            // list and only toasts.
            if(mCurrPage == 1){
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            }else {
                ToastUtil.show(mContext,R.string.net_error_please_check);
            }

        }
        // A later page that failed is asked for again by the next load-more.
        if(mCurrPage > 1){
            mCurrPage--;
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are ended because either a refresh or a load-more may have started the
        // request.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }
}
