/*
 * Serves a fixed, caller-built list of fragments to a ViewPager and returns each one by index.
 * Because it extends FragmentPagerAdapter, the FragmentManager keeps created pages instead of
 * rebuilding them.
 */
package com.dalvolor.course.helper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CourseInfoPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is stored as given. A null list gives zero pages in getCount.
     */
    private ArrayList<Fragment> mFragmentList;
    private Context mContext;


    public CourseInfoPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
        mContext = context;
    }

    @Override
    public Fragment getItem(int postion) {
        return mFragmentList.get(postion);
    }



    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
