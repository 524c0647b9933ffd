/*
 * Screen for posting a record, with text and pictures, for a course whose id arrives through
 * startActivity. initView wires the title bar and a text watcher that makes the right title text
 * clickable only while the box holds text. Tapping it sends the trimmed content and the picture
 * paths held by the base class through addCourseRecord to CoursePlanPresenter. onSucceed closes
 * the screen when the result status is true, and the presenter's start and finish callbacks show
 * and dismiss the loading dialog.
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
import com.dalvolor.course.helper.mvp.contract.CoursePlanContract;
import com.dalvolor.course.helper.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.WordCountEditText;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

public class AddCourseRecordActivity extends BaseHasCheckPicActivity<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<ResultBean>> {
    /**
     * Extra key written by startActivity and read in initData.
     */
    private static final String COURSE_ID = "course_id";

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_text)
    WordCountEditText mEtContent;
    /**
     * Course id from the intent. It is null when no extras came, and in that case addCourseRecord
     * refuses to send.
     */
    private String mCourseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_course_record);
    }

    @Override
    protected void initView() {
        // super.initView is called first, keeping the base class setup ahead of this screen's own.
        super.initView();
        initTitleBar();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any non-empty text, even spaces alone, makes the right title text clickable and
                // black. Empty text makes it unclickable and greyed.
                if (charSequence.length() < 1) {
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.can_not_operate_color));
                } else {
                    mTitleBar.getRightTv().setClickable(true);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_black));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCourseId = bundle.getString(COURSE_ID);
        }
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                AddCourseRecordActivity.this.finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // The content is trimmed here, after the watcher's untrimmed length check.
                String content = mEtContent.getText().toString().trim();
                addCourseRecord(mCourseId, content, mCheckImgList);
            }
        });
    }

    public static void startActivity(Activity fromActivity, String course_id) {
        Intent intent = new Intent(fromActivity, AddCourseRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, course_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // Success closes the screen. A false status only shows a toast, and the screen stays
            // open.
            if (data.getData().isStatus()) {
                ToastUtil.show(mContext, "发布成功");
                AddCourseRecordActivity.this.finish();
            } else {
                ToastUtil.show(mContext, "发布失败");
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }


    /**
     * The image map is built before the checks, so it is built even when the token or course id is
     * missing. The request then goes out only when both are present; otherwise a parameter-error
     * toast is shown.
     */
    public void addCourseRecord(String course_id, String content, ArrayList<String> pathList) {
        Map<String, RequestBody> bodyMap = AppTools.getImgRequestBody(pathList);
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && course_id != null) {
            mPresenter.addCourseRecord(mApp.getAccessTokenBean().getAccess_token(), course_id, content, bodyMap);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }
}
