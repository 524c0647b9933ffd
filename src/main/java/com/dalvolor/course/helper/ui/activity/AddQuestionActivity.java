/*
 * Lets a user post a question with a title, description, images, grade and tags, using two
 * presenters. QuestionAnswerPresenter publishes the question and reports to this activity, while
 * ChooseLabelPresenter fetches tag suggestions and reports to the inner mLabelView. The grade
 * starts from the app-wide choice and can be replaced by the result of ChooseGradeActivity.
 * Tapping a suggestion toggles it in the adapter's checked collection, and addQuestion joins the
 * checked tags into one string. Both presenters show and hide the same loading dialog.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ChooseLabelAdapter;
import com.dalvolor.course.helper.base.BaseHasCheckPicActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.AddQuestionSucEvent;
import com.dalvolor.course.helper.mvp.contract.ChooseLabelContract;
import com.dalvolor.course.helper.mvp.contract.QuestionAnswerContract;
import com.dalvolor.course.helper.mvp.presenter.ChooseLabelPresenter;
import com.dalvolor.course.helper.mvp.presenter.QuestionAnswerPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.WordCountEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提问：标题、描述、图片（基类的图片栏）、年级（ChooseGradeActivity）和推荐标签（ChooseLabelPresenter）
 * On success it posts AddQuestionSucEvent, which reloads the question lists, and closes.
 */
public class AddQuestionActivity extends BaseHasCheckPicActivity<QuestionAnswerPresenter> implements QuestionAnswerContract.View<BaseBean<ResultBean>> {

