/*
 * Shows a two-tab screen of the user's collections: a MyResourceFragment and a
 * QuestionCollectionListFragment, with tab titles taken from the my_collect_type string array.
 * initData loads the titles, then initFragments builds the fragment list, sets up the
 * MagicIndicator strip and selects tab 0. A tab tap moves the indicator through
 * mFragmentContainerHelper and calls switchPages. switchPages hides the other fragments and shows
 * or adds the chosen one, so hidden fragments keep their state.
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
import com.dalvolor.course.helper.ui.fragment.MyResourceFragment;
import com.dalvolor.course.helper.ui.fragment.QuestionCollectionListFragment;
import com.dalvolor.course.helper.view.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MyCollectActivity extends BaseActivity {

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    /**
     * Drives the indicator's selection when the tabs change without a ViewPager; it is attached to
     * magicIndicator in initMagicIndicator.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Index i holds the fragment for tab i; switchPages reads it by tab index.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab titles. getCount uses their size, so there must be no more entries than mFragmentList
     * has, since each tab index is looked up there.
     */
    ArrayList<String> mDataTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are made anew and added, so none is restored after a recreation to lie under
        // them.
        super.onCreate(null);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_my_collect);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    public void initTitleBar(){
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                // The back arrow goes through onBackPressed, so normal back handling applies.
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        // Titles are loaded before initFragments, because the navigator adapter built there reads
        // mDataTypeList for its count and labels.
        mDataTypeList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.my_collect_type)));
        initFragments();
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter; this screen only hosts fragments.
        return null;
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataTypeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                // Each title starts black; the change listener below turns it blue on selection
                // and back to black on deselection.
                titleText.setTextColor(getResources().getColor(R.color.color_black));
                titleText.setText(mDataTypeList.get(index));
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the indicator first, then swaps the visible fragment.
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
                // MODE_EXACTLY draws the line at the fixed width set just above, not at the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }

    private void initFragments() {
        new MyResourceFragment();
        mFragmentList.add(MyResourceFragment.newInstance(0));

        mFragmentList.add(new QuestionCollectionListFragment());
        initMagicIndicator();
        // Passing false selects tab 0 without animation when the screen opens.
        mFragmentContainerHelper.handlePageSelected(0, false);
        switchPages(0);
    }

    private void switchPages(int index) {
        // Hides every other fragment that is already added, then shows the target if it was added
        // before, or adds it into fragment_container on first use. For example, the first tap on
        // tab 1 hides fragment 0 and adds fragment 1; going back to tab 0 hides 1 and shows 0.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int count = mFragmentList.size();
        for (int i = 0; i < count; i++) {
            if (i != index) {
                Fragment fragment = mFragmentList.get(i);
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        Fragment fragment = mFragmentList.get(index);
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fragment_container, fragment);
        }
        // The switch is allowed even after the state has been saved; in that case the change may
        // be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void startActivity(Activity fromActivity){
        // No extras are needed, so the bundle is empty.
        Intent intent = new Intent(fromActivity, MyCollectActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
}
