/*
 * Lets the user compose and publish a homework for a class of a course. initData reads the course
 * and class ids from the launching intent, asks the presenter for the class roster, and fills a
 * date wheel with 90 future dates. The presenter answers through onGetStudentSucceed,
 * onCommitSucceed and onFail, and showing and hiding the loading dialog is tied to onStarted and
 * onFinish. Checkbox toggles set the string flags sent with the request and show or hide the
 * student grid and the date wheel. Tapping the title bar's right text runs publishHomework, which
 * validates the input, builds the student list and image parts and submits them; on success it
 * broadcasts a refresh event and closes.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ClassStudentListAdapter;
import com.dalvolor.course.helper.base.BaseHasCheckPicActivity;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.RefreshCourseHomeworkListEvent;
import com.dalvolor.course.helper.mvp.contract.AddHomeWorkContract;
import com.dalvolor.course.helper.mvp.presenter.AddHomeWorkPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.DensityUtil;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.SpaceItemDecoration;
import com.dalvolor.course.helper.view.WordCountEditText;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加作业
 */
public class AddHomeWorkActivity extends BaseHasCheckPicActivity<AddHomeWorkPresenter> implements AddHomeWorkContract.View<BaseBean<Object>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.loopView)
    LoopView mLoopView;
    @Bind(R.id.rv_class_student)
    RecyclerView mRvClassStudent;
    @Bind(R.id.lyt_student)
    LinearLayout mLytStudent;
    @Bind(R.id.cbx_assignment)
    CheckBox mCbxAssignment;
    @Bind(R.id.cbx_tomorrow)
    CheckBox mCbxTomorrow;
    @Bind(R.id.cbx_adviser)
    CheckBox mCbxAdviser;
    @Bind(R.id.cbx_parent)
    CheckBox mCbxParent;
    @Bind(R.id.fl_time_picker)
    FrameLayout mFlTimePicker;
    @Bind(R.id.et_text)
    WordCountEditText mEtText;
    @Bind(R.id.tv_complete_time)
    TextView mTvCompleteTime;
    @Bind(R.id.lyt_complete_time)
    LinearLayout mLytCompleteTime;
    /**
     * These three keys are written by startActivity and read back in initData, so they must stay
     * in step.
     */
    private static final String COURSE_ID = "course_id";
    private static final String ClASS_ID = "class_id";
    private static final String CLASS_NAME = "class_name";
    /**
     * Wheel labels, where index i holds AppTools.getFetureDate(i + 1), so the wheel position
     * indexes this list directly.
     */
    private List<String> mTimePickerDataList;
    private String mCourseId, mClassId, mClassName;
    // 选择的作业完成时间
    private String mHomeworkHandinTime = "";
    // 班主任审核 0关闭 1开启
    private String audit = "0";
    // 是否设置截止时间 0否 1是
    private String hasDeadline;
    // 主动通知家长 0关闭 1开启
    private String isNotisfyParent = "1";
    /* 选中的学生 id，逗号分隔 */
    private String mSelectStudent = "";

    /**
     * The adapter's getmCheckChild collection holds the selected students' user ids, and item
     * clicks toggle entries in it.
     */
    ClassStudentListAdapter mStudentsAdapter;
    /**
     * The same list instance the adapter was built on, so appending to it and notifying refreshes
     * the grid.
     */
    ArrayList<ActivityStudyBean> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_home_work);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // 添加监听
        mRvClassStudent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes mDataList because the adapter renders that same list.
                // A second tap on a selected student removes its id, and a full refresh redraws
                // the check marks.
                ActivityStudyBean model = mDataList.get(position);
                if (mStudentsAdapter.getmCheckChild().contains(model.getUser_id())) {
                    mStudentsAdapter.getmCheckChild().remove(model.getUser_id());
                } else {
                    mStudentsAdapter.getmCheckChild().add(model.getUser_id());
                }
                mStudentsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A negative index is ignored, which leaves the previously chosen date in place.
                if (index >= 0) {
                    // The value is the text before the first double space, with 年 and 月
                    // replaced by "-". initChooseDate sets it from the first entry, where the
                    // wheel starts.
                    mHomeworkHandinTime = mTimePickerDataList.get(index).split("  ")[0].replace("年", "-").replace("月", "-");
                }
            }
        });
        // The roster shows as a three-column grid with 20 spacing between items.
        mRvClassStudent.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvClassStudent.addItemDecoration(new SpaceItemDecoration(20));

        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The title bar's right text only works while the description is non-empty, so
                // deleting the last character greys it out and disables publishing.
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
                publishHomework();
            }
        });
    }

    void publishHomework() {
        // The list is reset so a second publish attempt does not append ids onto those built by an
        // earlier one.
        mSelectStudent = "";
        // Without a token or course id no request is sent; mCourseId stays null when the screen
        // was opened without extras.
        if (mApp.getAccessTokenBean() == null || mApp.getAccessTokenBean().getAccess_token() == null || mCourseId == null) {
            ToastUtil.show(mContext, "参数错误");
            return;
        }

        if (mEtText.getText().toString() == null || mEtText.getText().toString().length() < 1) {
            ToastUtil.show(mContext, "请填写评价的描述");
            return;
        }

        // Checked means the whole class gets the homework. That needs a non-empty roster and sends
        // an empty student list; otherwise the selected ids are joined.
        if (mCbxAssignment.isChecked()) {
            if (mDataList == null || mDataList.size() <= 0) {
                ToastUtil.show(mContext, "该班级下暂无学生，无法发布作业");
                return;
            }
            mSelectStudent = "";
        } else {
            if (mStudentsAdapter.getmCheckChild() != null && mStudentsAdapter.getmCheckChild().size() > 0) {
                // Each id is followed by a comma, and the trailing one is cut below. For example,
                // ids 7 and 9 give "7,9," and then "7,9", while no selection gives "", which fails
                // the length check.
                for (String studentId : mStudentsAdapter.getmCheckChild()) {
                    mSelectStudent += studentId + ",";
                }
            }
            if (mSelectStudent.length() <= 1) {
                ToastUtil.show(mContext, "请选择学生");
                return;
            } else {
                mSelectStudent = mSelectStudent.substring(0, mSelectStudent.length() - 1);
            }
        }

        // mCheckImgList is the picked-image list from the base class, turned into multipart parts
        // for the upload.
        Map<String, RequestBody> bodyMap = AppTools.getImgRequestBody(mCheckImgList);

        // The arguments are sent in this order: token, audit flag, deadline flag, text, hand-in
        // date, completion time minus its last two characters (for example "30分钟" becomes "30"),
        // course id, parent flag, a fixed "1", student ids, a title built from the subject name,
        // and the images.
        mPresenter.addCourseHomeWork(mApp.getAccessTokenBean().getAccess_token(), audit, hasDeadline,
                mEtText.getText().toString(), mHomeworkHandinTime,
                mTvCompleteTime.getText().toString().substring(0, mTvCompleteTime.getText().toString().length() - 2),
                mCourseId, isNotisfyParent, "1", mSelectStudent, String.format(mContext.getString(R.string.subject_homework), mApp.getSubject().getName()), bodyMap);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter and list are set up before the roster request, so the callback appends into
        // a list that is already attached.
        initAdapter();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCourseId = bundle.getString(COURSE_ID);
            mClassId = bundle.getString(ClASS_ID);
            mClassName = bundle.getString(CLASS_NAME);
            getClassStudent();
        }

        // The date wheel is filled whether or not extras were present.
        initChooseDate();
    }

    private void initChooseDate() {
        mTimePickerDataList = new ArrayList<>();
        getDateInfos();
        mLoopView.setItems(mTimePickerDataList);
        mLoopView.setNotLoop();
        mLoopView.setInitPosition(0);
        mHomeworkHandinTime = mTimePickerDataList.get(0).split("  ")[0].replace("年", "-").replace("月", "-");
    }

    private void getDateInfos() {
        // Indices 1 to 90 give 90 entries, each taken from AppTools.getFetureDate.
        for (int i = 1; i <= 90; i++) {
            mTimePickerDataList.add(AppTools.getFetureDate(i));
        }
    }

    private void getClassStudent() {
        // The roster is requested only when a class id and an access token exist; otherwise the
        // grid stays empty.
        if (mClassId != null && mClassId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getClassStudentList(mApp.getAccessTokenBean().getAccess_token(), mClassId);
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<ActivityStudyBean>();
        mStudentsAdapter = new ClassStudentListAdapter(mDataList);
        mRvClassStudent.setAdapter(mStudentsAdapter);
    }

    @Override
    protected AddHomeWorkPresenter onCreatePresenter() {
        // The presenter receives this activity as its view, so its results come back through the
        // callbacks below.
        return new AddHomeWorkPresenter(this);
    }

    @OnClick(R.id.lyt_complete_time)
    public void onClick(View view) {
        // The shown text without its last two characters is passed as the current choice. Request
        // code 1004 is matched again in onActivityResult.
        String ChoosedText = mTvCompleteTime.getText().toString().substring(0, mTvCompleteTime.getText().toString().length() - 2);
        HomeworkChooseCompleteTimeActivity.startActivity(AddHomeWorkActivity.this, ChoosedText, 1004);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen completion time ("40分钟") is shown, and publishHomework sends it trimmed.
        if (requestCode == 1004 && resultCode == 1004 && data != null
                && data.getStringExtra(HomeworkChooseCompleteTimeActivity.RESULT_NAME) != null) {
            mTvCompleteTime.setText(data.getStringExtra(HomeworkChooseCompleteTimeActivity.RESULT_NAME));
        }
    }

    @OnCheckedChanged({R.id.cbx_assignment, R.id.cbx_tomorrow, R.id.cbx_adviser, R.id.cbx_parent})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One handler serves the four checkboxes and tells them apart by view id.
        switch (buttonView.getId()) {
            case R.id.cbx_assignment:
                if (isChecked) {
                    // A whole-class assignment makes per-student selection pointless, so the grid
                    // is hidden. publishHomework then ignores any selection.
                    mLytStudent.setVisibility(View.GONE);
                } else {
                    mLytStudent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cbx_tomorrow:
                if (isChecked) {
                    mFlTimePicker.setVisibility(View.GONE);
                    hasDeadline = "0";
                } else {
                    mFlTimePicker.setVisibility(View.VISIBLE);
                    hasDeadline = "1";
                }
                break;
            case R.id.cbx_adviser:
                // The audit flag is sent as "1" or "0" for on and off.
                if (isChecked) {
                    audit = "1";
                } else {
                    audit = "0";
                }
                break;
            case R.id.cbx_parent:
                if (isChecked) {
                    // The parent-notification flag starts at "1" and follows this box.
                    isNotisfyParent = "1";
                } else {
                    isNotisfyParent = "0";
                }
                break;
        }
    }

    /**
     * Packs the three ids under the same keys that initData reads, then launches the screen.
     */
    public static void startActivity(Activity fromActivity, String coursse_id, String class_id, String class_name) {
        Intent intent = new Intent(fromActivity, AddHomeWorkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, coursse_id);
        bundle.putString(ClASS_ID, class_id);
        bundle.putString(CLASS_NAME, class_name);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /* 接口回调 */
    @Override
    public void onCommitSucceed(BaseBean<Object> data) {
        // A ResultBean with status true counts as success: it shows a toast, posts
        // RefreshCourseHomeworkListEvent so listeners can reload, and finishes. A null payload or
        // a false status shows the failure toast instead.
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ResultBean resultBean = (ResultBean) data.getData();
            if (resultBean != null && resultBean.isStatus()) {
                ToastUtil.show(mContext, "作业发布成功");
                EventBus.getDefault().post(new RefreshCourseHomeworkListEvent());
                finish();
            } else {
                ToastUtil.show(mContext, "作业发布失败");
            }
        } else {
            ToastUtil.show(mContext, "作业发布失败");
        }
    }

    @Override
    public void onGetStudentSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The payload is cast to a list of students and appended, not swapped in, because the
            // adapter holds mDataList.
            ArrayList<ActivityStudyBean> arr = (ArrayList<ActivityStudyBean>) data.getData();
            if (arr != null) {
                mDataList.addAll(arr);
                /* 学生较多时固定列表高度 */
                if (mDataList.size()> 12) {
                    ViewGroup.LayoutParams layoutParams = mLytStudent.getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(mContext, 130);
                    mLytStudent.setLayoutParams(layoutParams);
                }
                mStudentsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The toast text is looked up from the name of the call that failed.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // Showing the dialog here and dismissing it in onFinish brackets each presenter request.
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }
}