    /**
     * Extra keys of the grade that ChooseGradeActivity returns with result code 8989.
     */
    public static String CHOOSE_GRADE_INFO = "choose_grade_info";
    /**
     * Extra holding the display name that goes with the grade code.
     */
    public static String CHOOSE_GRADE_NAME = "choose_grade_name";
    /**
     * Used both as the request code and as the result code that ChooseGradeActivity must return.
     */
    private static final int CHOOSE_GRADE_CODE = 8989;

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_title)
    EditText mEtTitle;
    @Bind(R.id.et_text)
    WordCountEditText mEtContent;
    @Bind(R.id.tv_grade)
    TextView mTvGrade;
    @Bind(R.id.rv_label)
    RecyclerView mRvLabel;

    private String mGradeCode;//年级编码(nj)
    /**
     * The labels on screen. The adapter is given this same list, so it is changed in place and
     * never replaced.
     */
    private ArrayList<String> mLabelList;
    private ChooseLabelAdapter mLabelAdapter;
    /**
     * Bound to mLabelView rather than to this activity, and unsubscribed separately in onDestroy.
     */
    private ChooseLabelPresenter mLabelPresenter;

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_question);
    }

    @Override
    protected void initView() {
        // Base setup runs before the title bar and label list are configured.
        super.initView();
        initTitleBar();
        mRvLabel.setLayoutManager(new LinearLayoutManager(mContext));
        mRvLabel.setNestedScrollingEnabled(false);
        // position indexes mLabelList, the same list the adapter draws, so the tapped row and the
        // label agree.
        mRvLabel.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap checks or unchecks the label.
                String label = mLabelList.get(position);
                // Checking goes by label text, so equal strings count as one checked label.
                if (mLabelAdapter.getmCheckChild().contains(label)) {
                    mLabelAdapter.getmCheckChild().remove(label);
                } else {
                    mLabelAdapter.getmCheckChild().add(label);
                }
                mLabelAdapter.notifyDataSetChanged();
            }

            // Long presses do nothing.
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getCenterTv().setText(R.string.add_question_title);
        mTitleBar.getRightTv().setText(R.string.publish);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Publishing starts from the title bar's right text.
                addQuestion();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mLabelList = new ArrayList<>();
        // Created after mLabelList so that the adapter shares the list the suggestion callback
        // refills.
        mLabelAdapter = new ChooseLabelAdapter(mContext, mLabelList);
        mRvLabel.setAdapter(mLabelAdapter);
        mLabelPresenter = new ChooseLabelPresenter(mLabelView);
        // The grade picked on the resource tab is the default.
        if (mApp.getGrade() != null && mApp.getGrade().getCode() != null) {
            // Without an app grade, mGradeCode stays null and addQuestion sends an empty grade.
            mGradeCode = mApp.getGrade().getCode();
            mTvGrade.setText(mApp.getGrade().getName());
        }
    }

    @Override
    protected QuestionAnswerPresenter onCreatePresenter() {
        return new QuestionAnswerPresenter(this);
    }

    @OnClick({R.id.lyt_grade, R.id.tv_get_tags})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_grade:
                // Passes the current code, which may be null, and the request code that
                // onActivityResult checks.
                ChooseGradeActivity.startActivity(AddQuestionActivity.this, mGradeCode, CHOOSE_GRADE_CODE);
                break;
            case R.id.tv_get_tags:
                // Tags are suggested from the words of the title and the description.
                if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                    String content = mEtTitle.getText().toString().trim() + " " + mEtContent.getText().toString().trim();
                    // The outer trim removes the joining space when one part is empty: a title of
                    // "" and a text of "abc" give " abc", which is sent as "abc".
                    mLabelPresenter.getLabelList(mApp.getAccessTokenBean().getAccess_token(), content.trim(), "10");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without the code extra, leaves the grade unchanged.
        if (requestCode == CHOOSE_GRADE_CODE && resultCode == CHOOSE_GRADE_CODE && data != null
                && data.getStringExtra(CHOOSE_GRADE_INFO) != null) {
            mGradeCode = data.getStringExtra(CHOOSE_GRADE_INFO);
            mTvGrade.setText(data.getStringExtra(CHOOSE_GRADE_NAME));
        }
    }

    private void addQuestion() {
        String title = mEtTitle.getText().toString().trim();
        // Only the title is required; an empty description is allowed.
        if (title.length() < 1) {
            ToastUtil.show(mContext, R.string.please_input_question_title);
            return;
        }
        // The token and subject code are needed for the request; without them, nothing is sent.
        if (mApp.getAccessTokenBean() == null || mApp.getAccessTokenBean().getAccess_token() == null
                || mApp.getSubject() == null || mApp.getSubject().getCode() == null) {
            ToastUtil.show(mContext, "参数错误");
            return;
        }
        // Joins the checked labels with commas: "a" and "b" give "a,b", and no checked labels give
        // an empty string.
        StringBuilder tags = new StringBuilder();
        for (String label : mLabelAdapter.getmCheckChild()) {
            if (tags.length() > 0) {
                tags.append(",");
            }
            tags.append(label);
        }
        // A null grade is sent as an empty string. The selected images are processed first and
        // then wrapped as request bodies.
        mPresenter.addQuestion(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), mApp.getSemester(),
                mGradeCode == null ? "" : mGradeCode, title, mEtContent.getText().toString().trim(), tags.toString(),
                AppTools.getImgRequestBody(AppTools.processedImgs(mContext, mCheckImgList)));
    }

    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, AddQuestionActivity.class);
        // The bundle is empty; the screen needs no extras.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * View of the label suggestions; the checked labels stay in the list.
     */
    private ChooseLabelContract.View<BaseBean<List<String>>> mLabelView = new ChooseLabelContract.View<BaseBean<List<String>>>() {
        @Override
        public void onSucceed(BaseBean<List<String>> data) {
            if (data != null && data.getData() != null) {
                // Rebuilds the list with the checked labels first, then adds new suggestions not
                // already present: checked ["x"] and suggestions ["y","x"] give ["x","y"]. Old
                // suggestions that were not checked are dropped.
                mLabelList.clear();
                mLabelList.addAll(mLabelAdapter.getmCheckChild());
                for (String label : data.getData()) {
                    if (!mLabelList.contains(label)) {
                        mLabelList.add(label);
                    }
                }
                mLabelAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String functionName, String dataError) {
            // Failures of the suggestion request use the same message map as publishing.
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        }

        @Override
        public void onStarted(String methodName) {
            // Shares mLoadingDialog with the publishing callbacks.
            mLoadingDialog.show();
        }

        @Override
        public void onFinish() {
            mLoadingDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLabelPresenter is set only in initData, so it is checked for null before unsubscribing.
        if (mLabelPresenter != null) {
            mLabelPresenter.unSubscribe();
        }
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        // Runs the base check on the response before reading its status.
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // A false status shows the failure toast and keeps the screen open; a null payload
            // shows nothing here.
            if (data.getData().isStatus()) {
                ToastUtil.show(mContext, "发布成功");
                // Posted before finish, while the activity is still alive.
                EventBus.getDefault().post(new AddQuestionSucEvent());
                finish();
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
}
