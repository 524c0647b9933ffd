package com.dalvolor.course.helper.start;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.ui.fragment.PlanListFragment;
import com.dalvolor.course.helper.ui.fragment.TabPlanFragment;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.view.CustomTextView;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: the weekly timetable, moving between weeks, and the course-plan help. */
public class PlanTest extends StartSupport {

    /** Job 5: this week's seeded courses show in their day and lesson cells, with marks for what they hold. */
    @Test
    public void thisWeeksCoursesShowInTheirCells() {
        Activity main = openPlan();
        RecyclerView grid = waitForWeek(main, 0);
        assertEquals(8, grid.getAdapter().getItemCount());
        View first = row(grid, 0);
        assertEquals("七年级(1)班", text(first, R.id.tv_week_1));
        assertEquals("", texts(first.findViewById(R.id.fl_week2)));
        View third = row(grid, 2);
        assertTrue(texts(third.findViewById(R.id.fl_week3)).contains("七年级(1)班"));
        assertEquals(View.VISIBLE, third.findViewById(R.id.iv_week3_resource).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.iv_week3_assignment).getVisibility());
        assertTrue(texts(row(grid, 1).findViewById(R.id.fl_week5)).contains("七年级(1)班"));
    }

    /** Job 5: on a page two rows high, the last lesson and then the first, reached by a jump, show their own courses. */
    @Test
    public void rowsScrolledAwayAndBackShowTheirCourses() {
        signInWithDemoSelection();
        FragmentActivity host = start(FragmentActivity.class, null);
        PlanListFragment page = PlanListFragment.newInstance(AppTools.getWeekDate(0, 0), AppTools.getWeekDate(0, 4), 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.rv_list);
        // the page loads on create and again on resume, each time with a new adapter
        letRequestsLand();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 8);
        for (int to : new int[]{7, 0}) {
            grid.scrollToPosition(to);
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(128, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 128);
            if (to == 7) {
                View last = grid.findViewHolderForAdapterPosition(7).itemView;
                assertEquals("8", text(last, R.id.tv_id));
                assertEquals("", texts(last.findViewById(R.id.fl_week1)));
            }
        }
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("七年级(1)班", text(first, R.id.tv_week_1));
        assertEquals("", texts(first.findViewById(R.id.fl_week2)));
    }

    /** Job 5: the next week shows its own dates and no courses; tapping the title returns to this week. */
    @Test
    public void movingToNextWeekAndBack() {
        Activity main = openPlan();
        waitForWeek(main, 0);
        ViewPager pager = (ViewPager) fragment(main, TabPlanFragment.class).getView().findViewById(R.id.viewpager);
        CustomTextView title = (CustomTextView) fragment(main, TabPlanFragment.class).getView().findViewById(R.id.title_bar);
        String thisWeek = title.getCenterTv().getText().toString();
        pager.setCurrentItem(101);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(title.getCenterTv().getText().toString().endsWith("回本周"));
        RecyclerView next = waitForWeek(main, 1);
        View page = next;
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        assertTrue(texts(page).contains(AppTools.getWeekDateOnly(1, 0)));
        assertFalse(texts(next).contains("七年级(1)班"));

        click(title.getCenterTv());
        assertEquals(100, pager.getCurrentItem());
        assertEquals(thisWeek, title.getCenterTv().getText().toString());
    }

    /** Job 5: an empty cell of a later week is marked selected on a first tap; one of a past week is refused. */
    @Test
    public void emptyCellSelectsOnlyInTheFuture() {
        Activity main = openPlan();
        ViewPager pager = (ViewPager) fragment(main, TabPlanFragment.class).getView().findViewById(R.id.viewpager);
        View later = row(waitForWeek(main, 1), 0).findViewById(R.id.fl_week1);
        click(later);
        assertTrue(later.isSelected());
        assertNull(nextStarted(main));

        pager.setCurrentItem(99);
        shadowOf(Looper.getMainLooper()).idle();
        View past = row(waitForWeek(main, -1), 0).findViewById(R.id.fl_week1);
        click(past);
        assertFalse(past.isSelected());
        assertEquals(main.getString(R.string.can_not_add_course), lastToast());
    }

    /** Job 6: the info icon opens the course-plan help over the main screen; its button closes it. */
    @Test
    public void helpOpensAndCloses() {
        Activity main = openPlan();
        CustomTextView title = (CustomTextView) fragment(main, TabPlanFragment.class).getView().findViewById(R.id.title_bar);
        click(title.getRightIV());
        PopupWindow help = latestPopup();
        assertTrue(help.isShowing());
        click(help.getContentView().findViewById(R.id.tv_yes));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(help.isShowing());
        click(title.getRightIV());
        assertTrue(latestPopup().isShowing());
    }

    private Activity openPlan() {
        signInWithDemoSelection();
        return start(MainActivity.class, null);
    }

    /** Waits until the page of that week (0 = this week) has its lesson rows, and gives its grid. */
    private static RecyclerView waitForWeek(final Activity main, final int week) {
        final RecyclerView[] grid = new RecyclerView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(main.getWindow().getDecorView());
                Fragment tab = fragment(main, TabPlanFragment.class);
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof PlanListFragment && f.getView() != null
                            && f.getArguments().getInt("cur_week_position") == week) {
                        grid[0] = (RecyclerView) f.getView().findViewById(R.id.rv_list);
                    }
                }
                return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() > 0;
            }
        });
        return grid[0];
    }
}
