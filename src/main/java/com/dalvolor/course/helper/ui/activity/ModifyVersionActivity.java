/*
 * Lets the user pick a version for a semester and subject passed in by the caller, then saves the
 * whole choice into the app object. initData reads the two picks from the extras and asks the
 * presenter for the version list. The presenter reports back through onStarted, onSucceed or
 * onFail, which switch mMultiStateView between loading, content, empty and error states. Tapping a
 * row records and marks it through the adapter. The title bar's right text then saves semester,
 * subject and version to mApp, clears the grade and posts ModifyCompleteEvent before closing.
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
import com.dalvolor.course.helper.adapter.recycleview.ChooseListAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.bean.VersionBean;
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

import org.greenrobot.eventbus.EventBus;

public class ModifyVersionActivity extends BaseActivity<ResourcePresenter> implements ResourceContract.View<BaseBean<List<VersionBean>>> {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tv_select_info)
    TextView mTvSelectInfo;

    /**
     * Rows shown by mAdapter. It is created only in initAdapter, so it stays null when the screen
     * was opened with no extras, and it is refilled on each successful load.
     */
    private ArrayList<ValueNameBean> mDataList;
    private ChooseListAdapter mAdapter;
    private ValueNameBean mChooseVersion;
    /**
     * Id of the tapped row, or its code when the id is null; handed to the adapter as the selected
     * value.
     */
    private String mDefaultValue;

    /**
     * Extras keys shared by startActivity, which writes them, and initData, which reads them.
     */
    private static String CHOOSE_SEMESTER = "dodo_default_choose_semester";
    private static String CHOOSE_SUBJECT = "dodo_default_choose_subject";

    private ValueNameBean mChooseSemester;
    private ValueNameBean mChooseSubject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_modify_version);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));

        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mChooseVersion = mDataList.get(position);
                mDefaultValue = mDataList.get(position).getId()==null?mDataList.get(position).getCode():mDataList.get(position).getId();
                mAdapter.setValue(mDefaultValue);
                // A full refresh rebinds every row against the new value, including the row that
                // was marked before.
                mAdapter.notifyDataSetChanged();
                // Rows exist only after a load, and a load is started only when both semester and
                // subject are set, so neither is null here; names A, B and C give the label
                // "A-B-C".
                mTvSelectInfo.setText(mChooseSemester.getName()+"-"+mChooseSubject.getName()+"-"+mChooseVersion.getName());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    public void initTitleBar(){
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnLeftImgClick(){
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Checks run in the order version, semester, subject; the first missing one shows
                // its own prompt and the save stops with nothing written.
                if (mChooseVersion == null) {
                    ToastUtil.show(mContext, "请选择版本");
                    return;
                }
                if (mChooseSemester == null) {
                    ToastUtil.show(mContext, "请选择学段");
                    return;
                }
                if (mChooseSubject == null) {
                    ToastUtil.show(mContext, "请选择学科");
                    return;
                }

                // mApp is written before the event is posted, so code that reads it on
                // ModifyCompleteEvent sees the new choice.
                mApp.setSemester(mChooseSemester.getCode());
                mApp.setSemesterName(mChooseSemester.getName());
                // Fresh beans copy only the name and code, plus the id for the version, out of the
                // generic row type.
                SubjectBean subjectBean = new SubjectBean();
                subjectBean.setName(mChooseSubject.getName());
                subjectBean.setCode(mChooseSubject.getCode());
                mApp.setSubject(subjectBean);
                VersionBean versionBean = new VersionBean();
                versionBean.setName(mChooseVersion.getName());
                versionBean.setCode(mChooseVersion.getCode());
                // The id keys the grade and node caches (App.setGrade); rows carry the version code as id.
                versionBean.setId(mChooseVersion.getId());
                mApp.setVersion(versionBean);
                // An empty VersionBean replaces the saved grade, so any grade picked under the
                // previous version is dropped.
                mApp.setGrade(new VersionBean());
                EventBus.getDefault().post(new ModifyCompleteEvent());
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // With no extras the adapter is never made and both picks stay null, so the else branch
        // below toasts and finishes.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mChooseSemester = bundle.getParcelable(CHOOSE_SEMESTER);
            mChooseSubject = bundle.getParcelable(CHOOSE_SUBJECT);
            // Shown only when both came; without either the check below closes the screen.
            if (mChooseSemester != null && mChooseSubject != null) {
                mTvSelectInfo.setText(mChooseSemester.getName()+"-"+mChooseSubject.getName());
            }
            initAdapter();
        }
        if (mChooseSemester != null && mChooseSubject!=null) {
            // Starts the load; the presenter answers through onStarted and then onSucceed or
            // onFail.
            mPresenter.getSubjectVersionList(mApp.getAccessTokenBean().getAccess_token(), mChooseSemester.getCode(), mChooseSubject.getCode());
        }else {
            ToastUtil.show(mContext,"请先选择学段、学科");
            finish();
        }
    }

    /**
     * Binds an empty list; onSucceed fills this same list in place and notifies, so the adapter
     * keeps one reference throughout.
     */
    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ChooseListAdapter(this,mDataList);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        // The presenter gets this activity as its View and calls the callbacks below.
        return new ResourcePresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // Loading is shown only while the list is empty, so a reload keeps earlier rows visible;
        // the null check covers a screen where initAdapter never ran.
        if (null != mDataList && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSucceed(BaseBean<List<VersionBean>> data) {
        checkResultData(data);
        // Cleared first, so a reload replaces the rows instead of appending to them.
        mDataList.clear();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            for(int i = 0 ;i < data.getData().size() ;i ++){
                ValueNameBean bean = new ValueNameBean();
                // Id and code both get the version's code, so the tap handler never has to fall
                // back to the code for these rows.
                bean.setId(data.getData().get(i).getCode());
                bean.setCode(data.getData().get(i).getCode());
                bean.setName(data.getData().get(i).getName());
                mDataList.add(bean);
            }
            mAdapter.notifyDataSetChanged();
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            // Null data, a null list and a list of zero items all end here.
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // When offline, the network error view is shown with no retry. Otherwise the toast text is
        // looked up by the failing function name, and the error view becomes tappable. A tap
        // reloads the version list, only when an access token is present.
        if (AppTools.isNetworkAvailable(this)) {
            ToastUtil.show(mContext, InterFaceResultMsg.FailMsg.get(functionName).intValue());// 显示错误信息
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                        mPresenter.getSubjectVersionList(mApp.getAccessTokenBean().getAccess_token(), mChooseSemester.getCode(), mChooseSubject.getCode());
                    }
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
    }


    /**
     * Opens this screen with the two picks under the keys initData reads; if either is null, the
     * new screen toasts and closes at once.
     */
    public static void startActivity(Activity fromActivity, ValueNameBean semester, ValueNameBean subject){
        Intent intent = new Intent(fromActivity, ModifyVersionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHOOSE_SEMESTER, semester);
        bundle.putParcelable(CHOOSE_SUBJECT, subject);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
}
