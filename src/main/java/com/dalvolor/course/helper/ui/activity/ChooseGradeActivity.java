/*
 * Shows a single-choice list of grades and returns the chosen one to the caller. initData reads a
 * preselected value from the intent and builds the adapter around an empty list. When the app's
 * semester, subject code and version code are all set, it also requests the grade list. The
 * success callback copies each grade into the list and switches the state view to content, while a
 * failed grade request shows an error or no-network state. Taps only move the selection inside the
 * adapter; the right title text puts its value and name into the result with code 8989 and
 * finishes.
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

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ChooseListAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.ResourceNodeContract;
import com.dalvolor.course.helper.mvp.presenter.ResourceNodePresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class ChooseGradeActivity extends BaseActivity<ResourceNodePresenter> implements ResourceNodeContract.View<BaseBean<Object>> {

    /**
     * Extra key for the value to preselect; startActivity writes it and initData reads it.
     */
    public static String SELECT_GRADE = "dodo_para_choose_grade_info";

    /**
     * Stays null when the intent has no extras, because initAdapter is then skipped; onStarted
     * checks for that case.
     */
    private ArrayList<ValueNameBean> mDataList;
    private ChooseListAdapter mAdapter;
    private String mDefaultValue;

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_grade);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selected value is the item's id, or its code when the id is null. Grades
                // loaded here carry the same string in both fields, so either one gives the grade
                // code.
                mDefaultValue = mDataList.get(position).getId() == null ? mDataList.get(position).getCode() : mDataList.get(position).getId();
                // Handing the value to the adapter and redrawing every row moves the highlight to
                // the tapped item.
                mAdapter.setValue(mDefaultValue);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnLeftImgClick() {
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // With no adapter (no extras were passed) or nothing selected, the screen closes
                // without setting a result.
                if (mAdapter == null || mAdapter.getValue() == null) {
                    finish();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(AddQuestionActivity.CHOOSE_GRADE_INFO, mAdapter.getValue());
                data.putExtra(AddQuestionActivity.CHOOSE_GRADE_NAME, mAdapter.getName());
                // Uses the same number, 8989, that startActivity passes as the request code.
                setResult(8989, data);
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDefaultValue = bundle.getString(SELECT_GRADE);
            initAdapter();
            // The request needs the semester, subject code and version code from mApp; if any is
            // missing, no request is made and the list stays empty.
            if(mApp.getSemester()!=null&&mApp.getSubject()!=null&&mApp.getSubject().getCode()!=null&&mApp.getVersion()!=null&&mApp.getVersion().getCode()!=null){
                mPresenter.getGradeList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSemester(), mApp.getSubject().getCode(), mApp.getVersion().getCode());
            }
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<ValueNameBean>();
        mAdapter = new ChooseListAdapter(this, mDataList);
        mAdapter.setValue(mDefaultValue);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected ResourceNodePresenter onCreatePresenter() {
        return new ResourceNodePresenter(this);
    }

    @Override
    public void onGetTypeSucceed(BaseBean<Object> data) {
        checkResultData(data);
    }

    @Override
    public void onGetGradeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The payload is treated as a list of VersionBean. Each grade's code is stored as both
            // id and code, and its name as the label, so a grade with code G becomes a row whose
            // id and code are both G.
            List<VersionBean> grades = (List<VersionBean>) data.getData();
            for (int i = 0; i < grades.size(); i++) {
                ValueNameBean bean = new ValueNameBean();
                bean.setId(grades.get(i).getCode());
                bean.setCode(grades.get(i).getCode());
                bean.setName(grades.get(i).getName());
                mDataList.add(bean);
            }
            mAdapter.notifyDataSetChanged();
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Only a failed grade request changes the state view: to ERROR when the network is up and
        // to NETWORK_ERROR when it is not. Any other failure just shows a toast.
        if (functionName.equals("getGradeList")) {
            if (AppTools.isNetworkAvailable(this)) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            }


        } else {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        }
    }

    @Override
    public void onStarted(String methodName) {
        // The loading state is shown only while the list is empty, so a later request does not
        // cover rows already on screen.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFinish() {

    }


    /**
     * Starts this screen for a result with request code 8989, passing the preselected grade value
     * under SELECT_GRADE.
     */
    public static void startActivity(Activity fromActivity,
                                     String select_grade, int code) {
        Intent intent = new Intent(fromActivity, ChooseGradeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SELECT_GRADE, select_grade);
        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent, 8989);
    }
}
