/*
 * Base for screens whose pages are fragments under a tab strip with no ViewPager. initData reads
 * the subclass's tab titles, has it add the fragments, builds the strip and selects page 0. Every
 * tab tap drives two things together: FragmentContainerHelper moves the strip's selection, and
 * switchPages swaps the visible fragment. A tab with no matching fragment throws
 * IndexOutOfBoundsException in switchPages, so the title and fragment lists must have the same
 * length.
 */
package com.dalvolor.course.helper.ui.activity;

import android.content.Context;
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

/**
 * A titled screen whose pages are fragments under a tab strip (MagicIndicator), switched by show/hide so each keeps
 * its state; subclasses give the title, the tab titles and the fragments in the same order.
 */
public abstract class TabbedFragmentsActivity extends BaseActivity {

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    /**
     * Stands in for a ViewPager. handlePageSelected moves the underline and drives the title
     * colors.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Filled once by addFragments during initData.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab titles, in the order of mFragmentList.
     */
    ArrayList<String> mDataTypeList;

    /** The title bar's text. */
    protected abstract int titleRes();

    /** The string array of tab titles. */
    protected abstract int tabTitlesRes();

    /** Adds the pages, in the order of the tab titles. */
    protected abstract void addFragments(ArrayList<Fragment> fragments);

    /** The title bar's right text was tapped. */
    protected void onRightTextClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are made anew and added, so none is restored after a recreation to lie under
        // them.
        super.onCreate(null);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_tabbed_fragments);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getCenterTv().setText(titleRes());
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                onRightTextClick();
            }
        });
    }

    @Override
    protected void initData() {
        // The string array is copied into an ArrayList, whose order sets the tab order.
        mDataTypeList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(tabTitlesRes())));
        initFragments();
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // The fragments make the requests.
        return null;
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The tabs always share the strip's width evenly and never scroll.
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
                // Each title starts black, and onSelected turns it blue once its tab is chosen.
                titleText.setTextColor(getResources().getColor(R.color.color_black));
                titleText.setText(mDataTypeList.get(index));
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The strip is updated before the fragments, and both use the same index.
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
                linePagerIndicator.setLineWidth(getResources().getDimension(R.dimen.item_title_middle));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }

    private void initFragments() {
        addFragments(mFragmentList);
        initMagicIndicator();
        // Selects page 0 without an animation, then shows its fragment.
        mFragmentContainerHelper.handlePageSelected(0, false);
        switchPages(0);
    }

    /**
     * Hides the other added fragments and shows the target, adding it on first use.
     */
    private void switchPages(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            // Only added fragments are hidden, because a fragment never shown yet has nothing to
            // hide.
            if (i != index && fragment.isAdded()) {
                fragmentTransaction.hide(fragment);
            }
        }
        Fragment fragment = mFragmentList.get(index);
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            // A fragment is added on its first visit, so its view is built only when its tab is
            // first shown.
            fragmentTransaction.add(R.id.fragment_container, fragment);
        }
        // Allowing state loss keeps a switch after the state is saved from throwing, though such a
        // switch may then be lost.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
