/*
 * Pages for choosing from the user's own resources, one tab per string in the titles array. Each
 * tab is a ChooseMyResourceListFragment created from its tab index and the shared list of checked
 * resource ids. POSITION_NONE makes the pager rebuild its pages on notifyDataSetChanged.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvolor.course.helper.ui.fragment.ChooseMyResourceListFragment;

import java.util.ArrayList;

/**
 * 类描述：我的资源分页
 */

public class ChooseMyResourceTypePagerAdapter extends FragmentStatePagerAdapter {

    private String[] mDataList;
    private ArrayList<String> mCheckedResource;


    /**
     * 备课资源列表--选取我的资源
     */
    public ChooseMyResourceTypePagerAdapter(FragmentManager fm, String[] data, ArrayList<String> checkedResource) {
        super(fm);

        mDataList = data;
        mCheckedResource = checkedResource;
    }



    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.length;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;

        fragment = new ChooseMyResourceListFragment();
        // The position itself, not the title string, tells the fragment which tab it serves; for
        // example, the second tab gets 1.
        fragment = ChooseMyResourceListFragment.newInstance(position,  mCheckedResource);

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList[position];

    }
}
