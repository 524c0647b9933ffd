/*
 * Builds one tab page per resource type. Position 0 always gets a node-browsing fragment. Every
 * other position gets a list fragment for that type's id, together with the shared list of
 * already-chosen resource ids. Page titles come from each type's name. Returning POSITION_NONE
 * makes the pager rebuild all pages whenever notifyDataSetChanged is called, so a changed type
 * list is shown.
 */
package com.dalvolor.course.helper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.ResourceTypeBean;
import com.dalvolor.course.helper.ui.fragment.ResourceListFragment;
import com.dalvolor.course.helper.ui.fragment.ResourceNodeFragment;

import java.util.ArrayList;

/**
 * 类描述：上传资源的类型tab
 */

public class ResourceTypePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ResourceTypeBean> mDataList;
    private Context mContext;
    /**
     * The same list reference is passed to every list page's newInstance call in getItem.
     */
    private ArrayList<String> mCheckResourceId; //是否选取过备课的资源

    public ResourceTypePagerAdapter(Context context, FragmentManager fm, ArrayList<ResourceTypeBean> dataList, ArrayList<String> checkResourceId) {
        super(fm);

        mDataList = dataList;
        mContext = context;
        mCheckResourceId = checkResourceId;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment;

        // The first tab uses its ResourceTypeBean only for the title. For example, with types [A,
        // B, C], position 0 builds a ResourceNodeFragment and position 2 builds a list for C's id.
        if (position == 0) {

            fragment = new ResourceNodeFragment();
            fragment = ResourceNodeFragment.newInstance();
        } else {

            fragment = new ResourceListFragment();
            fragment = ResourceListFragment.newInstance(mDataList.get(position).getId(), mCheckResourceId);
        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position).getName();

    }
}
