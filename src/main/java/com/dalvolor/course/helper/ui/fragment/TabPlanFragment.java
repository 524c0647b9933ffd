/*
 * Shows a weekly course plan as a pager of 200 week pages, with the page for the current week in
 * the middle. The title bar shows the week-of-year number for the visible page. Its right icon
 * toggles a help popup, and a tap on its title jumps back to the middle page. initData builds the
 * week offsets, sets the adapter and listens for page changes to retitle the bar. The presenter
 * contract is wired, but success only passes the result to checkResultData.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.WeekPlanPagerAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.PlanBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.CoursePlanContract;
import com.dalvolor.course.helper.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CourseHelpPopupWindow;
import com.dalvolor.course.helper.view.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;

public class TabPlanFragment extends BaseFragment<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<PlanBean>> {

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * The adapter receives mDayWeek, whose entries are week offsets from the current week, one per
     * page.
     */
    private WeekPlanPagerAdapter mAdapter;

    /**
     * Week-of-year for today, read once by initTitleBar for the first title; page changes compute
     * their own week number instead.
     */
    private int mWeekNum;

    private ArrayList<Integer> mDayWeek;

    /**
     * Created in initView, nulled by clickListener after it closes, and created again on the next
     * right-icon tap if null.
     */
    CourseHelpPopupWindow mCourseHelpPopupWindow;

    public TabPlanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initContentLayout(LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_tab_plan, parent, false);
    }

    @Override
    protected void initView() {
        mCourseHelpPopupWindow = new CourseHelpPopupWindow(mContext, clickListener);
        initTitleBar();
    }

    /**
     * Closing the popup also swaps the title icon back from its active image to the normal one set
     * in initTitleBar.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mTitleBar.setRightImg(getResources().getDrawable(R.mipmap.kecheng_icon_info_n));
            mCourseHelpPopupWindow.close();
            mCourseHelpPopupWindow = null;

        }
    };

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        Calendar mCalendar = Calendar.getInstance();
        mWeekNum = mCalendar.get(Calendar.WEEK_OF_YEAR);
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getCenterTv().setText(String.format(mContext.getString(R.string.plan_week_title), "" + mWeekNum));
        mTitleBar.getCenterTv().setGravity(Gravity.CENTER);
        mTitleBar.setRightImg(getResources().getDrawable(R.mipmap.kecheng_icon_info_n));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnRightImgClick() {
                super.OnRightImgClick();
                mTitleBar.setRightImg(getResources().getDrawable(R.mipmap.kecheng_icon_info_a));
                if (mCourseHelpPopupWindow == null) {
                    mCourseHelpPopupWindow = new CourseHelpPopupWindow(mContext, clickListener);
                }
                // Shows the popup at the bottom centre of the host activity's rl_main view, so the
                // host layout needs a view with that id.
                mCourseHelpPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void OnCenterTvClick() {
                super.OnCenterTvClick();

                if (mViewpager.getVerticalScrollbarPosition() != 100) {
                    getCurrWeek();
                }

            }
        });
    }

    @Override
    protected void initData() {
        mDayWeek = new ArrayList<>();
        // Adds the offsets -100 to 99, 200 pages in all, so page p holds offset p - 100 and page
        // 100 holds 0, the current week.
        for (int i = -100; i < 100; i++) {
            mDayWeek.add(i);
        }
        mAdapter = new WeekPlanPagerAdapter(mContext, getChildFragmentManager(), mDayWeek);
        mViewpager.setAdapter(mAdapter);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Calendar calendar = Calendar.getInstance();
                // Moves today by whole weeks to reach the page's week. Example: page 102 adds 14
                // days, so the title shows the week-of-year two weeks ahead; page 97 goes back 21
                // days.
                calendar.add(Calendar.DATE, (position - 100) * 7);

                // Only the middle page uses the plain plan_week_title format; every other page
                // uses plan_week_title1 with the styled ending.
                if (position == 100) {
                    mTitleBar.getCenterTv().setText(String.format(mContext.getString(R.string.plan_week_title), "" + calendar.get(Calendar.WEEK_OF_YEAR)));
                } else {
                    mTitleBar.getCenterTv().setText(String.format(mContext.getString(R.string.plan_week_title1), "" + calendar.get(Calendar.WEEK_OF_YEAR)));
                    SpannableString str = new SpannableString(mTitleBar.getCenterTv().getText());
                    TextAppearanceSpan span = new TextAppearanceSpan(mContext, R.style.course_title_style);
                    // Styles the last three characters of the plan_week_title1 text, so that text
                    // must be at least three characters long.
                    str.setSpan(span, mTitleBar.getCenterTv().getText().length() - 3, mTitleBar.getCenterTv().getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTitleBar.getCenterTv().setText(str, TextView.BufferType.SPANNABLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        getCurrWeek();
    }

    private void getCurrWeek() {
        if (mDayWeek != null && mDayWeek.size() > 0) {
            // With the 200 offsets from initData, size / 2 is 100, the page whose offset is 0, so
            // this returns the pager to the current week.
            mViewpager.setCurrentItem(mDayWeek.size() / 2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onSucceed(BaseBean<PlanBean> data) {
        // Only checkResultData runs; a successful result changes neither the pager nor the title.
        checkResultData(data);
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The toast text depends only on functionName mapped through InterFaceResultMsg; dataError
        // is ignored.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onFinish() {

    }

}
