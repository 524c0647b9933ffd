/*
 * Screen for adding a course plan for a course passed in by startActivity. initData fills a wheel
 * with 26 week-dated entries, shows the course title and asks the presenter for the school list,
 * whose first entry becomes the default school. Taps on the school, grade, class and repeat rows
 * open CourseChooseActivity for a result, and onActivityResult writes each pick into the matching
 * ValueNameBean and label. The right title text runs addCourse, which checks school and grade
 * before calling the presenter; a successful result posts CoursePlanEvent and closes the screen.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CourseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.CoursePlanEvent;
import com.dalvolor.course.helper.mvp.contract.AddCourseContract;
import com.dalvolor.course.helper.mvp.presenter.AddCoursePresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCourseActivity extends BaseActivity<AddCoursePresenter> implements AddCourseContract.View<BaseBean<Object>> {
    /**
     * Extra key shared by startActivity, which stores the course under it, and initData, which
     * reads it back.
     */
    private static String COURSE_INFO_PARA = "dodo_course_info_para";

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.lyt_date)
    LinearLayout mLytDate;
    @Bind(R.id.tv_title)
    TextView mTvTitleMsg;

    @Bind(R.id.tv_school)
    TextView mTvSchool;
    @Bind(R.id.tv_grade)
    TextView mTvGrade;
    @Bind(R.id.tv_class)
    TextView mTvClass;
    @Bind(R.id.tv_repeat)
    TextView mTvRepeat;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.loopView)
    LoopView mLoopView;
    @Bind(R.id.fl_select_time)
    FrameLayout mFlSelectTime;
    /**
     * Current picks for school, grade, class and repeat. The school bean may be replaced by the
     * first entry from the server, while all four are updated in place by onActivityResult.
     */
    private ValueNameBean mSchoolBean = new ValueNameBean();
    private ValueNameBean mGradeBean = new ValueNameBean();
    private ValueNameBean mClassBean = new ValueNameBean();
    private ValueNameBean mRepeatBean = new ValueNameBean();
    /**
     * Wheel entries for the end date. The list must be created before getDateInfos fills it, and
     * the wheel is handed this same list, so the selection listener's index points into it.
     */
    private List<String> mDataList;
    /**
     * Course being planned, read from the intent. Its date and order go into the request, and
     * addCourse sends nothing while it is null.
     */
    private CourseBean mCourse;

    /**
     * End date in hyphen-separated form. It is set only by the wheel listener and sent as is by
     * addCourse.
     */
    private String mEndDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_course);
    }

    @Override
    protected void initView() {
        initTitleBar();

        mLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // An entry's date part is whatever precedes the first double space; the rest of
                // the entry is dropped.
                String date = mDataList.get(index).split("  ")[0];
                mTvDate.setText(date + "日");
                // The label gets the day character appended. The request value instead swaps the
                // year and month characters for hyphens, giving its digit groups joined by
                // hyphens.
                mEndDate = date.replace("年", "-").replace("月", "-");
            }
        });
    }

    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
        // The default repeat choice has id and code "0", the value onActivityResult treats as this
        // week only, which is why the date row starts hidden.
        mRepeatBean.setId("0");
        mRepeatBean.setCode("0");
        mRepeatBean.setName("仅限本周");
        mLytDate.setVisibility(View.GONE);

        // The list must be filled before setItems, so the wheel starts with all 26 entries, no
        // looping and the first entry selected.
        getDateInfos();
        mLoopView.setItems(mDataList);
        mLoopView.setNotLoop();
        mLoopView.setInitPosition(0);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCourse = bundle.getParcelable(COURSE_INFO_PARA);
            if (mCourse != null) {
                mTvTitleMsg.setText(AppTools.getCourseInfo(mCourse) + mApp.getSubject().getName());
                // The school list is requested only when a token exists. Without one, no default
                // school is set and the user must pick one.
                if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null)
                    mPresenter.getSchoolList(mApp.getAccessTokenBean().getAccess_token());
            }
        }
    }

    private void getDateInfos() {
        // Offsets 0 to 25 are passed to the helper in order, so wheel index 0 matches offset 0.
        for (int i = 0; i < 26; i++) {
            mDataList.add(AppTools.getDataSelectorWeekDate(i));
        }
    }

    @Override
    protected AddCoursePresenter onCreatePresenter() {
        return new AddCoursePresenter(this);
    }

    /**
     * Launch entry point; the course travels as a parcelable under COURSE_INFO_PARA.
     */
    public static void startActivity(Activity fromActivity, CourseBean course) {
        Intent intent = new Intent(fromActivity, AddCourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(COURSE_INFO_PARA, course);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }


    /**
     * Bolds the center and right title texts and routes title clicks: the left text and left image
     * close the screen, and the right text submits through addCourse.
     */
    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftTvClick() {
                super.OnLeftTvClick();
                finish();
            }

            @Override
            public void OnLeftImgClick() {
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                addCourse();
            }
        });
    }

    /**
     * School is checked before grade, each with its own toast. A missing course, course date or
     * token stops the request without any message.
     */
    private void addCourse() {
        if (mSchoolBean != null && mSchoolBean.getId() != null) {
            if (mGradeBean != null && mGradeBean.getCode() != null) {
                if (mCourse != null && mCourse.getDate() != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                    // The repeat id is parsed with Integer.valueOf, so it must be numeric text
                    // such as the default "0". The course order is sent as a string.
                    mPresenter.addCoursePlan(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(),
                            mClassBean.getId(), Integer.valueOf(mRepeatBean.getId()), 1, mCourse.getDate(), mEndDate, "" + mCourse.getOrder());
                }
            } else {
                ToastUtil.show(mContext, "请先选择年级");
            }
        } else {
            ToastUtil.show(mContext, "请先选择学校");
        }

    }


    /**
     * Each chooser opens with the current pick as its preselection, plus the parent keys it needs:
     * grade gets the school id, and class gets the school id and the grade code. Grade requires a
     * school and class requires both, with a toast naming the first one missing.
     */
    @OnClick({R.id.lyt_school, R.id.lyt_grade, R.id.lyt_class, R.id.lyt_repeat, R.id.lyt_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_school:
                String school_id = "";
                if (mSchoolBean != null && mSchoolBean.getId() != null) {
                    school_id = mSchoolBean.getId();
                }
                CourseChooseActivity.startActivity(this, CourseChooseActivity.CHOOSE_TYPE_SCHOOL,
                        school_id, CourseChooseActivity.CHOOSE_REQUEST_CODE, "", "");
                break;
            case R.id.lyt_grade:
                if (mSchoolBean != null && mSchoolBean.getId() != null) {
                    String grade_code = "";
                    if (mGradeBean != null && mGradeBean.getCode() != null) {
                        grade_code = mGradeBean.getCode();
                    }
                    CourseChooseActivity.startActivity(this, CourseChooseActivity.CHOOSE_TYPE_GRADE,
                            grade_code, CourseChooseActivity.CHOOSE_REQUEST_CODE, mSchoolBean.getId(), "");
                } else {
                    ToastUtil.show(mContext, "请先选择学校");
                }

                break;
            case R.id.lyt_class:
                if (mSchoolBean != null && mSchoolBean.getId() != null) {
                    if (mGradeBean != null && mGradeBean.getCode() != null) {
                        String class_id = "";
                        if (mClassBean != null && mClassBean.getId() != null) {
                            class_id = mClassBean.getId();
                        }
                        CourseChooseActivity.startActivity(this, CourseChooseActivity.CHOOSE_TYPE_CLASS,
                                class_id, CourseChooseActivity.CHOOSE_REQUEST_CODE, mSchoolBean.getId(), mGradeBean.getCode());

                    } else {
                        ToastUtil.show(mContext, "请先选择年级");
                    }
                } else {
                    ToastUtil.show(mContext, "请先选择学校");
                }
                break;
            case R.id.lyt_repeat:
                // "1" is the fallback only when the repeat bean has no id. initData sets "0", so
                // normally the current id is sent.
                String repeat = "1";
                if (mRepeatBean != null && mRepeatBean.getId() != null) {
                    repeat = mRepeatBean.getId();
                }
                CourseChooseActivity.startActivity(this, CourseChooseActivity.CHOOSE_TYPE_REPEAT,
                        repeat, CourseChooseActivity.CHOOSE_REQUEST_CODE, "", "");
                break;
        }
    }

    @Override
    public void onCommitSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The payload is cast to ResultBean, and its status alone decides between the success
            // path and the failure toast.
            ResultBean result = (ResultBean) data.getData();
            if (result.isStatus()) {
                ToastUtil.show(mContext, "添加成功");
                // 通知更新数据
                EventBus.getDefault().post(new CoursePlanEvent());
                finish();
            } else {
                ToastUtil.show(mContext, "添加失败");
            }
        }
    }

    @Override
    public void onGetSchoolSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The payload is cast to a ValueNameBean list. Only its first entry is used, as the
            // default school, and an empty list leaves the current pick unchanged.
            ArrayList<ValueNameBean> school = (ArrayList<ValueNameBean>) data.getData();
            if (school != null && school.size() > 0) {
                mSchoolBean = school.get(0);
                mTvSchool.setText(mSchoolBean.getName());
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // The guard keeps overlapping requests from showing the dialog twice; onFinish dismisses
        // it unconditionally.
        if (!mLoadingDialog.isShowIng())
            mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry the chooser's code and data are handled. The type extra defaults
        // to -1, which matches no case and is ignored.
        if (resultCode == CourseChooseActivity.CHOOSE_REQUEST_CODE && resultCode == CourseChooseActivity.CHOOSE_REQUEST_CODE && data != null) {
            int type = data.getIntExtra(CourseChooseActivity.CHOOSE_TYPE, -1);
            String value = data.getStringExtra(CourseChooseActivity.RESULT_VALUE);
            String name = data.getStringExtra(CourseChooseActivity.RESULT_NAME);
            // Each case needs both value and name. The value is stored as both id and code,
            // because later checks read the id for school, class and repeat and the code for
            // grade.
            switch (type) {
                case 1: // 学校
                    if (value != null && name != null) {
                        mSchoolBean.setId(value);
                        mSchoolBean.setCode(value);
                        mSchoolBean.setName(name);
                        mTvSchool.setText(name);
                    }
                    break;
                case 2: // 年级
                    if (value != null && name != null) {
                        mGradeBean.setId(value);
                        mGradeBean.setCode(value);
                        mGradeBean.setName(name);
                        mTvGrade.setText(name);
                    }
                    break;
                case 3: // 班级
                    if (value != null && name != null) {
                        mClassBean.setId(value);
                        mClassBean.setCode(value);
                        mClassBean.setName(name);
                        mTvClass.setText(name);
                    }
                    break;
                case 0: // 是否顺延
                    if (value != null && name != null) {
                        mRepeatBean.setId(value);
                        mRepeatBean.setCode(value);
                        mRepeatBean.setName(name);
                        // Repeat "0" hides the wheel and the date row; any other value shows them
                        // with a default end date for the term.
                        if (mRepeatBean.getId().equals("0")) {
                            mFlSelectTime.setVisibility(View.GONE);
                            mLytDate.setVisibility(View.GONE);
                        } else {
                            mFlSelectTime.setVisibility(View.VISIBLE);
                            mLytDate.setVisibility(View.VISIBLE);
                            // 按学期展示默认结束日期: the current term's end, in January of the next
                            // year for a first term begun in the autumn.
                            Calendar now = Calendar.getInstance();
                            if (AppTools.isSecondTerm()) {
                                mTvDate.setText(now.get(Calendar.YEAR) + "年08月30日");
                            } else {
                                // For example, in January the current year is kept; in any other
                                // month one is added.
                                mTvDate.setText((now.get(Calendar.YEAR) + (now.get(Calendar.MONTH) == Calendar.JANUARY ? 0 : 1)) + "年01月31日");
                            }
                        }
                        mTvRepeat.setText(name);
                    }
                    break;
            }
        }
    }
}
