/*
 * Shows the signed-in user's collected questions in a pull-to-refresh list, ten per page.
 * Pull-down and load-more gestures from the refresh layout set mCurrPage and ask the presenter for
 * that page, and the presenter answers through onStarted, then onSucceed or onFail, then onFinish.
 * onSucceed replaces the rows on page 1 and appends them on later pages. The multi-state view
 * switches between loading, content, empty and error only for page 1. mTotal from the last
 * non-empty reply decides whether another page exists.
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
import com.dalvolor.course.helper.adapter.recycleview.QuestionListAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.QuestionBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.QuestionAnswerContract;
import com.dalvolor.course.helper.mvp.presenter.QuestionAnswerPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class QuestionCollectionListFragment extends BaseFragment<QuestionAnswerPresenter> implements
        QuestionAnswerContract.View<BaseBean<List<QuestionBean>>>,BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Item count reported with the last non-empty reply; it stays 0 until such a reply arrives, so
     * load-more requests nothing before then.
     */
    private long mTotal = 0;
    /**
     * One-based page last requested; onFail steps it back when a later page fails.
     */
    private int mCurrPage = 1;
    /**
     * The list handed once to the adapter; it is cleared and refilled in place, never replaced, so
     * the adapter keeps showing this same list.
     */
    private ArrayList<QuestionBean> mDataList;
    private QuestionListAdapter mAdapter;

    public static QuestionCollectionListFragment newInstance() {
        QuestionCollectionListFragment fragment = new QuestionCollectionListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_question_answer,container,false);
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The refresh layout is configured straight after the base view is created, so it must
        // already be bound by then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState, mRefreshLayout);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取列表
     */
    private void getQuestionList(){
        // Nothing is sent without an access token; the page size 10 must match the 10 used in
        // onBGARefreshLayoutBeginLoadingMore.
        if(mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null ){
            mPresenter.getMyQuestionCollectionList(mApp.getAccessTokenBean().getAccess_token(),10,mCurrPage);
        }
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
    }

    @Override
    protected void initData() {
        initAdapter();
        getQuestionList();
    }

    /**
     * 初始化RecyclerView
     */
    private void initAdapter(){
        mDataList = new ArrayList<>();
        mAdapter = new QuestionListAdapter(getActivity(),mDataList);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected QuestionAnswerPresenter onCreatePresenter() {
        return new QuestionAnswerPresenter(this);
    }

    /**
     * 刷新
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Back to page 1 so onSucceed clears the rows before adding the reply.
        mCurrPage = 1;
        getQuestionList();
    }

    /**
     * 加载更多
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean result = true;
        // Another page exists only while the total exceeds what the pages so far hold: with mTotal
        // 25, page 2 asks for page 3 (25 > 20), and on page 3 the test 25 > 30 fails.
        if(mTotal > mCurrPage * 10){
            mCurrPage += 1;
            getQuestionList();
        }else{
            // The toast appears only once paging has begun; a single short page ends silently.
            if(mCurrPage > 1 ){
                ToastUtil.show(mContext,R.string.no_data);
            }
            result = false;
            refreshLayout.endLoadingMore();
        }

        return result;
    }

    /**
     * 获取收藏问题列表
     * @param methodName
     */
    @Override
    public void onStarted(String methodName) {
        // The loading state is shown only over an empty list, so a refresh keeps existing rows on
        // screen; a null list means the adapter has not been set up yet.
        if(mDataList != null && mDataList.size() < 1){
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    /**
     * 获取收藏问题列表
     * @param data
     */
    @Override
    public void onSucceed(BaseBean<List<QuestionBean>> data) {
        checkResultData(data);

        // Page 1 replaces the rows, later pages append to them.
        if(mCurrPage < 2){
            mDataList.clear();
        }

        if(data != null && data.getData() != null && data.getData().size() > 0){
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if(mCurrPage == 1){
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        }else{
            // An empty reply on any page leaves mTotal at its last value; only page 1 switches to
            // the empty state.
            if(mCurrPage == 1){
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取收藏问题列表
     * @param functionName
     * @param dataError
     */
    @Override
    public void onFail(String functionName, String dataError) {
        // With a network, page 1 gets the error state and a tap handler that asks again for the
        // current page, which is 1 when it is set, while later pages show only the message toast;
        // without one, page 1 shows the network-error state.
        if(AppTools.isNetworkAvailable(mContext)){
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext,functionName));
            if(mCurrPage == 1){
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQuestionList();
                    }
                });
            }
        }else{
            if(mCurrPage == 1){
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            }else{
                ToastUtil.show(mContext,R.string.net_error_please_check);
            }

        }
        // A later page that failed is asked for again by the next load-more.
        if(mCurrPage > 1){
            mCurrPage--;
        }
    }

    /**
     * 获取收藏问题列表 结束回调
     */
    @Override
    public void onFinish() {
        // Ends both indicators, since this one callback closes either a pull-down refresh or a
        // load-more.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }
}
