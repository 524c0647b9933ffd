/*
 * Screen where the user picks a version for the semester and subject chosen earlier, then goes on
 * to StartMainActivity. initData reads the semester code, the semester name and a parcelled
 * SubjectBean, and with a token asks ResourcePresenter for that subject's versions. The presenter
 * callbacks drive the MultiStateView the same way as on the subject screen. Version names fill
 * sourceData for the tag adapter, while the VersionBean objects stay in mDataList in the same
 * order so that a selected name maps back to its bean. The screen stays open after moving on and
 * finishes when a StartMainEvent arrives.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.StringTagAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.RefTokenEvent;
import com.dalvolor.course.helper.event.StartMainEvent;
import com.dalvolor.course.helper.mvp.contract.ResourceContract;
import com.dalvolor.course.helper.mvp.presenter.ResourcePresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * Description：选择版本界面
 */
public class ChooseVersionActivity extends BaseActivity<ResourcePresenter> implements ResourceContract.View<BaseBean<List<VersionBean>>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    @Bind(R.id.flow_layout)
    TagFlowLayout mTagFlowLayout;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    /**
     * Extra keys; their values differ from ChooseSubjectActivity's keys, so each screen must be
     * started through its own startActivity.
     */
    private static String SEMESTER_CODE = "para_resource_semester";
    private static String SEMESTER_NAME = "para_resource_semester_name";
    private static String SBUECT_INFO = "para_resource_subject";
    private String mSemesterCode;
    private String mSemesterName;
    private SubjectBean mSubjectBean;
    /**
     * Version chosen from the tags; it stays null until a tag is selected, which keeps the next
     * button from moving on.
     */
    private VersionBean mVersionBean;
    private ArrayList<VersionBean> mDataList;

    private StringTagAdapter adapter;
    private List<String> selectItems;
    ArrayList<String> sourceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_version);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }


    public void initTitleBar() {
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }


        });
    }


    @Override
    protected void initData() {
        sourceData = new ArrayList<>();
        mDataList = new ArrayList<>();
        // The adapter is built before the extras are checked, so it exists even when the method
        // returns early.
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSemesterCode = bundle.getString(SEMESTER_CODE);
            mSemesterName = bundle.getString(SEMESTER_NAME);
            mSubjectBean = bundle.getParcelable(SBUECT_INFO);
            // With no semester code or no subject, the user is sent back to subject selection with
            // null semester values and no request is made; this screen itself is not finished.
            if (mSemesterCode == null || mSubjectBean == null) {
                ChooseSubjectActivity.startActivity(this, null, null);
                return;
            }
            // Without a token no request is sent, as on the subject screen.
            if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                mPresenter.getSubjectVersionList(mApp.getAccessTokenBean().getAccess_token(), mSemesterCode, mSubjectBean.getCode());
            }
        }

    }

    /**
     * Same matching as on the subject screen: the first VersionBean in list order whose name is in
     * the selection becomes mVersionBean and is stored in mApp. With no match, the earlier choice
     * stays.
     */
    void initAdapter() {
        adapter = new StringTagAdapter(this, sourceData, selectItems);
        adapter.setOnSubscribeListener(
                new OnFlexboxSubscribeListener<String>() {
                    @Override
                    public void onSubscribe(List<String> selectedItem) {
                        mBtnNext.setClickable(true);
                        mBtnNext.setBackgroundResource(R.drawable.button_green_bg);
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (selectedItem.contains(mDataList.get(i).getName())) {
                                mVersionBean = mDataList.get(i);
                                break;
                            }
                        }
                        mApp.setVersion(mVersionBean);
                    }
                }
        );
        mTagFlowLayout.setAdapter(adapter);
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    @OnClick({R.id.btn_next})
    public void onClick(TextView button) {
        switch (button.getId()) {
            case R.id.btn_next:
                // Only a selected version with a non-null code moves on; otherwise the tap does
                // nothing and shows no toast. The version is stored in mApp again before
                // StartMainActivity receives all four choices.
                if (mVersionBean != null&&mVersionBean.getCode()!=null) {
                    mApp.setVersion(mVersionBean);
                    StartMainActivity.startActivity(this, mSemesterCode, mSemesterName, mSubjectBean, mVersionBean);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Closes this screen when a StartMainEvent is received.
     */
    @Subscribe
    public void onEventMainThread(StartMainEvent event) {
        finish();
    }

    /**
     * The subject travels as a Parcelable, so SubjectBean must be parcelable. initData treats a
     * null code or a null subject as missing input.
     */
    public static void startActivity(Activity fromActivity, String semester_code, String semester_name, SubjectBean subject) {
        Intent intent = new Intent(fromActivity, ChooseVersionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SEMESTER_CODE, semester_code);
        bundle.putString(SEMESTER_NAME, semester_name);
        bundle.putParcelable(SBUECT_INFO, subject);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<List<VersionBean>> data) {
        // Error code ERR_CODE_7 or ERR_CODE_103 opens MainActivity and finishes this screen, but
        // the response is still processed below.
        if(data!=null&&data.getErrcode()!=null&&(data.getErrcode().equals(RefTokenEvent.ERR_CODE_7)||data.getErrcode().equals(RefTokenEvent.ERR_CODE_103))){
            MainActivity.startActivity(this);
            finish();
        }
        mDataList.clear();
        // A null response or a null data list shows the empty state, with the empty text's
        // drawables removed.
        if (data != null && data.getData() != null) {
            mDataList.addAll(data.getData());
            for (int i = 0; i < mDataList.size(); i++) {
                sourceData.add(mDataList.get(i).getName());
            }
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
        }
        // Notified in both branches so the tags always match sourceData.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStarted(String methodName) {
        // Loading is shown only while no versions are held, so a repeat request over loaded data
        // keeps the content visible.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a network connection, a message for the failed function is shown and the error view
        // becomes tappable to retry. Without one, only the network-error state appears.
        if (AppTools.isNetworkAvailable(this)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry resends the version request only when both the semester code and
                    // the subject are present.
                    if (mSemesterCode != null && mSubjectBean != null) {
                        mPresenter.getSubjectVersionList(mApp.getAccessTokenBean().getAccess_token(), mSemesterCode, mSubjectBean.getCode());
                    }
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
    }

    /**
     * Nothing runs when a request ends; every state change happens in onSucceed and onFail.
     */
    @Override
    public void onFinish() {

    }

}
