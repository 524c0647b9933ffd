/*
 * Shows a three-page introduction in a ViewPager with a circle indicator. Each page is a
 * GuidePageFragment built from an image, a text image and its index. initData builds the fragment
 * list first, then hands it to the pager adapter, then attaches the indicator to the pager. When a
 * page is selected, its start button gets a handler that stores is_first as 1 and calls dodoLogin.
 * Swipe-back is switched off in onCreate, so the guide cannot be dismissed by swiping.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.ui.fragment.GuidePageFragment;
import com.dalvolor.course.helper.util.PreferenceUtils;
import com.dalvolor.course.helper.view.CircleIndicator;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.List;

public class GuidePagesActivity extends BaseActivity {
    /**
     * The image and text arrays are paired by index. The loop counts over mPagesImgs, so an extra
     * text entry would be ignored and a missing one would throw ArrayIndexOutOfBoundsException.
     */
    private int[] mPagesImgs = {R.mipmap.wt_p1_im,
            R.mipmap.wt_p2_im,
            R.mipmap.wt_p3_im};
    private int[] mPagesTexts = {R.mipmap.wt_p1_words,
            R.mipmap.wt_p2_words,
            R.mipmap.wt_p3_words,
    };

    @Nullable
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    @Nullable
    @Bind(R.id.indicator)
    CircleIndicator indicator;

    private List<GuidePageFragment> DataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_guide_pages);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        DataList = new ArrayList<>();
        for (int i = 0; i < mPagesImgs.length; i++) {
            // Page i gets text mPagesTexts[i], image mPagesImgs[i] and its own index. After a
            // recreation the pager shows the page the system restored under its tag, so that one
            // is listed.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            DataList.add(restored != null ? (GuidePageFragment) restored : GuidePageFragment.newInstance(mPagesTexts[i], mPagesImgs[i], i));
        }

        // The adapter serves the list built above, so getCount is 3 here.
        mViewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        indicator.setViewPager(mViewPager);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection looks up btn_start_app in the selected page's fragment view and
                // sets its click handler. The handler replaces any set by an earlier selection of
                // the same page.
                DataList.get(position).getView().findViewById(R.id.btn_start_app).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores is_first as 1 before leaving through dodoLogin.
                        PreferenceUtils.setPrefInt(mContext, "is_first", 1);
                        dodoLogin(GuidePagesActivity.this);
                    }
                });


            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    public static void startActivity(Activity context) {
        Intent starter = new Intent(context, GuidePagesActivity.class);
        context.startActivity(starter);
    }

    /**
     * Pager adapter backed directly by DataList. FragmentPagerAdapter keeps each fragment once it
     * is added and tags it from the pager id and the position, which is the tag the lookup in
     * initData searches for.
     */
    class PagesAdapter extends FragmentPagerAdapter {

        public PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DataList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The guide pages carry no titles.
            return "";
        }

        @Override
        public int getCount() {
            return DataList.size();
        }
    }

}
