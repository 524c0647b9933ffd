/*
 * Shows one week of course plans as a table, with a month title, five weekday headers and one row
 * per lesson period holding that period's Monday to Friday courses. onCreate reads the date range
 * and week position from the arguments. initView fills in the headers and marks today only for
 * position 0. initData sets up the adapter and sends the first request, and onResume requests
 * again while the fragment is the visible page. Each successful result rebuilds all rows and
 * installs a new adapter.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.PlanListAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CourseBean;
import com.dalvolor.course.helper.bean.PlanBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.CoursePlanContract;
import com.dalvolor.course.helper.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;

/**
 * 描 述 ：详细周课程计划 Fragment
 */
public class PlanListFragment extends BaseFragment<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<PlanBean>> {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String BEGIN_TIME = "plan_begin_time";
    private static final String END_TIME = "plan_end_time";
    private static final String CUR_POSITION = "cur_week_position";

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.tv_week_1)
    TextView mTvWeek1;
    @Bind(R.id.tv_week_2)
    TextView mTvWeek2;
    @Bind(R.id.tv_week_3)
    TextView mTvWeek3;
    @Bind(R.id.tv_week_4)
    TextView mTvWeek4;
    @Bind(R.id.tv_week_5)
    TextView mTvWeek5;
    @Bind(R.id.tv_month)
    TextView mTvMonth;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    private ArrayList<ArrayList<CourseBean>> mDataList;
    private PlanListAdapter mAdapter;

    private String mBeginTime;
    private String mEndTime;
    /**
     * Week position passed to AppTools.getWeekDateOnly along with day offsets 0 to 4, and to the
     * adapter; only position 0 gets today marked.
     */
    private int mCurWeekPosition;

    public PlanListFragment() {

    }

    public static PlanListFragment newInstance(String begin_time, String end_time, int position) {
        PlanListFragment fragment = new PlanListFragment();
        Bundle args = new Bundle();
        args.putString(BEGIN_TIME, begin_time);
        args.putString(END_TIME, end_time);
        args.putInt(CUR_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // initView takes the characters at index 5 and 6 of mBeginTime as the month, so this
            // value must be at least seven characters long.
            mBeginTime = getArguments().getString(BEGIN_TIME);
            mEndTime = getArguments().getString(END_TIME);
            mCurWeekPosition = getArguments().getInt(CUR_POSITION);
        }
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan_list, container, false);
    }

    @Override
    protected void initView() {
        //设置标题
        mTvMonth.setText(String.format(mContext.getString(R.string.week_month_title), mBeginTime.substring(5, 7)));
        mTvWeek1.setText(String.format(mContext.getString(R.string.week_title_1), AppTools.getWeekDateOnly(mCurWeekPosition, 0)));
        mTvWeek2.setText(String.format(mContext.getString(R.string.week_title_2), AppTools.getWeekDateOnly(mCurWeekPosition, 1)));
        mTvWeek3.setText(String.format(mContext.getString(R.string.week_title_3), AppTools.getWeekDateOnly(mCurWeekPosition, 2)));
        mTvWeek4.setText(String.format(mContext.getString(R.string.week_title_4), AppTools.getWeekDateOnly(mCurWeekPosition, 3)));
        mTvWeek5.setText(String.format(mContext.getString(R.string.week_title_5), AppTools.getWeekDateOnly(mCurWeekPosition, 4)));

        // Only position 0 compares each header date with today.
        if (mCurWeekPosition == 0) {
            checkDay();
        }

        mRvList.setLayoutManager(new LinearLayoutManager(App.mContext));
    }

    private void checkDay() {
        setCurrDayColor(mTvWeek1, AppTools.getWeekDateOnly(mCurWeekPosition, 0));
        setCurrDayColor(mTvWeek2, AppTools.getWeekDateOnly(mCurWeekPosition, 1));
        setCurrDayColor(mTvWeek3, AppTools.getWeekDateOnly(mCurWeekPosition, 2));
        setCurrDayColor(mTvWeek4, AppTools.getWeekDateOnly(mCurWeekPosition, 3));
        setCurrDayColor(mTvWeek5, AppTools.getWeekDateOnly(mCurWeekPosition, 4));
    }

    private void setCurrDayColor(TextView tv, String day) {
        // A day with no date is skipped and its label keeps its default color.
        if (day == null) {
            return;
        }
        String currentday = AppTools.getCurDataShort();
        // The match is plain string equality, so both helpers must format dates the same way; the
        // color is set here and never reset.
        if (currentday.equals(day)) {
            tv.setTextColor(getResources().getColor(R.color.color_blue));
        }
    }

    public void getPlanList(String ref) {
        // Semester and subject default to empty strings and are still sent, but a missing access
        // token sends nothing at all.
        String xd = "", xk = "";
        if (mApp.getSubject() != null) {
            xk = mApp.getSubject().getCode();
        }
        if (mApp.getSemester() != null) {
            xd = mApp.getSemester();
        }

        if (mApp.getAccessTokenBean() == null || mApp.getAccessTokenBean().getAccess_token() == null) {
            return;
        }

        mPresenter.getCoursePlanList(mApp.getAccessTokenBean().getAccess_token(), xd, xk, mBeginTime, mEndTime, ref);

    }


    @Override
    protected void initData() {
        mDataList = new ArrayList<ArrayList<CourseBean>>();
        mAdapter = new PlanListAdapter(mContext, mDataList, mCurWeekPosition);
        mRvList.setAdapter(mAdapter);
        // The first load passes a null ref, whereas onResume passes AppTools.getRefPage() as a
        // string.
        getPlanList(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the page that is currently visible reloads on resume, so hidden week pages make no
        // requests.
        if (getUserVisibleHint()) {
            getPlanList("" + AppTools.getRefPage());
        }
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStarted(String methodName) {
    }

    @Override
    public void onSucceed(BaseBean<PlanBean> data) {
        checkResultData(data);
        // The rows are cleared before the payload is checked, so a result without data leaves an
        // empty table.
        mDataList.clear();
        if (data != null && data.getData() != null) {

            // 每行为同一节次在周一至周五的课程
            for (int j = 0; j < data.getData().getDay1().size(); j++) {
                ArrayList<CourseBean> temp = new ArrayList<CourseBean>();
                temp.add(data.getData().getDay1().get(j));
                temp.add(data.getData().getDay2().get(j));
                temp.add(data.getData().getDay3().get(j));
                temp.add(data.getData().getDay4().get(j));
                temp.add(data.getData().getDay5().get(j));

                mDataList.add(temp);
            }
        }

        // A new adapter is built for every result instead of notifying the old one.
        mAdapter = new PlanListAdapter(mContext, mDataList, mCurWeekPosition);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // A failure only shows a toast, and the rows already shown stay in place.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onFinish() {
    }

}
