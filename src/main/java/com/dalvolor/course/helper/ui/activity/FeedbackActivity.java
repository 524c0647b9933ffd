/*
 * Lets the user type a suggestion and submit it through PublicPresenter. Typing switches the title
 * bar's right text between clickable and greyed out. Tapping it sends the trimmed text with the
 * current access token via addFeedBack. The presenter answers through the View callbacks:
 * onStarted shows the loading dialog, onSucceed or onFail shows the outcome in a toast, and
 * onFinish hides the dialog. Only a successful result closes the screen.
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
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.PublicContract;
import com.dalvolor.course.helper.mvp.presenter.PublicPresenter;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.WordCountEditText;

public class FeedbackActivity extends BaseActivity<PublicPresenter> implements PublicContract.View<BaseBean<ResultBean>> {

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_text)
    WordCountEditText mEtContent;

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_feedback);

    }

    @Override
    protected void initView() {
        initTitleBar();

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input disables and greys the submit text. Any character enables it, even a
                // space, which is why OnRightTvClick checks the trimmed text again.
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

    }

    @Override
    protected PublicPresenter onCreatePresenter() {
        // The presenter gets this activity as its view, so its results arrive in the onStarted,
        // onSucceed, onFail and onFinish methods below.
        return new PublicPresenter(this);
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                // The back arrow closes the screen; the typed text is discarded.
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                String content = mEtContent.getText().toString().trim();
                // Whitespace-only input such as "   " trims to empty. It only shows a prompt
                // toast, and nothing is sent.
                if (content.length() < 1) {
                    ToastUtil.show(mContext, "请留下你的宝贵建议吧");
                } else {
                    // Sends the access token held by the application object together with the
                    // trimmed text. The reply comes back through onSucceed or onFail.
                    mPresenter.addFeedBack(mApp.getAccessTokenBean().getAccess_token(), content);
                }
            }
        });
    }

    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, FeedbackActivity.class);
        // An empty bundle is attached; this screen reads no extras.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onStarted(String methodName) {
        mLoadingDialog.show();
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        // Success needs a non-null response, non-null data and a true status. Any other case,
        // including a null response, shows the failure toast and keeps the screen open with the
        // text intact.
        if (data != null && data.getData() != null && data.getData().isStatus()) {
            ToastUtil.show(mContext, "提交成功");
            finish();
        } else {
            ToastUtil.show(mContext, "提交失败");
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The error text is chosen by the name of the failed function; the dataError argument is
        // not used here.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }
}
