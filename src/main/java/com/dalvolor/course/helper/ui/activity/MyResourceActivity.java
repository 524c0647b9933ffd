/*
 * Fills in the hooks of TabbedFragmentsActivity for the my-resource screen: a title string, a
 * string array of tab titles and a list of three fragments. The list holds two MyResourceFragment
 * instances, for types 1 and 2, followed by one MyLoadingResourceListFragment.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.fragment.MyLoadingResourceListFragment;
import com.dalvolor.course.helper.ui.fragment.MyResourceFragment;

import java.util.ArrayList;

/**
 * 我的资源：我的上传、我的下载（MyResourceFragment 类型 1、2）和下载任务（MyLoadingResourceListFragment）
 */
public class MyResourceActivity extends TabbedFragmentsActivity {

    @Override
    protected int titleRes() {
        return R.string.my_resource;
    }

    @Override
    protected int tabTitlesRes() {
        return R.array.my_resource_type;
    }

    @Override
    protected void addFragments(ArrayList<Fragment> fragments) {
        // The list is only appended to, so the order of these calls is the order of the fragments:
        // type 1 first, then type 2, then the task list.
        fragments.add(MyResourceFragment.newInstance(1));
        fragments.add(MyResourceFragment.newInstance(2));
        // No checked ids: the task list is not inside ChooseAllResourceActivity.
        fragments.add(MyLoadingResourceListFragment.newInstance("", null));
    }

    /**
     * Starts the screen in the caller's task with an empty extras bundle; nothing is read back
     * from it.
     */
    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, MyResourceActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
}
