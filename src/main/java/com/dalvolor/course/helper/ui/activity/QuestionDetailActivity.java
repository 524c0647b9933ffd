/*
 * Shows one question and a paged list of its answers, lets the user collect or uncollect the
 * question, and opens the answer, photo viewer and add-answer screens. initData reads the question
 * id from the intent and asks QuestionDetailPresenter for the detail and for page 1 of the
 * answers. The presenter reports back through the succeed, onFail, onStarted and onFinish
 * callbacks. mCurrPage and mTotal are shared by the refresh delegate and the answer callback; they
 * decide whether the list is replaced or appended to, and whether another page exists.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.AnswerListInQuestionAdapter;
import com.dalvolor.course.helper.adapter.recycleview.QuestionPhotolistAdapter;
import com.dalvolor.course.helper.adapter.recycleview.QuestionTagAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.QuestionBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.TagBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.AddAnswerSucEvent;
import com.dalvolor.course.helper.mvp.contract.QuestionDetailContract;
import com.dalvolor.course.helper.mvp.presenter.QuestionDetailPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.photoview.DoDoPhotoViewActivity;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;

/**
 * 问题详情：问题内容、图片、标签和回答列表，可收藏问题、进入回答
 */
public class QuestionDetailActivity extends BaseActivity<QuestionDetailPresenter> implements QuestionDetailContract.View<BaseBean<Object>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Extras key shared by startActivity, which writes the id, and initData, which reads it.
     */
    private static final String QUESTION_ID = "question_id";
    /**
     * Collect type of a question (public/addCollect).
     */
    private static final String COLLECT_TYPE = "question";

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_username)
    TextView mTvUserName;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.rv_tag)
    RecyclerView mRvTag;
    @Bind(R.id.tv_answer_count)
    TextView mTvAnswerCount;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Null when the intent has no extras or no id; then neither request is sent, and the answer
     * list shows a parameter-error toast.
     */
    private String mQuestionId;
    /**
     * Last question shown; it stays null until the detail loads, and while null the collect toggle
     * does nothing and photo taps open no viewer.
     */
    private QuestionBean mQuestion;
    /**
     * Backs mAdapter; cleared and refilled for page 1, appended to for later pages.
     */
    private ArrayList<AnswerBean> mDataList;
    private AnswerListInQuestionAdapter mAdapter;
    private ArrayList<String> mPhotoList = new ArrayList<>();
    private QuestionPhotolistAdapter mPhotoAdapter;
    private ArrayList<TagBean> mTagList = new ArrayList<>();
    private QuestionTagAdapter mTagAdapter;
    /**
     * 1-based page of answers last asked for.
     */
    private int mCurrPage = 1;
    /**
     * Total answer count from the last answer response; compared with mCurrPage * 10 to tell
     * whether another page exists.
     */
    private long mTotal = 0;
    /**
     * Mirrors the question's is_collect flag and decides whether the right title-bar text adds or
     * removes the collection.
     */
    private boolean isCollect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mRefreshLayout is used straight after super.onCreate, so the views must already be bound
        // by the time it returns.
        super.onCreate(savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        // Through this delegate a pull-down calls onBGARefreshLayoutBeginRefreshing and reaching
        // the end calls onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(true);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_question_detail);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setNestedScrollingEnabled(false);
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The title is read from mTvTitle on screen, not from mQuestion, and passed on
                // with the tapped answer's id.
                AnswerDetailActivity.startActivity(mContext, mDataList.get(position).getId(), mTvTitle.getText().toString());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Four columns, matching the at most four photos showQuestion keeps.
        mRvPhoto.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvPhoto.setNestedScrollingEnabled(false);
        mRvPhoto.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer gets the full picture list, not the trimmed mPhotoList, so the tapped
                // position indexes it directly; for example, tapping the fourth tile of seven
                // pictures opens index 3.
                if (mQuestion != null && mQuestion.getPic() != null) {
                    DoDoPhotoViewActivity.startActivity(QuestionDetailActivity.this, new ArrayList<String>(mQuestion.getPic()), position);
                }
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mRvTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRvTag.setNestedScrollingEnabled(false);
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getCenterTv().setText(R.string.question_detail_title);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // The collect state is known only once the question has loaded.
                if (mQuestion == null || mApp.getAccessTokenBean() == null || mApp.getAccessTokenBean().getAccess_token() == null) {
                    return;
                }
                // The request is picked from the local flag; isCollect changes only in the success
                // callbacks, so a failed request leaves the text as it was.
                if (isCollect) {
                    mPresenter.delCollection(mApp.getAccessTokenBean().getAccess_token(), mQuestionId, COLLECT_TYPE);
                } else {
                    mPresenter.addCollection(mApp.getAccessTokenBean().getAccess_token(), mQuestionId, COLLECT_TYPE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
        mAdapter = new AnswerListInQuestionAdapter(mContext, mDataList);
        mRvList.setAdapter(mAdapter);
        mPhotoAdapter = new QuestionPhotolistAdapter(mContext, mPhotoList);
        mRvPhoto.setAdapter(mPhotoAdapter);
        mTagAdapter = new QuestionTagAdapter(mContext, mTagList);
        mRvTag.setAdapter(mTagAdapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mQuestionId = bundle.getString(QUESTION_ID);
        }
        getQuestionDetail();
        getAnswerList(mCurrPage);
    }

    @Override
    protected QuestionDetailPresenter onCreatePresenter() {
        return new QuestionDetailPresenter(this);
    }

    /**
     * Sends AppTools.getRefPage() as a string along with the token and id; nothing is sent without
     * an id or an access token.
     */
    private void getQuestionDetail() {
        if (mQuestionId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getQuestionDetail(mApp.getAccessTokenBean().getAccess_token(), mQuestionId, AppTools.getRefPage() + "");
        }
    }

    /**
     * Page size 10, the same as in onBGARefreshLayoutBeginLoadingMore.
     */
    private void getAnswerList(int page) {
        if (mQuestionId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            // The caller sets mCurrPage before this call, and onGetAnswerSucceed reads it to
            // decide between replacing and appending.
            mPresenter.getQuestionAnswerList(mApp.getAccessTokenBean().getAccess_token(), mQuestionId, 10, page);
        } else {
            // Only the answer request reports a missing id or token; getQuestionDetail skips
            // silently.
            ToastUtil.show(mContext, "参数错误");
        }
    }

    /**
     * 回答成功或赞同后刷新回答列表与回答数
     */
    @Subscribe
    public void onEventMainThread(AddAnswerSucEvent event) {
        // mCurrPage goes back to 1 so that onGetAnswerSucceed replaces the list instead of
        // appending to it.
        mCurrPage = 1;
        getQuestionDetail();
        getAnswerList(AppTools.getRefPage());
    }

    @OnClick(R.id.tv_add_answer)
    public void onClick(View view) {
        if (mQuestionId != null) {
            AddAnswerActivity.startActivity(QuestionDetailActivity.this, mQuestionId);
        }
    }

    public static void startActivity(Context fromActivity, String question_id) {
        Intent intent = new Intent(fromActivity, QuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(QUESTION_ID, question_id);
        intent.putExtras(bundle);
        // From a non-activity Context such as the application, Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity; an Activity caller keeps its own task.
        if (!(fromActivity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        fromActivity.startActivity(intent);
    }

    private void showQuestion(QuestionBean question) {
        mTvTitle.setText(question.getTitle());
        mTvUserName.setText(question.getUser_name());
        // post_time is turned into a string and run through TimeStamp2Date and then getDate for
        // display.
        mTvTime.setText(AppTools.getDate(AppTools.TimeStamp2Date("" + question.getPost_time())));
        AppTools.loadCircleImg(mContext, question.getUser_avatar(), mIvIcon);
        mTvContent.setText(question.getContent());
        // A question with null or empty content has its content view hidden, so it leaves no blank
        // space.
        mTvContent.setVisibility(question.getContent() == null || question.getContent().length() == 0 ? View.GONE : View.VISIBLE);
        // A null answer count is shown as 0.
        mTvAnswerCount.setText(String.format(getString(R.string.question_answer_count), question.getAnswer_num() == null ? "0" : question.getAnswer_num()));
        // At most 4 photos are shown; the 4th carries "+N" for the rest.
        mPhotoList.clear();
        int photoCount = 0;
        if (question.getPic() != null) {
            // subList is bounded by min(4, size): a list of 2 photos is copied whole, and a list
            // of 7 keeps its first 4.
            mPhotoList.addAll(question.getPic().subList(0, Math.min(4, question.getPic().size())));
            // photoCount is the number left out: 7 photos give 7 - 4 = 3, while 4 or fewer, or no
            // pic list at all, give 0.
            photoCount = question.getPic().size() - mPhotoList.size();
        }
        mPhotoAdapter.setPhotoCount(photoCount);
        mPhotoAdapter.notifyDataSetChanged();
        mTagList.clear();
        if (question.getTags() != null) {
            mTagList.addAll(question.getTags());
        }
        mTagAdapter.notifyDataSetChanged();
        // Any is_collect value other than 1 counts as not collected.
        isCollect = question.getIs_collect() == 1;
        showCollect();
    }

    private void showCollect() {
        mTitleBar.getRightTv().setText(isCollect ? R.string.collected : R.string.collect);
    }

    @Override
    public void onGetQuestionSucceed(BaseBean<Object> data) {
        // checkResultData receives every response, even a null one, before anything is read from
        // it.
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The payload is cast to QuestionBean, so the presenter must deliver that type to this
            // callback.
            mQuestion = (QuestionBean) data.getData();
            showQuestion(mQuestion);
        }
    }

    @Override
    public void onGetAnswerSucceed(BaseBean<Object> data) {
        checkResultData(data);
        // Page 1 replaces the list and later pages append to it; the page checked is the one last
        // requested.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null) {
            // mTotal changes only when data arrives, so a response with no data keeps the previous
            // total.
            mTotal = data.getTotal();
            mDataList.addAll((Collection) data.getData());
        }
        // A successful call with no rows still shows the empty view, with its text set to
        // no_question_answer.
        if (mDataList.size() > 0) {
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_question_answer);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectionSucceed(BaseBean<Object> data) {
        checkResultData(data);
        // Success needs a ResultBean whose status is true; any other result leaves isCollect and
        // the title text unchanged.
        if (data != null && data.getData() != null && ((ResultBean) data.getData()).isStatus()) {
            isCollect = true;
            showCollect();
            ToastUtil.show(mContext, "收藏成功");
        }
    }

    @Override
    public void onCancelCollectionSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null && ((ResultBean) data.getData()).isStatus()) {
            isCollect = false;
            showCollect();
            ToastUtil.show(mContext, "已取消收藏");
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // A failed first page of answers shows the error view, which retries on a tap.
        if ("getQuestionAnswerList".equals(functionName) && mCurrPage == 1) {
            if (AppTools.isNetworkAvailable(mContext)) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries mCurrPage, which is still 1 in this branch.
                        getAnswerList(mCurrPage);
                    }
                });
            } else {
                // Without a network, the network-error view is shown and no retry handler is set
                // on it.
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            }
        } else {
            // Every other failure, including one on a later page, only shows the message
            // InterFaceResultMsg gives for the failed function.
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        }
    }

    @Override
    public void onStarted(String methodName) {
        // Answer-list loads show no loading dialog, while the detail and collect requests do;
        // onFinish dismisses it for all of them.
        if (!"getQuestionAnswerList".equals(methodName)) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        // Both refresh states and the dialog are ended on every finished request, whichever kind
        // it was.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        mLoadingDialog.dismiss();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down reloads the question as well as page 1 of the answers.
        mCurrPage = 1;
        getQuestionDetail();
        getAnswerList(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // More pages exist while the total exceeds the rows loaded so far: a total of 25 on page 2
        // gives 25 > 20, so page 3 is requested; on page 3, 25 > 30 fails.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getAnswerList(mCurrPage);
            return true;
        }
        // The no-data toast is skipped on page 1, so a list that fits one page does not announce
        // its end.
        if (mCurrPage > 1) {
            ToastUtil.show(mContext, R.string.no_data);
        }
        // The load-more state is ended here because no request will end it, and false reports that
        // nothing is loading.
        refreshLayout.endLoadingMore();
        return false;
    }
}
