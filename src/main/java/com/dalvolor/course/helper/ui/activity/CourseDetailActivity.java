/*
 * Shows one course: a header line built from the course, and a strip of tabs where each tab
 * switches which of five course fragments is visible in the fragment container. The course arrives
 * as a parcelable through startActivity; initData reads it and, when it has an id, builds the
 * fragments, builds the tab strip from the course_detail_type string array and opens tab 0. Tab
 * index i pairs title i with fragment i, and FragmentContainerHelper keeps the indicator's
 * selection in step with the shown fragment. Fragments are added on first visit and afterwards
 * only hidden or shown.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.bean.CourseBean;
import com.dalvolor.course.helper.ui.fragment.CourseCommentFragment;
import com.dalvolor.course.helper.ui.fragment.CourseEvaluateFragment;
import com.dalvolor.course.helper.ui.fragment.CourseHomeWorkFragment;
import com.dalvolor.course.helper.ui.fragment.CourseRecordFragment;
import com.dalvolor.course.helper.ui.fragment.CourseResourceFragment;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CourseDetailActivity extends BaseActivity {

    private static String COURSE_INFO_PARA = "dodo_course_info_para";
    private String[] courseTypeArr;

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;


    private ArrayList<String> titles;
    @Bind(R.id.tv_course_info)
    TextView mTvCourseInfo;

    /**
     * No pager is used here; this helper is what moves the indicator's selection, and it is
     * attached to magicIndicator in initMagicIndicator.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private CourseBean mCourse;
    /**
     * Holds the five fragments in tab order; indexes into it must match indexes into
     * courseTypeArr.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are made anew and added, so none is restored after a recreation to lie under
        // them.
        super.onCreate(null);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_course_detail);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightImgClick() {
                // The right image has no action beyond the base listener's.
                super.OnRightImgClick();

            }
        });
    }

    @Override
    protected void initData() {
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.edit_course_info));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCourse = bundle.getParcelable(COURSE_INFO_PARA);
            // A missing course, or one without an id, leaves the screen with only its title bar
            // and no tabs or fragments.
            if (mCourse != null && mCourse.getId() != null) {
                mTvCourseInfo.setText(AppTools.getCourseTitle(mCourse));
                initFragments();
                initMagicIndicator();
                // Selects tab 0 without animation, then adds fragment 0; both calls are needed
                // because neither one drives the other, and together they keep indicator and
                // content in step.
                mFragmentContainerHelper.handlePageSelected(0,false);
                switchPages(0);

            }
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // This screen uses no presenter.
        return null;
    }

    public static void startActivity(Activity fromActivity, CourseBean course) {
        Intent intent = new Intent(fromActivity, CourseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(COURSE_INFO_PARA, course);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    private void initFragments() {
        // The order of these adds must follow the order of titles in course_detail_type, since a
        // tap on title i shows fragment i.
        mFragmentList.add(new CourseResourceFragment().newInstance(mCourse.getId()));
        mFragmentList.add(new CourseRecordFragment().newInstance(mCourse.getId()));
        mFragmentList.add(new CourseEvaluateFragment().newInstance(mCourse.getId(), mCourse.getClass_id(),
                mCourse.getClass_name(), AppTools.getCourseDate(mCourse)));
        mFragmentList.add(new CourseHomeWorkFragment().newInstance(mCourse.getId(), mCourse.getClass_id(), mCourse.getClass_name()));
        mFragmentList.add(new CourseCommentFragment().newInstance(mCourse.getId(), mCourse.getAppraise_avg_score()));
        courseTypeArr = getResources().getStringArray(R.array.course_detail_type);
        // The mismatch check only shows a toast; setup goes on with both lists as they are.
        if (courseTypeArr == null || courseTypeArr.length != mFragmentList.size()) {
            ToastUtil.show(this, "参数错误");
        }
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the string array, not the fragment list.
                return courseTypeArr.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setTextColor(getResources().getColor(R.color.color_black));
                titleText.setText(courseTypeArr[index]);
                commonPagerTitleView.setContentView(customLayout);
                // A tap moves the indicator's selection through the helper and swaps the visible
                // fragment; both calls must receive the same index.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragmentContainerHelper.handlePageSelected(index);
                        switchPages(index);
                    }
                });

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_blue));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_black));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(getResources().getDimension(R.dimen.item_title_width));
                // MODE_EXACTLY draws the line at the fixed item_title_width rather than at the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Attaching after setNavigator lets the helper's handlePageSelected calls reach this
        // navigator.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);

    }

    private void switchPages(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hides every other fragment that is already added; fragments never added are skipped,
        // since hiding needs them in the manager.
        int j = mFragmentList.size();
        for (int i = 0; i < j; i++) {
            if (i != index) {
                Fragment fragment = mFragmentList.get(i);
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        // The target is added on its first visit and only shown afterwards, so each fragment is
        // created once and keeps its state while hidden. For example, the first tap on tab 2 while
        // only fragment 0 is added hides fragment 0 and adds fragment 2.
        Fragment fragment = mFragmentList.get(index);
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fragment_container, fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved, at the cost of the change being lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();

    }

}
