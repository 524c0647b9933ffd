/*
 * Lets the user give a medal evaluation to selected students of a class, with a description, an
 * optional score and the image paths held in the base class's mCheckImgList. startActivity packs
 * the medal, medal type, course, class and request code into extras, and initData reads them back.
 * initData then shows the medal, asks the presenter for the class's students and builds the
 * five-button score bar. Student taps toggle ids in the adapter's checked list, the radio group
 * keeps mScore current, and the title bar's right text gathers these into an addEvaluate call. The
 * presenter answers through the contract callbacks, which fill the grid, close the screen on
 * success and show or hide the loading dialog.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ClassStudentListAdapter;
import com.dalvolor.course.helper.base.BaseHasCheckPicActivity;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CourseEvaluateBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.AddEvaluateContract;
import com.dalvolor.course.helper.mvp.presenter.AddEvaluatePresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.DensityUtil;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.SpaceItemDecoration;
import com.dalvolor.course.helper.view.WordCountEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AddEvaluateActivity extends BaseHasCheckPicActivity<AddEvaluatePresenter> implements AddEvaluateContract.View<BaseBean<Object>> {

    @Bind(R.id.iv_medal)//奖章图标
            ImageView mIvMedalIcon;
    @Bind(R.id.tv_medal)//奖章名称
            TextView mTvMedalName;
    @Bind(R.id.et_desc)//评价描述
            WordCountEditText mEtDesc;

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_class_student)
    RecyclerView mRvClassStudent;

    @Bind(R.id.lyt_student)
    LinearLayout mLytStudent;

    @Bind(R.id.lyt_recored)//评分栏
            LinearLayout mLytRecored;
    @Bind(R.id.rgp_record)
    RadioGroup mRgbt;

    @Bind(R.id.rbt_1)//评分
            RadioButton mRbt1;
    @Bind(R.id.rbt_2)//评分
            RadioButton mRbt2;
    @Bind(R.id.rbt_3)//评分
            RadioButton mRbt3;
    @Bind(R.id.rbt_4)//评分
            RadioButton mRbt4;
    @Bind(R.id.rbt_5)//评分
            RadioButton mRbt5;

    private static String COURSE_ID = "course_id";
    private static String MDEAL_INFO = "mdeal_info";
    private static String MDEAL_TYPE = "mdeal_type";
    private static String REQUEST_CODE = "request_code";
    private static final String ClASS_ID = "class_id";
    private static final String CLASS_NAME = "class_name";


    private String mClassId;
    private String mClassName;

    private String mCourseId;//课程ID
    private CourseEvaluateBean mMadelInfo;//接收到的奖章数据
    private String mMdealType;//奖章类别
    private String mScore;//评分

    /**
     * Sent as the quality argument of addEvaluate; the record checkbox switches it between 1
     * (score bar shown) and 0 (score bar hidden).
     */
    private int isEstimate = 1;//是否需要评分
    private ClassStudentListAdapter mStudentsAdapter;//学生列表适配器
    private ArrayList<ActivityStudyBean> mDataList;


    /**
     * Holds the five score buttons in order, so index j stands for score step j + 1.
     */
    private ArrayList<RadioButton> mRbtArray = new ArrayList<>();
    /**
     * Read from the extras and reused as the result code in onCommitSucceed.
     */
    private int mRequestCode;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 初始化课程评分栏的控件
     */
    private void initScoreBar() {
        // Must run after mMdealType has been read, because every button label and the default
        // score are built from it.
        mRbtArray.add(mRbt1);
        mRbtArray.add(mRbt2);
        mRbtArray.add(mRbt3);
        mRbtArray.add(mRbt4);
        mRbtArray.add(mRbt5);
        for (int i = 1; i < 6; i++) {
            // Labels are the medal type followed by the step, e.g. type "2" gives "21" through
            // "25".
            mRbtArray.get(i - 1).setText(mMdealType + i);
        }
        //默认选择3颗星星
        mScore = mMdealType + "3";
        // Checking the third button also triggers the group listener, which sets mScore to the
        // same value.
        mRbtArray.get(2).setChecked(true);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_evaluate);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // Three columns per row, which is what the twelve-student threshold in onGetStudentSucceed
        // relies on.
        mRvClassStudent.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvClassStudent.addItemDecoration(new SpaceItemDecoration(20));
        mRvClassStudent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks toggle membership of the student's user id in the adapter's checked list;
                // a full refresh then redraws the selection marks.
                ActivityStudyBean activityStudyBean = mDataList.get(position);
                if (mStudentsAdapter.getmCheckChild().contains(activityStudyBean.getUser_id())) {
                    mStudentsAdapter.getmCheckChild().remove(activityStudyBean.getUser_id());
                } else {
                    mStudentsAdapter.getmCheckChild().add(activityStudyBean.getUser_id());
                }
                mStudentsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mRgbt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Finds which of the five buttons was checked and stores the medal type plus its
                // step; e.g. type "2" with the fourth button gives "24".
                for (int j = 0; j < mRbtArray.size(); j++) {
                    if (checkedId == mRbtArray.get(j).getId()) {
                        mScore = mMdealType + (j + 1);
                        break;
                    }
                }
            }
        });


    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override//左侧返回
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                AddEvaluateActivity.this.onBackPressed();
            }

            @Override//发表
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Joins the checked ids with commas; e.g. ids "7" and "9" give "7,9," before the
                // trailing comma is cut below.
                List<String> mCheckChild = mStudentsAdapter.getmCheckChild();
                String student_id = "";
                if (mCheckChild != null) {
                    for (String id : mCheckChild) {
                        student_id = student_id + id + ",";
                    }
                }
                // An empty string means no student was checked, so the user is told to pick one
                // and nothing is sent.
                if (student_id.length() > 0) {
                    student_id = student_id.substring(0, student_id.length() - 1);
                    //获取奖章评分
                    int score = Integer.valueOf(mScore);
                    //获取奖章描述
                    addEvaluate(mEtDesc.getText().toString().trim(), student_id, isEstimate, score, mCheckImgList);
                } else {
                    ToastUtil.show(mContext, "请选择要评价的学生");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initAdapter();
        // Extras are absent when the screen is opened without startActivity; in that case no
        // students are loaded and the score bar stays unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCourseId = bundle.getString(COURSE_ID);
            mMdealType = bundle.getString(MDEAL_TYPE);
            mClassId = bundle.getString(ClASS_ID);
            mClassName = bundle.getString(CLASS_NAME);
            mRequestCode = bundle.getInt(REQUEST_CODE);
            mMadelInfo = (CourseEvaluateBean) bundle.getSerializable(MDEAL_INFO);

            if (mMadelInfo != null) {
                mTvMedalName.setText(mMadelInfo.getMedal_name());
                AppTools.loadImg(mContext, mMadelInfo.getMedal_icon(), mIvMedalIcon);
            }
            // The student request is asynchronous; its result arrives later in
            // onGetStudentSucceed.
            getClassStudent();
            initScoreBar();
        }
    }

    /**
     * 获取可评价的课程学生列表
     */
    private void getClassStudent() {
        // Needs both a class id and an access token; without them the student grid stays empty and
        // no request is made.
        if (mClassId != null && mClassId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getClassStudentList(mApp.getAccessTokenBean().getAccess_token(), mClassId);
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mStudentsAdapter = new ClassStudentListAdapter(mDataList);
        mRvClassStudent.setAdapter(mStudentsAdapter);
    }

    /**
     * 添加奖章述评
     * course_id
     * description
     * medal_id
     * student_id
     * <p/>
     * is_estimate
     * score
     * <p/>
     * images
     */
    public void addEvaluate(String description, String student_id
            , int quality, int score, ArrayList<String> pathList) {

        // The token, class id and medal id are checked first; any missing one shows a parameter
        // error instead of sending.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mClassId != null && null != mMadelInfo && null != mMadelInfo.getMedal_id()) {
            // The caller passes the trimmed description, so text made only of spaces is rejected
            // here.
            if (description == null || description.length() < 1) {
                ToastUtil.show(mContext, "请填写评价的描述");
                return;
            } else {
                // Converts the image paths into multipart bodies for the upload request.
                Map<String, RequestBody> bodyMap = AppTools.getImgRequestBody(pathList);

                // The score is sent even when quality is 0; the server receives both fields.
                mPresenter.addCourseEvaluate(mApp.getAccessTokenBean().getAccess_token(), mCourseId, description, mMadelInfo.getMedal_id(), student_id, quality, score, bodyMap);
            }
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }

    @OnCheckedChanged(R.id.cbx_record)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling also hides or shows the score row so it matches whether scoring is requested.
        if (isChecked) {
            isEstimate = 1;
            mLytRecored.setVisibility(View.VISIBLE);
        } else {
            isEstimate = 0;
            mLytRecored.setVisibility(View.GONE);
        }
    }

    @Override
    protected AddEvaluatePresenter onCreatePresenter() {
        return new AddEvaluatePresenter(this);
    }


    /**
     * Each extra is stored under the key initData reads back, so a key changed here must change
     * there too.
     */
    public static void startActivity(Activity fromActivity, CourseEvaluateBean bean, String medal_type, String course_id, String classId, String className, int requestCode) {
        Intent intent = new Intent(fromActivity, AddEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MDEAL_INFO, bean);
        bundle.putString(MDEAL_TYPE, medal_type);
        bundle.putString(COURSE_ID, course_id);
        bundle.putString(ClASS_ID, classId);
        bundle.putString(CLASS_NAME, className);
        bundle.putInt(REQUEST_CODE, requestCode);
        intent.putExtras(bundle);
        // Started for a result, so the caller receives the same request code as the result code
        // when the evaluation is saved.
        fromActivity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCommitSucceed(BaseBean<Object> data) {
        checkResultData(data);


        // The payload is cast to ResultBean; only a true status counts as success, and every other
        // outcome shows a failure toast.
        if (data != null && data.getData() != null) {
            ResultBean resultBean = (ResultBean) data.getData();
            if (resultBean != null && resultBean.isStatus()) {
                ToastUtil.show(mContext, "添加成功");
                // Passes the stored request code as the result code before closing.
                setResult(mRequestCode);
                finish();
            } else {
                ToastUtil.show(mContext, "添加失败");
            }
        } else {
            ToastUtil.show(mContext, "添加失败");
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The message is looked up from the failed function's name; the server's dataError text is
        // not shown.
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

    @Override
    public void onGetStudentSucceed(BaseBean<Object> data) {
        // Replaces the whole list rather than appending, so a repeated response does not duplicate
        // students.
        checkResultData(data);

        if (data != null && data.getData() != null && null != data.getData()) {
            mDataList.clear();
            mDataList.addAll((Collection<? extends ActivityStudyBean>) data.getData());

            // With three columns, more than 12 students means more than four rows, so the
            // container is capped at 130dp and scrolls instead of growing.
            if (mDataList.size() > 12) {
                ViewGroup.LayoutParams layoutParams = mLytStudent.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(mContext, 130);
                mLytStudent.setLayoutParams(layoutParams);

            }
            mStudentsAdapter.notifyDataSetChanged();
        }
    }


}
