/*
 * Shows one page per week id. getItem turns the id at the position into begin and end strings via
 * AppTools.getWeekDate, then hands them, with the id, to a new PlanListFragment. POSITION_NONE
 * forces every page to be recreated after notifyDataSetChanged, and page titles are always empty.
 */
package com.dalvolor.course.helper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvolor.course.helper.ui.fragment.PlanListFragment;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;

/**
 * 类描述：周计划的分页
 */

public class WeekPlanPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Integer> mDataList;
    private Context mContext;


    public WeekPlanPagerAdapter(Context context, FragmentManager fm, ArrayList<Integer> dataList) {
        super(fm);

        mDataList = dataList;
        mContext = context;
    }



    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Starts from the middle id, for example index 5/2 = 2 when there are five ids. It is
        // replaced by the id at the requested position whenever that position is below getCount.
        int weekId = mDataList.get(mDataList.size() / 2);
        if (position < getCount()) {

            weekId = mDataList.get(position);
        }

        // Offsets 0 and 4 to the same week id give the begin and end strings passed to the
        // fragment.
        String begin_time = AppTools.getWeekDate(weekId, 0);
        String end_time = AppTools.getWeekDate(weekId, 4);

        PlanListFragment fragment = new PlanListFragment();
        fragment = fragment.newInstance(begin_time, end_time, weekId);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";

    }
}
