/*
 * Shows the subjects offered for one semester and continues the edit chain. startActivity parcels
 * the chosen semester. initData unpacks it, shows its name, sets up an empty list and, when the
 * app holds an access token, asks the ResourcePresenter for subjects using the semester's code.
 * Presenter callbacks drive the multi-state container: loading while the list is empty, content or
 * empty after success, and error or network error after failure, where tapping the error view
 * retries. Tapping a subject opens ModifyVersionActivity with both the semester and the subject,
 * and a ModifyCompleteEvent closes this screen.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ModifySemsterSubjectAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.ModifyCompleteEvent;
import com.dalvolor.course.helper.mvp.contract.ResourceContract;
import com.dalvolor.course.helper.mvp.presenter.ResourcePresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述:修改科目
 */
public class ModifySubjectActivity extends BaseActivity<ResourcePresenter> implements ResourceContract.View<BaseBean<List<SubjectBean>>> {

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    @Bind(R.id.tv_select_info)
    TextView mTvSelectInfo;

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * Extra key shared by startActivity and initData for the parcelled semester.
     */
    private static String CHOOSE_SEMESTER = "dodo_default_choose_semester";
    private ModifySemsterSubjectAdapter mAdapter;
    private ArrayList<ValueNameBean> mDataList;
    /**
     * The semester received from the caller; its code is the parameter of both the first subject
     * request and the retry.
     */
    private ValueNameBean mChooseSemester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_modify_subject);
    }

    @Override
    protected void initView() {

        initTitleBar();

        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the semester kept from the intent and the tapped subject row are passed on
                // to the next step.
                ModifyVersionActivity.startActivity(ModifySubjectActivity.this,mChooseSemester,mDataList.get(position));
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    public void initTitleBar(){
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener(){
            @Override
            public void OnLeftImgClick() {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            // mChooseSemester is set only here, so the request below and the item taps depend on a
            // bundle being present, which startActivity always supplies.
            mChooseSemester = bundle.getParcelable(CHOOSE_SEMESTER);
            mTvSelectInfo.setText(mChooseSemester.getName());
        }
        initAdapter();
        // Without an access token no request is sent, and the list stays empty in whatever state
        // the container already shows.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null){
            mPresenter.getSubjectList(mApp.getAccessTokenBean().getAccess_token(),mChooseSemester.getCode());
        }
    }

    private void initAdapter(){
        mDataList = new ArrayList<>();
        mAdapter = new ModifySemsterSubjectAdapter(this,mDataList);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    @Override
    public void onStarted(String methodName) {

        // The loading state replaces the view only when there are no rows yet, so a repeated
        // request keeps the existing rows on screen.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Subscribe
    public void onEventMainThread(ModifyCompleteEvent event){
        finish();
    }

    @Override
    public void onSucceed(BaseBean<List<SubjectBean>> data) {
        checkResultData(data);
        mDataList.clear();
        // Each SubjectBean becomes a ValueNameBean with its code copied into both id and code and
        // its name kept, the same shape ModifySmesterActivity builds for semesters. For example, a
        // subject with code "A" and name "B" yields id "A", code "A", name "B".
        if (data != null && data.getData() != null && data.getData().size() > 0){
            for (int i = 0; i < data.getData().size(); i++){
                ValueNameBean bean = new ValueNameBean();
                bean.setId(data.getData().get(i).getCode());
                bean.setCode(data.getData().get(i).getCode());
                bean.setName(data.getData().get(i).getName());
                mDataList.add(bean);
            }
            mAdapter.notifyDataSetChanged();
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            // A null response, a null payload or zero subjects shows the empty view.
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a connection, the failure is handled as a server error: a toast from the FailMsg
        // map, the error view, and a click handler on that view that resends the subject request
        // after the same token check. Without a connection, only the network-error view is shown.
        if (AppTools.isNetworkAvailable(this)){
            ToastUtil.show(mContext, InterFaceResultMsg.FailMsg.get(functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null){
                        mPresenter.getSubjectList(mApp.getAccessTokenBean().getAccess_token(),mChooseSemester.getCode());
                    }
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
        // This second toast runs in both branches, so with a connection two messages appear.
        ToastUtil.show(mContext,InterFaceResultMsg.getErrMsg(mContext,functionName));
    }

    @Override
    public void onFinish() {
        // Dismisses the loading dialog kept by the base activity.
        mLoadingDialog.dismiss();
    }

    //跳转
    public static void startActivity(Activity fromActivity, ValueNameBean chooseSemester){
        // Plain startActivity, not for a result: this screen returns nothing to its caller, and a
        // ModifyCompleteEvent is what closes it.
        Intent intent = new Intent(fromActivity,ModifySubjectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHOOSE_SEMESTER,chooseSemester);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
}
