/*
 * Lets a user post a study entry for an activity, made of a title, text and checked images, sent
 * through ResearchPresenter. Two text watchers keep the title bar's right button enabled only
 * while both fields hold text, and show the title's length, in red from 50 characters. Tapping
 * that button submits only when the join mode passed in is 1, and shows the loading dialog that
 * onFinish later dismisses. On a successful result it posts StudyListRefreshEvent and closes;
 * otherwise it shows the failure message.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseHasCheckPicActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.StudyListRefreshEvent;
import com.dalvolor.course.helper.mvp.contract.ResearchContract;
import com.dalvolor.course.helper.mvp.presenter.ResearchPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.WordCountEditText;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动学习页面
 *
 */
public class ActivityStudyActivity extends BaseHasCheckPicActivity<ResearchPresenter> implements ResearchContract.View<BaseBean<ResultBean>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;//标题栏
    @Bind(R.id.et_title)
    EditText mEtTitle;//标题
    @Bind(R.id.et_text)
    WordCountEditText mEtContent;//内容
    @Bind(R.id.tv_title_word_num)
    TextView mTvTitleWordNum;//标题字数
    private String mActivityId;//活动id
    /**
     * Extra keys shared by startActivity and initData.
     */
    private static String ACTIVITY_ID = "para_activity_id";

    private static String ACTIVITY_JOIN = "para_activity_study_id";
    /**
     * Join mode read from the extras; only 1 allows posting.
     */
    private int mActivityJoin;//参与方式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_study);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                  // Shows the raw length, spaces included; for example, a 50-character title turns
                  // the count red.
                  mTvTitleWordNum.setText(s.length() + "");
                if (s.length() >= 50) {
                    mTvTitleWordNum.setTextColor(Color.RED); //FF0000
                } else {
                    mTvTitleWordNum.setTextColor(getResources().getColor(R.color.can_not_operate_color));
                }
                // This watcher enables submit only when the title is over one character and the
                // trimmed content is over one character. For example, title "ab" with content "cd"
                // enables it. A blank trimmed title disables it, as in the content watcher.
                if (s.length() > 1 && mEtContent.getText().toString().trim().length() > 1) {
                    mTitleBar.getRightTv().setClickable(true);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_black));
                } else if (s.toString().trim().length() < 1) {
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.can_not_operate_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The title is checked trimmed but the content by raw length, so content made of a
                // single space still enables submit when the title has text.
                if (mEtTitle.getText().toString().trim().length() < 1) {
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.can_not_operate_color));
                } else if (s.length() < 1) {
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.can_not_operate_color));
                } else {
                    mTitleBar.getRightTv().setClickable(true);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_black));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Without extras the id stays null and the join mode stays 0, so submit only shows the
        // tip.
        if (bundle != null) {
            mActivityId = bundle.getString(ACTIVITY_ID);
            mActivityJoin = bundle.getInt(ACTIVITY_JOIN);
        }
    }

    /**
     * 标题栏设置
     */
    public void initTitleBar() {
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Any join mode other than 1 shows the rearch_study_tip message instead of
                // submitting.
                if (mActivityJoin==1){
                    //获取到填写的数据
                    String title = mEtTitle.getText().toString().trim();
                    String content = mEtContent.getText().toString().trim();
                    // The dialog is shown here and dismissed in onFinish when the request ends.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    // Images come from the inherited mCheckImgList and are processed by AppTools
                    // before upload.
                    addActivityStudy(title, content, AppTools.processedImgs(mContext, mCheckImgList));
                }else {
                    ToastUtil.show(mContext, R.string.rearch_study_tip);
                }
            }
        });
    }

    @Override
    protected ResearchPresenter onCreatePresenter() {
        return new ResearchPresenter(this);
    }

    /**
     * 提交数据
     *
     * @param title
     * @param content
     */
    public void addActivityStudy(String title, String content, ArrayList<String> pathList) {
        // Image paths become multipart bodies, which are sent only when an access token is
        // present; otherwise a parameter-error toast is shown and nothing is sent.
        Map<String, RequestBody> bodyMap = AppTools.getImgRequestBody(pathList);
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.addActivityStudy(mApp.getAccessTokenBean().getAccess_token(), mActivityId, title, content, bodyMap);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }

    /**
     * 打开活动学习界面
     *
     * @param fromActivity
     * @param activity_id  活动id
     */
    public static void startActivity(Activity fromActivity, String activity_id, int activity_is_join) {
        // Callers pass the activity id and the join mode; initData reads them back under the same
        // keys.
        Intent intent = new Intent(fromActivity, ActivityStudyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ACTIVITY_ID, activity_id);
        bundle.putInt(ACTIVITY_JOIN, activity_is_join);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        // checkResultData runs first on every result, before this method's own status check.
        checkResultData(data);
        // A missing data object and a false status both count as failure and show the server
        // message.
        if (data.getData() != null) {
            if (data.getData().isStatus()) {
                ToastUtil.show(mContext, "发布成功");
                // Subscribers of StudyListRefreshEvent can reload their lists; the screen then
                // closes.
                EventBus.getDefault().post(new StudyListRefreshEvent());
                finish();
            } else {
                ToastUtil.show(mContext, "发布失败:" + data.getMsg());
            }
        } else {
            ToastUtil.show(mContext, "发布失败:" + data.getMsg());
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {

        // The message is looked up by the failing request's name; dataError is not shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext,functionName));
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onFinish() {
        // Ends the loading dialog shown when the user submits.
        mLoadingDialog.dismiss();
    }
}
