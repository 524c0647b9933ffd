package com.dalvolor.course.helper.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalvolor.course.helper.AppTest;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.CourseDetailActivity;
import com.dalvolor.course.helper.ui.fragment.PlanListFragment;
import com.dalvolor.course.helper.util.AppTools;
import com.multistateview.MultiStateView;
import com.weigan.loopview.LoopView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the course tests share: the timetable page the user starts from, and taps on rows, tabs and popups.
 */
abstract class CourseScreens extends AppTest {

    /** Waits until the list under root shows at least n rows, and returns it laid out. */
    static RecyclerView rows(final View root, final int id, final int n) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView rv = laidOut(root, id);
                return rv.getAdapter() != null && rv.getChildCount() >= n;
            }
        });
        return laidOut(root, id);
    }

    static MultiStateView.ViewState state(View root) {
        return shownState((MultiStateView) root.findViewById(R.id.multiStateView));
    }

    /** Drags the wheel (seven rows tall) up by that many rows the way a finger does; it settles there and reports the item. */
    static void spin(LoopView wheel, int rows) {
        layout(wheel);
        float x = wheel.getWidth() / 2f;
        float from = wheel.getHeight() / 2f;
        float to = from - rows * wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        MotionEvent[] drag = {MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0),
                MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0),
                MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0)};
        for (MotionEvent e : drag) {
            wheel.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks an item of the bottom popup shown last. */
    static void popupItem(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The timetable page of a week (0 = this week) as the plan tab shows it, once its lessons have loaded. */
    protected FragmentActivity timetable(int week) {
        FragmentActivity host = start(FragmentActivity.class, null);
        PlanListFragment page = PlanListFragment.newInstance(AppTools.getWeekDate(week, 0), AppTools.getWeekDate(week, 4), week);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        rows(page.getView(), R.id.rv_list, 8);
        // the page loads on create and again on resume; let both answers land before tapping
        SystemClock.sleep(300);
        rows(page.getView(), R.id.rv_list, 8);
        return host;
    }

    /** The cell of a weekday (0 = Monday) and lesson (1-based) on the timetable page. */
    static View cell(FragmentActivity host, int day, int lesson) {
        View page = host.getSupportFragmentManager().getFragments().get(0).getView();
        int[] ids = {R.id.fl_week1, R.id.fl_week2, R.id.fl_week3, R.id.fl_week4, R.id.fl_week5};
        return laidOut(page, R.id.rv_list).getChildAt(lesson - 1).findViewById(ids[day]);
    }

    /** Taps a lesson of this week in the timetable and returns the course screen it opens. */
    protected CourseDetailActivity openCourse(int day, int lesson) {
        return (CourseDetailActivity) start(CourseDetailActivity.class, openCourseIntent(day, lesson));
    }

    protected Intent openCourseIntent(int day, int lesson) {
        FragmentActivity host = timetable(0);
        cell(host, day, lesson).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertTrue(next != null);
        return next;
    }

    /** A course screen kept under the test's control (to pause and resume it). */
    protected ActivityController<CourseDetailActivity> courseController(int day, int lesson) {
        return Robolectric.buildActivity(CourseDetailActivity.class, openCourseIntent(day, lesson)).setup();
    }

    /** Taps the course screen's tab (0 resources, 1 record, 2 evaluation, 3 homework, 4 comments). */
    static void tab(final Activity a, final int index) {
        final List<View> titles = new ArrayList<>();
        waitFor(() -> {
            titles.clear();
            collectTitles(a.findViewById(R.id.magic_indicator), titles);
            return titles.size() > index;
        });
        titles.get(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTitles(View v, List<View> out) {
        if (v instanceof CommonPagerTitleView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTitles(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Returns what the started screen handed back to the one that started it for a result. */
    static void returnResult(Activity from, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
