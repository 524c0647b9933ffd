/*
 * Shows a pull-to-refresh list of questions for the current subject, ten per page: either the
 * user's own questions or all of them, depending on the type passed to newInstance. The type is
 * read from the arguments when the view is created, and getQuestionList picks the presenter call
 * from it. Refresh and load-more gestures and two event-bus events set mCurrPage and request a
 * page. The presenter replies through onStarted, onSucceed or onFail, and onFinish, which rebuild
 * the list, switch the multi-state view on page 1 and end the refresh indicators.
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
import com.dalvolor.course.helper.event.AddQuestionSucEvent;
import com.dalvolor.course.helper.event.ResourceNodeRefreshEvent;
import com.dalvolor.course.helper.mvp.contract.QuestionAnswerContract;
import com.dalvolor.course.helper.mvp.presenter.QuestionAnswerPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class QuestionListFragment extends BaseFragment<QuestionAnswerPresenter> implements
        QuestionAnswerContract.View<BaseBean<List<QuestionBean>>>,BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * 问题类型标识
     */
    private static final String QUESTION_TYPE = "xk_question_type";

    /**
     * 我的问题
     */
    public static final String MY_QUESTION = "my_question";

    /**
     * 全部问题
     */
    public static final String ALL_QUESTION = "all_question";

    /**
     * Holds MY_QUESTION or ALL_QUESTION; any other value, or null, makes getQuestionList send
     * nothing.
     */
    private String mType;   // 问题类型

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Item count from the last non-empty reply; it is set back to 0 when page 1 comes back empty,
     * which stops load-more.
     */
    private long mTotal = 0;
    private int mCurrPage = 1;
    private ArrayList<QuestionBean> mDataList;
    private QuestionListAdapter mAdapter;

    public static QuestionListFragment newInstance(String type) {
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle args = new Bundle();
        args.putString(QUESTION_TYPE, type);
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
        // The refresh layout is configured right after the base view is created, so it must
        // already be bound then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState, mRefreshLayout);
        if(getArguments() != null){
            mType = getArguments().getString(QUESTION_TYPE);
        }
        return view;
    }

    /**
     * 更改节点后  刷新列表数据
     * @param event
     */
    @Subscribe
    public void onEventMainThread(ResourceNodeRefreshEvent event){
        // Only a fragment currently visible reloads. The page is reset to 1 so onSucceed replaces
        // the rows, while the page number sent is whatever AppTools.getRefPage returns.
        if(isVisible()){
            mCurrPage = 1;
            getQuestionList(AppTools.getRefPage());
        }

    }

    /**
     * 添加问题成功
     * @param event
     */
    @Subscribe
    public void onEventMainThread(AddQuestionSucEvent event){
        // Same reload as for a node change, run after a question has been added.
        if(isVisible()){
            mCurrPage = 1;
            getQuestionList(AppTools.getRefPage());
        }

    }
    /**
     * 获取列表
     */
    private void getQuestionList(int refPage){
        // A request needs the type, an access token and a subject code; without any of them
        // nothing goes out and no presenter callback follows.
        if(mType == null) return;
        if(mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null
                && mApp.getSubject() != null && mApp.getSubject().getCode() != null){
            if(mType.equals(MY_QUESTION)){
                // The page size 10 here must stay equal to the 10 in
                // onBGARefreshLayoutBeginLoadingMore.
                mPresenter.getSubjectMyQuestionList(mApp.getAccessTokenBean().getAccess_token(),mApp.getSubject().getCode(),10,refPage);
            }else if(mType.equals(ALL_QUESTION)){
                mPresenter.getSubjectQuestionList(mApp.getAccessTokenBean().getAccess_token(),mApp.getSubject().getCode(),10,refPage);
            }
        }
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
    }

    @Override
    protected void initData() {
        initAdapter();
        getQuestionList(mCurrPage);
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
        mCurrPage = 1;
        getQuestionList(mCurrPage);
    }

    /**
     * 加载更多
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean result = true;
        // With mTotal 25, page 2 leads to a request for page 3 because 25 > 20; on page 3 the test
        // 25 > 30 fails and loading ends. With mTotal 0, nothing is requested.
        if(mTotal > mCurrPage * 10){
            mCurrPage += 1;
           getQuestionList(mCurrPage);
        }else{
            // The no-data toast is skipped when only the first page was ever loaded.
            if(mCurrPage > 1 ){
                ToastUtil.show(mContext,R.string.no_data);
            }
            // Returning false and ending loading-more leaves the layout with no load in progress.
            result = false;
            refreshLayout.endLoadingMore();
        }

        return result;
    }

    /**
     * 获取问题列表
     * @param methodName
     */
    @Override
    public void onStarted(String methodName) {
        // The loading state appears only over an empty list, so refreshing keeps existing rows
        // visible.
        if(mDataList != null && mDataList.size() < 1){
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    /**
     * 获取问题列表
     * @param data
     */
    @Override
    public void onSucceed(BaseBean<List<QuestionBean>> data) {
        checkResultData(data);

        // Page 1, whether it comes from a refresh or an event, replaces the rows; later pages
        // append.
        if(mCurrPage < 2){
            mDataList.clear();
        }

        // An empty later page leaves mTotal unchanged; an empty first page has nothing more to
        // load. The state view changes only on page 1.
        if(data != null && data.getData() != null && data.getData().size() > 0){
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if(mCurrPage == 1){
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        }else{
            if(mCurrPage == 1){
                mTotal = 0;
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取问题列表
     * @param functionName
     * @param dataError
     */
    @Override
    public void onFail(String functionName, String dataError) {
        // With a network, page 1 gets the error state and a tap handler that retries the current
        // page (1 when it is set), while later pages show only the message toast; without one,
        // page 1 shows the network-error state and later pages a toast.
        if(AppTools.isNetworkAvailable(mContext)){
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext,functionName));
            if(mCurrPage == 1){
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQuestionList(mCurrPage);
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
     * 获取问题列表 结束回调
     */
    @Override
    public void onFinish() {
        // Closes whichever indicator the request started, refresh or load-more.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }
}
