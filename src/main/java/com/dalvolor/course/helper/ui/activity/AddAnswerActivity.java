/*
 * Lets the user post an answer, made of text and selected images, to the question whose id arrives
 * in the intent. Typing enables or disables the title bar's right button. Pressing it trims the
 * text, turns the images held by the base class in mCheckImgList into multipart bodies and sends
 * everything through the presenter with the access token. A loading dialog is shown from onStarted
 * until onFinish. When the server reports success, the screen posts AddAnswerSucEvent and closes.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseHasCheckPicActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.AddAnswerSucEvent;
import com.dalvolor.course.helper.mvp.contract.QuestionAnswerContract;
import com.dalvolor.course.helper.mvp.presenter.QuestionAnswerPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.WordCountEditText;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AddAnswerActivity extends BaseHasCheckPicActivity<QuestionAnswerPresenter> implements QuestionAnswerContract.View<BaseBean<ResultBean>> {
    /**
     * Extra key shared by startActivity and initData.
     */
    private final static String QUESTION_ID = "question_id";
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_text)
    WordCountEditText mEtContent;
    private String mQuestionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_answer);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit: deleting the last character makes the send button
                // unclickable and grey, and typing one character makes it clickable and black
                // again.
                if (s.length() < 1) {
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
        if (bundle != null){
            // Without extras mQuestionId stays null, and addAnswer will then refuse to send.
            mQuestionId = bundle.getString(QUESTION_ID);
        }
    }

    @Override
    protected QuestionAnswerPresenter onCreatePresenter() {
        return new QuestionAnswerPresenter(this);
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
                String content = mEtContent.getText().toString().trim();
                // The selected images are processed first, and the resulting path list is handed
                // to addAnswer.
                addAnswer(mQuestionId, content, AppTools.processedImgs(mContext, mCheckImgList));
            }
        });
    }

    /**
     * Stores the question id under the key initData reads.
     */
    public static void startActivity(Activity fromActivity, String question_id) {
        Intent intent = new Intent(fromActivity, AddAnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(QUESTION_ID, question_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // A response with no data body gives no message at all; a body with a false status
            // shows the failure toast and keeps the screen open so the user can retry.
            if (data.getData().isStatus()) {
                ToastUtil.show(mContext, "发布成功");
                // The event lets other screens know an answer was added; the screen closes only on
                // this path.
                EventBus.getDefault().post(new AddAnswerSucEvent());
                finish();
            } else {
                ToastUtil.show(mContext, "发布失败");
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The failing function's name picks the message shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // The dialog covers the request from start to finish; onFinish dismisses it.
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    public void addAnswer(String question_id, String content, ArrayList<String> pathList) {
        //创建一个requestBody,存入我们的数据
        Map<String, RequestBody> bodyMap = AppTools.getImgRequestBody(pathList);
        // The image bodies are built before this check, but the request is sent only when a token
        // and a question id are both present; otherwise a parameter-error toast is shown and the
        // presenter is not called.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && question_id != null) {
            mPresenter.addAnswer(mApp.getAccessTokenBean().getAccess_token(), question_id, content, bodyMap);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }
}
