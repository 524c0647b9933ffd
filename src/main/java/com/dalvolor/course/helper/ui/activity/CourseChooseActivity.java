/*
 * Lets the user pick one entry from a list and returns the pick to the calling activity; the list
 * is either a fixed repeat-period list or a school, grade or class list loaded through the
 * presenter. The static startActivity packs the choice type, default value, result code and
 * optional school and grade ids into extras. initData reads them back, builds the adapter and
 * calls getData, which either fills the list locally or starts a request. The presenter answers
 * through onStarted, onSucceed or onFail, which switch the multi-state view between loading,
 * content and error. Tapping a row records its value in the adapter, and the right title button
 * sends the adapter's name and value back through setResult.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ChooseListAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.PublicContract;
import com.dalvolor.course.helper.mvp.presenter.PublicPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class CourseChooseActivity extends BaseActivity<PublicPresenter>
        implements PublicContract.View<BaseBean<List<ValueNameBean>>> {


    /**
     * Extra keys; CHOOSE_TYPE is also the key under which the result intent echoes the choice
     * type, so the caller can tell which list answered.
     */
    public static String CHOOSE_TYPE = "dodo_course_choose_type";
    private static String SCHOOL_ID = "choose_type_para_school_id";
    private static String GRADE_CODE = "choose_type_para_grade_code";
    private static String CHOOSE_DEFAULT_VALUE = "dodo_default_choose_value";
    private static String RESULT_CODE = "result_code";

    public static String RESULT_NAME = "result_name";
    public static String RESULT_VALUE = "result_value";

    /**
     * These four codes match the literal cases 0 to 3 in getData, so changing a value here needs
     * the switch changed too.
     */
    public static int CHOOSE_TYPE_REPEAT = 0;
    public static int CHOOSE_TYPE_SCHOOL = 1;
    public static int CHOOSE_TYPE_GRADE = 2;
    public static int CHOOSE_TYPE_CLASS = 3;

    public static int CHOOSE_REQUEST_CODE = 1001;

    /**
     * Defaults to the repeat list; Bundle.getInt also yields 0 for a missing type, which selects
     * the same list.
     */
    private int mChooseType = CHOOSE_TYPE_REPEAT;

    private String mSchoolId;
    private String mGradeCode;
    private String mDefaultValue;
    /**
     * startActivity stores the caller's request code here, and it goes back as the setResult code,
     * so the caller sees resultCode equal to its own request code.
     */
    private int mResultCode;

    private ArrayList<ValueNameBean> mDataList;

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    private ChooseListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_course_choose);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));

        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row's id is its value; when the id is null its code is used instead, so rows
                // that carry only a code can still be picked.
                mDefaultValue = mDataList.get(position).getId() == null ? mDataList.get(position).getCode()
                         : mDataList.get(position).getId();

                // The adapter holds the chosen value that OnRightTvClick reads back later; the
                // full redraw rebinds every row against the new value.
                mAdapter.setValue(mDefaultValue);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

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
                // With no adapter (no extras were given) or nothing chosen, the screen closes
                // without setResult, so the caller gets a canceled result with no data.
                if (mAdapter == null || mAdapter.getValue() == null) {
                    finish();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(RESULT_NAME, mAdapter.getName());
                data.putExtra(RESULT_VALUE, mAdapter.getValue());
                data.putExtra(CHOOSE_TYPE, mChooseType);
                // The result code is mResultCode, not RESULT_OK.
                setResult(mResultCode, data);
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras neither the adapter nor the list is created and nothing loads.
        if (bundle != null) {
            mChooseType = bundle.getInt(CHOOSE_TYPE);
            mDefaultValue = bundle.getString(CHOOSE_DEFAULT_VALUE);
            mResultCode = bundle.getInt(RESULT_CODE);
            // Grade lists need the school id, class lists need both the school id and the grade
            // code; the other types read neither.
            if (mChooseType == CHOOSE_TYPE_GRADE) {
                mSchoolId = bundle.getString(SCHOOL_ID);
            } else if (mChooseType == CHOOSE_TYPE_CLASS) {
                mSchoolId = bundle.getString(SCHOOL_ID);
                mGradeCode = bundle.getString(GRADE_CODE);
            }

            // The adapter must exist before getData, because the repeat list notifies it at once
            // and the request callbacks fill mDataList.
            initAdapter();
            getData();
        }

    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ChooseListAdapter(this, mDataList);
        mAdapter.setValue(mDefaultValue);
        mRvList.setAdapter(mAdapter);
    }

    public void getData() {
        switch (mChooseType) {
            case 0:
                initRepeatList();
                break;
            case 1:
                // Each request is sent only when an access token exists and every id its type
                // needs is non-null; otherwise nothing is requested and the view keeps its current
                // state. For example, type 2 with a null school id skips getGradeList.
                if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                    mPresenter.getSchoolList(mApp.getAccessTokenBean().getAccess_token());
                }
                break;
            case 2:
                if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null
                        && mSchoolId != null) {
                    mPresenter.getGradeList(mApp.getAccessTokenBean().getAccess_token(), mSchoolId);
                }
                break;
            case 3:
                if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null
                        && mSchoolId != null && mGradeCode != null) {
                    mPresenter.getClassList(mApp.getAccessTokenBean().getAccess_token(), mSchoolId, mGradeCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重复周期
     */
    private void initRepeatList() {
        mDataList.clear();
        mDataList.add(new ValueNameBean("0", "0", "仅限本周"));
        mDataList.add(new ValueNameBean("1", "1", "每周重复"));
        mDataList.add(new ValueNameBean("2", "2", "每两周重复"));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected PublicPresenter onCreatePresenter() {
        return new PublicPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // Loading is shown only while the list is empty, so a reload over existing rows keeps them
        // on screen.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ValueNameBean>> data) {
        checkResultData(data);
        // The list is replaced, not appended; a null response or null data leaves it empty and the
        // view state unchanged.
        mDataList.clear();
        if (data != null && data.getData() != null) {
            mDataList.addAll(data.getData());
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a network, the error view is shown with a click listener that retries getData;
        // without one, the network-error view is shown and this code sets no retry on it.
        if (AppTools.isNetworkAvailable(this)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
    }

    @Override
    public void onFinish() {
        // Dismisses the base activity's loading dialog when the presenter reports the request
        // finished.
        mLoadingDialog.dismiss();
    }

    /**
     * request_code serves both as the request code for startActivityForResult and as the result
     * code this screen returns. For example, (activity, CHOOSE_TYPE_CLASS, null, 1001, "12", "")
     * stores type 3 and school id "12" but no grade code, so initData reads a null grade code and
     * getData sends no class request.
     */
    public static void startActivity(Activity fromActivity, int type, String default_value
            , int request_code, String school_id, String grade_code) {
        Intent intent = new Intent(fromActivity, CourseChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(CHOOSE_TYPE, type);
        bundle.putString(CHOOSE_DEFAULT_VALUE, default_value);
        bundle.putInt(RESULT_CODE, request_code);

        // Null or empty ids are left out of the extras, so getString returns null for them later.
        if (school_id != null && !school_id.equals("")) {
            bundle.putString(SCHOOL_ID, school_id);
        }
        if (grade_code != null && !grade_code.equals("")) {
            bundle.putString(GRADE_CODE, grade_code);
        }

        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent, request_code);
    }

}
