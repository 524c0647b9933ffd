package com.dalvolor.course.helper.resource;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.AppTest;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.ui.fragment.ResourceListFragment;
import com.dalvolor.course.helper.ui.fragment.ResourceNodeFragment;
import com.dalvolor.course.helper.ui.fragment.TabResourceFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ResourceTabTest extends AppTest {

    static RecyclerView laidOut(View root, int id) {
        RecyclerView rv = (RecyclerView) root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private TabResourceFragment openResourceTab() {
        signInWithDemoSelection();
        VersionBean grade = new VersionBean();
        grade.setCode("7s");
        grade.setName("七年级上册");
        App.getInstance().setGrade(grade);
        Activity main = start(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_resource).performClick();
        final TabResourceFragment tab = (TabResourceFragment) ((MainActivity) main).getSupportFragmentManager()
                .getFragments().get(1);
        return tab;
    }

    private ResourceListFragment page(TabResourceFragment tab, String type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ResourceListFragment && type.equals(f.getArguments().getString(ResourceListFragment.RESOURCE_TYPE))) {
                return (ResourceListFragment) f;
            }
        }
        return null;
    }

    /** Job 10: the resource tab lists the version's resources of the grade under "全部", 10 a page. */
    @Test
    public void allTabListsTheFirstPage() {
        final TabResourceFragment tab = openResourceTab();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ResourceListFragment all = page(tab, "0");
                return all != null && laidOut(all.getView(), R.id.rv_list).getAdapter().getItemCount() > 0;
            }
        });
        RecyclerView rv = laidOut(page(tab, "0").getView(), R.id.rv_list);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("2.2 整式的加减 资料包", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_resource_title)).getText().toString());
    }
}
