/*
 * Screen where the user picks one subject for a semester handed over by the previous screen, then
 * moves on to version selection. initData reads the semester extras, builds the tag adapter and,
 * if an access token exists, asks ResourcePresenter for the subject list. The presenter answers
 * through onStarted, onSucceed and onFail, which switch the MultiStateView between the loading,
 * content, empty, error and network-error states. Subject names go into sourceData, which the
 * adapter shows, while mDataList keeps the matching SubjectBean objects in the same order so that
 * a selected name can be mapped back. A StartMainEvent closes the screen.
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
 *
 * Description：选择学科界面
 */
public class ChooseSubjectActivity extends BaseActivity<ResourcePresenter> implements ResourceContract.View<BaseBean<List<SubjectBean>>> {

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.flow_layout)
    TagFlowLayout mTagFlowLayout;
    /**
     * Extra keys shared by startActivity and initData; both must use the same strings for the
     * semester values to arrive.
     */
    private static String SEMSTER_CODE = "para_semster_code";
    private static String SEMSTER_NAME = "para_semster_name";
    private String mSemesterName;
    private String mSemesterCode;
    /**
     * Subject matched from the tag selection; it stays null until a tag is chosen, which stops the
     * next button from moving on.
     */
    private SubjectBean mSubjectBean;
    ArrayList<SubjectBean> mDataList;
 
    private StringTagAdapter adapter;
    private List<String> selectItems;
    ArrayList<String> sourceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off, so the screen is left through the title bar's back icon or the
        // system back key.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_grade_subject);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }


    @Subscribe
    public void onEventMainThread(StartMainEvent event) {
        finish();
    }

    /**
     * The adapter reads from sourceData, so sourceData must exist before this runs and be filled
     * before notifyDataSetChanged is called.
     */
    void initAdapter() {
        adapter = new StringTagAdapter(this, sourceData, selectItems);
        adapter.setOnSubscribeListener(
                new OnFlexboxSubscribeListener<String>() {
                    // On each selection change this enables the next button and takes the first
                    // SubjectBean, in list order, whose name is among the selected names. For
                    // example, with subjects [Math, English] and selection [English], index 0
                    // misses and index 1 matches. With no match, mSubjectBean keeps its earlier
                    // value, and that value is stored in mApp again.
                    @Override
                    public void onSubscribe(List<String> selectedItem) {
                        mBtnNext.setClickable(true);
                        mBtnNext.setBackgroundResource(R.drawable.button_green_bg);
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (selectedItem.contains(mDataList.get(i).getName())) {
                                mSubjectBean = mDataList.get(i);
                                break;
                            }
                        }
                        mApp.setSubject(mSubjectBean);
                    }
                }
        );
        mTagFlowLayout.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
        sourceData = new ArrayList<>();
        // Without extras, both semester fields stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSemesterCode = bundle.getString(SEMSTER_CODE);
            mSemesterName = bundle.getString(SEMSTER_NAME);
        }
        // The adapter is set up before the request is sent, so onSucceed always has an adapter to
        // notify.
        initAdapter();
        // Without a token no request is made, so none of the presenter callbacks run.
        if (mApp.getAccessTokenBean() != null&&mApp.getAccessTokenBean().getAccess_token()!=null) {
            mPresenter.getSubjectList(mApp.getAccessTokenBean().getAccess_token(), mSemesterCode);
        }

    }


    /**
     * The title bar's back icon acts like the system back key.
     */
    public void initTitleBar() {
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.btn_next})
    public void onClick(TextView button) {
        switch (button.getId()) {
            case R.id.btn_next:
                // Moves on only with a chosen subject whose code is not empty, and getCode must
                // not return null because equals is called on it. The subject is stored in mApp,
                // the version screen gets the semester code, name and subject, and this screen
                // then finishes.
                if (mSubjectBean != null&&!mSubjectBean.getCode().equals("")) {
                    mApp.setSubject(mSubjectBean);
                    ChooseVersionActivity.startActivity(this, mSemesterCode, mSemesterName, mSubjectBean);
                    finish();
                }else {
                    ToastUtil.show(this,"请选择学科");
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }


    /**
     * Entry point for other screens; the semester values travel as string extras under the keys
     * above and may be null.
     */
    public static void startActivity(Activity fromActivity, String semesterCode, String semesterName) {
        Bundle bundle = new Bundle();
        bundle.putString(SEMSTER_CODE, semesterCode);
        bundle.putString(SEMSTER_NAME, semesterName);
        Intent intent = new Intent(fromActivity, ChooseSubjectActivity.class);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);

    }

    @Override
    public void onStarted(String methodName) {
        // The loading state is shown only while no subjects are held, so a repeat request keeps
        // loaded content visible.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<SubjectBean>> data) {
        // Error code ERR_CODE_7 or ERR_CODE_103 opens MainActivity and finishes this screen; the
        // rest of the method still runs on the same response.
        if(data!=null&&data.getErrcode()!=null&&(data.getErrcode().equals(RefTokenEvent.ERR_CODE_7)||data.getErrcode().equals(RefTokenEvent.ERR_CODE_103))){
            MainActivity.startActivity(this);
            finish();
        }
        mDataList.clear();
        // A null response or a null data list shows the empty state, with the empty text's
        // compound drawables removed.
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
        // The adapter is notified in both branches so the tags follow sourceData.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a network connection, a message for the failed function is shown and the error view
        // becomes tappable to retry. Without one, only the network-error state is shown.
        if (AppTools.isNetworkAvailable(this)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry repeats initData's token check, so with no token the tap does
                    // nothing.
                    if (mApp.getAccessTokenBean()!=null&&mApp.getAccessTokenBean().getAccess_token()!=null){
                        mPresenter.getSubjectList(mApp.getAccessTokenBean().getAccess_token(), mSemesterCode);
                    }
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
    }

    @Override
    public void onFinish() {
    }
}
