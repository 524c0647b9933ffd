/*
 * Lists a course's comments in pages of 10, with pull-to-refresh, load-more and a star rating for
 * the course average. `initData` builds the adapter, reads the course id and score from the
 * arguments, sets the stars and requests page 1. The presenter callbacks update `mDataList`, the
 * state view and the refresh layout. `mCurrPage` and `mTotal` are shared with the refresh delegate
 * and the comment event handler. Tapping a row opens the reply screen for that comment.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.CommentListAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.config.CommentType;
import com.dalvolor.course.helper.config.ScoreConfig;
import com.dalvolor.course.helper.event.CommentEvent;
import com.dalvolor.course.helper.mvp.contract.PublicContract;
import com.dalvolor.course.helper.mvp.presenter.PublicPresenter;
import com.dalvolor.course.helper.ui.activity.CommentReplyActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.hedgehog.ratingbar.RatingBar;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CourseCommentFragment extends BaseFragment<PublicPresenter> implements PublicContract.View<BaseBean<List<CommentBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.ratingbar)
    RatingBar mRtbScore;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Keys written by `newInstance` and read back by `initData`.
     */
    private static final String COURSE_ID = "course_id";
    private static String AVG_SCORE = "para_resource_avg_score";

    /**
     * `getString` can replace this empty default with null, which is why `getCommentData` checks
     * for null.
     */
    private String mCourseId = "";
    /**
     * The average score from the arguments. Half of it is converted to stars.
     */
    private float mAvgScore;
    /**
     * Total comment count from the server. It is only updated when a response contains at least
     * one comment.
     */
    private long mTotal = 0;
    /**
     * One-based page of the latest request. Refresh and comment events reset it to 1, and
     * load-more increments it.
     */
    private int mCurrPage = 1;

    private CommentListAdapter mAdapter;
    private ArrayList<CommentBean> mDataList;


    public static CourseCommentFragment newInstance(String course_id, float course_score) {
        CourseCommentFragment fragment = new CourseCommentFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, course_id);
        args.putFloat(AVG_SCORE, course_score);
        fragment.setArguments(args);
        return fragment;
    }

    public CourseCommentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // `mRefreshLayout` must already be bound once `super.onCreateView` returns, because it is
        // configured right away.
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState, mRefreshLayout);
        return mView;
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_course_comment, container, false);

    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        /**
         * 设置自定义的下拉刷新和加载更多视图
         */
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // `position` indexes the adapter's data directly, so the clicked comment's id is taken
        // from the same list the rows show.
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the reply screen with the course id, the clicked comment's id and the
                // course comment type name.
                CommentReplyActivity.startActivity(
                        getActivity(),
                        mCourseId,
                        mAdapter.getData().get(position).getId(),
                        CommentType.COMMENT_COURSE.getName());
            }

            // Long presses do nothing.
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


    }

    @Override
    protected void initData() {
        // The adapter is created before the arguments are checked, so it exists even when there
        // are none. `onSucceed` relies on `mDataList` and `mAdapter` being present.
        initAdapter();
        if (getArguments() != null) {
            mCourseId = getArguments().getString(COURSE_ID);
            mAvgScore = getArguments().getFloat(AVG_SCORE);
            // The average is halved before `ScoreConfig` converts it to a star value. For example,
            // an average of 8.0 is passed in as 4.0.
            mRtbScore.setStar(ScoreConfig.getStar(mAvgScore / 2));
        }
        getCommentData(mCurrPage);

    }

    /**
     * 请求评论数据
     *
     * @param page
     */
    private void getCommentData(int page) {
        // A request needs an access token and a non-null course id. If either is missing, nothing
        // is sent and no callback follows.
        if (mApp.getAccessTokenBean() != null
                && mApp.getAccessTokenBean().getAccess_token() != null
                && mCourseId != null) {
            // Page size and page number travel as strings. The size of 10 must match the
            // `mCurrPage * 10` test in load-more.
            mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(), "10", page + "", CommentType.COMMENT_COURSE.getName(), mCourseId);
        }
    }

    /**
     * 界面刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes `onSucceed` replace the rows instead of adding to them.
        mCurrPage = 1;
        getCommentData(mCurrPage);
    }


    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new CommentListAdapter(mDataList, mContext);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected PublicPresenter onCreatePresenter() {
        return new PublicPresenter(this);
    }


    @Override
    public void onStarted(String methodName) {
        // The loading state is shown only when there are no rows yet, so existing comments stay
        // visible during refresh or load-more.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<CommentBean>> data) {
        checkResultData(data);
        // Page 1 replaces the list; later pages are appended.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        } else {
            // Only a first page with no comments shows the empty state. Its text is changed to the
            // no-comments message and its icon removed.
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_course_comment);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFail(String functionName, String dataError) {

        // Any failure, on whatever page, swaps the list for a full error view. `mCurrPage` is left
        // as it is, so tapping the error view requests that same page again.
        if (AppTools.isNetworkAvailable(mContext)) {
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setText(R.string.comment_load_fail);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCommentData(mCurrPage);
                        }
                    });
        } else {
            // With no network, the network-error state is shown with its icon removed. No retry
            // listener is set here.
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null, null, null, null);

        }
    }


    @Override
    public void onFinish() {
        // Both animations are stopped because either gesture may have started the finished
        // request.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }


    /**
     * 界面刷新、加载
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        // Only events whose type matches course comments trigger a reload. Setting `mCurrPage` to
        // 1 makes `onSucceed` clear the list, while the page actually sent comes from
        // `AppTools.getRefPage()`.
        if (event.getType().equals(CommentType.COMMENT_COURSE.getName())) {
            mCurrPage = 1;
            getCommentData(AppTools.getRefPage());
        }
    }


    /**
     * 上拉加载更多
     *
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // For example, with `mTotal` 15: page 1 (15 > 10) loads page 2, then page 2 (15 > 20 is
        // false) stops. Returning true keeps the load-more view showing until `onFinish`.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getCommentData(mCurrPage);
            return true;
        } else {
            // The "no more data" toast only appears after at least one extra page has been loaded.
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
        }
        return false;
    }
}
