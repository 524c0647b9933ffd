/*
 * Drives a signed-in teacher through the evaluation tab of Wednesday's third lesson, checking both
 * what the screens show and what the server stores. The private helpers chain: evaluateTab opens
 * tab 2 and returns its fragment's view, medals waits for that list and then opens the medal
 * chooser from it, medalRow waits for a laid-out row on the visible chooser page, and tapMedal
 * selects that row's first cell. Tests that create evaluations read the course's evaluation list
 * back through evaluations() rather than trusting the screen. Failure cases stop the server only
 * after the screens they start from have loaded, so only the step under test fails.
 */
package com.dalvolor.course.helper.course;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.AddEvaluateActivity;
import com.dalvolor.course.helper.ui.activity.ChooseEvaluateActivity;
import com.dalvolor.course.helper.ui.activity.CourseDetailActivity;
import com.dalvolor.course.helper.ui.activity.EvaluateDetailActivity;
import com.dalvolor.course.helper.ui.fragment.CourseEvaluateFragment;
import com.dalvolor.course.helper.ui.fragment.CourseEvaluateInfoFragment;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

import org.junit.Test;

import coursehelper.server.Rows;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30–31: a course's evaluations, one evaluation's detail, and evaluating students with a medal. */
public class EvaluateTest extends CourseScreens {

    /**
     * Index 2 is the evaluation tab in the order CourseScreens.tab documents; the fragment is
     * looked up only after the tap so the view belongs to the page just shown.
     */
    private static View evaluateTab(CourseDetailActivity course) {
        tab(course, 2);
        return fragment(course, CourseEvaluateFragment.class).getView();
    }

    private static void confirm(Activity a) {
        ((CustomTextView) a.findViewById(R.id.title_bar)).getRightTv().performClick();
    }

    /**
     * The raw text of the course's evaluation list, fetched straight from the server, so
     * assertions see what was stored and not what a screen happens to display.
     */
    private static String evaluations() {
        return get("v1/jc/course/courseEvaluate?id=2");
    }

    /** The medal chooser opened from the evaluation tab of Wednesday's lesson, with its medals shown. */
    private ChooseEvaluateActivity medals(CourseDetailActivity course) {
        // The add button is tapped only after the list has at least one row, so the tab has
        // finished loading and the tap is not lost to a layout that is still changing.
        View tab = evaluateTab(course);
        rows(tab, R.id.rv_list, 1);
        tab.findViewById(R.id.ll_add_evaluate).performClick();
        return (ChooseEvaluateActivity) followStarted(course);
    }

    /** A dimension row of medals on the visible tab of the chooser, once the medals have loaded. */
    private static RecyclerView medalRow(final ChooseEvaluateActivity choose, final int rowId) {
        // A one-element array lets the anonymous Callable hand the found page back out, since a
        // captured local must stay effectively final.
        final View[] page = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The chooser holds one info fragment per tab; only the visible one is used, so
                // after tab(choose, 1) the rows come from the "-" page.
                for (Fragment f : choose.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CourseEvaluateInfoFragment && f.isVisible()) {
                        page[0] = f.getView();
                        return laidOut(page[0], rowId).getChildCount() > 0;
                    }
                }
                // No visible page yet means the fragments are still being added, so waitFor keeps
                // polling.
                return false;
            }
        });
        // Laid out again here because the row may have changed between the last poll and this
        // return.
        return laidOut(page[0], rowId);
    }

    /** Taps the first medal of a dimension row; returns that medal's cell. */
    private static View tapMedal(ChooseEvaluateActivity choose, int rowId) {
        RecyclerView row = medalRow(choose, rowId);
        tapRow(row, 0);
        // Child 0 is also adapter position 0 here because the row has not been scrolled; the
        // scrolled-row test covers the case where they differ.
        return row.getChildAt(0);
    }

    /** Job 30: the tab lists the lesson's evaluations; a row opens the medal, text and students. */
    @Test
    public void listsEvaluationsAndOpensOne() {
        signInWithDemoSelection();
        // Day 2 is Wednesday and lesson 3 is the third row of the timetable, the cell every test
        // in this class opens.
        CourseDetailActivity course = openCourse(2, 3);
        RecyclerView rv = rows(evaluateTab(course), R.id.rv_list, 1);
        assertEquals("积极发言", text(rv.getChildAt(0), R.id.tv_evalulate_name));
        tapRow(rv, 0);
        Activity detail = followStarted(course);
        assertEquals(EvaluateDetailActivity.class, detail.getClass());
        View root = detail.getWindow().getDecorView();
        assertEquals("积极发言", text(root, R.id.tv_evaluate_name));
        assertEquals("课堂上积极发言，思路清晰。", text(root, R.id.tv_eval_content));
        assertEquals("共2人获得表扬", text(root, R.id.winning_number));
        // The student list must hold as many rows as the count line claims, here 2.
        assertEquals(2, laidOut(root, R.id.rv_list).getAdapter().getItemCount());
    }

    /** Job 30: when reloading the evaluations fails, the tab shows its load-error view. */
    @Test
    public void aFailedReloadShowsTheErrorView() {
        signInWithDemoSelection();
        ActivityController<CourseDetailActivity> c = courseController(2, 3);
        final View tab = evaluateTab(c.get());
        rows(tab, R.id.rv_list, 1);
        // The list has already loaded once, so stopping the server now makes only the reload fail.
        server.stop();
        // Pausing and resuming the live activity is what triggers the reload against the stopped
        // server.
        c.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state(tab) == MultiStateView.ViewState.ERROR;
            }
        });
        View error = ((MultiStateView) tab.findViewById(R.id.multiStateView)).getView(MultiStateView.ViewState.ERROR);
        assertEquals(context().getString(R.string.course_evaluate_load_fail), text(error, R.id.tv_content));
        // The controller is driven through the rest of its lifecycle so the activity does not stay
        // alive into the next test.
        c.pause().stop().destroy();
    }

    /** Job 31: a praise medal for two students with five stars; both screens close and the evaluation is stored. */
    @Test
    public void evaluatesStudentsWithAMedal() {
        signInWithDemoSelection();
        CourseDetailActivity course = openCourse(2, 3);
        ChooseEvaluateActivity choose = medals(course);
        // Row 0 of the first dimension on the default page; the cell must show as selected before
        // confirming can pass it on.
        View cell = tapMedal(choose, R.id.rl_dimension_sj);
        assertTrue(cell.isSelected());
        confirm(choose);
        // Peeked and not taken, so followStarted can still consume the start while this intent is
        // kept to route the result back later.
        Intent request = shadowOf(choose).peekNextStartedActivity();
        final Activity add = followStarted(choose);
        assertEquals(AddEvaluateActivity.class, add.getClass());
        assertEquals("动手能力强", text(add.getWindow().getDecorView(), R.id.tv_medal));
        RecyclerView students = rows(add.getWindow().getDecorView(), R.id.rv_class_student, 6);
        tapRow(students, 0);
        tapRow(students, 1);
        ((EditText) add.findViewById(R.id.et_desc)).setText("小组实验完成得很好");
        add.findViewById(R.id.rbt_5).performClick();
        confirm(add);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("添加成功", lastToast());
        // The add screen's result is delivered to the chooser by hand; the chooser is then
        // expected to close itself on that result.
        returnResult(choose, request, add);
        assertTrue(choose.isFinishing());
        String list = evaluations();
        // Score 5 matches the fifth rating button tapped above; the list itself is the failure
        // message so a miss shows what was stored.
        assertTrue(list, list.contains("\"medal_name\":\"动手能力强\"") && list.contains("\"score\":5"));
        assertTrue(list.contains("小组实验完成得很好"));
    }

    /** Job 31: in a row of medals scrolled along, the medal tapped is the one chosen. */
    @Test
    public void aMedalTappedInAScrolledRowIsChosen() {
        signInWithDemoSelection();
        // Twenty extra medals in the same group make the row long enough to scroll sideways.
        Rows.add(server, 20, "medal", "group", "5", "name", "实践奖#");
        ChooseEvaluateActivity choose = medals(openCourse(2, 3));
        RecyclerView row = medalRow(choose, R.id.rl_dimension_sj);
        // After a 600-pixel horizontal scroll, child 0 is no longer adapter position 0, which
        // position > 0 then proves.
        row.scrollBy(600, 0);
        View first = laidOut(row).getChildAt(0);
        int position = row.getChildAdapterPosition(first);
        assertTrue(position > 0);
        String name = text(first, R.id.item_name);
        // Tapping by adapter position rather than child index; the add screen must then name the
        // medal read from that same cell.
        tapRow(row, position);
        confirm(choose);
        Activity add = followStarted(choose);
        assertEquals(name, text(add.getWindow().getDecorView(), R.id.tv_medal));
    }

    /** Job 31: a medal of the "-" tab counts negative, and with scoring off the evaluation is stored unscored. */
    @Test
    public void aPenaltyMedalScoresNegativeAndScoringCanBeOff() {
        signInWithDemoSelection();
        ChooseEvaluateActivity choose = medals(openCourse(2, 3));
        // Tab 1 is the "-" page, whose medals count against the student.
        tab(choose, 1);
        tapMedal(choose, R.id.rl_dimension_pd);
        confirm(choose);
        final Activity add = followStarted(choose);
        assertEquals("不守纪律", text(add.getWindow().getDecorView(), R.id.tv_medal));
        // Position 5 is the sixth and last of the six loaded students.
        tapRow(rows(add.getWindow().getDecorView(), R.id.rv_class_student, 6), 5);
        ((CheckBox) add.findViewById(R.id.cbx_record)).setChecked(false);
        ((EditText) add.findViewById(R.id.et_desc)).setText("上课讲话");
        confirm(add);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        String list = evaluations();
        // With the record box unchecked the stored evaluation must read quality 0 beside the
        // negative score.
        assertTrue(list, list.contains("\"quality\":0,\"score\":-3"));
    }

    /** Job 31: a medal, a student and a description are each required. */
    @Test
    public void evaluationNeedsAMedalAStudentAndADescription() {
        signInWithDemoSelection();
        ChooseEvaluateActivity choose = medals(openCourse(2, 3));
        // Waits for the medals to load, so the toast that follows comes from the missing choice
        // and not from an empty screen.
        medalRow(choose, R.id.rl_dimension_xq);
        confirm(choose);
        assertEquals("请选择一个勋章吧", lastToast());
        tapMedal(choose, R.id.rl_dimension_xq);
        confirm(choose);
        Activity add = followStarted(choose);
        RecyclerView students = rows(add.getWindow().getDecorView(), R.id.rv_class_student, 6);
        confirm(add);
        assertEquals("请选择要评价的学生", lastToast());
        tapRow(students, 0);
        confirm(add);
        assertEquals("请填写评价的描述", lastToast());
        assertFalse(add.isFinishing());
        // n occurrences split the list into n + 1 parts, so 2 parts means only the one evaluation
        // already listed: none of the attempts above was stored.
        assertEquals(1, evaluations().split("\"medal_name\"").length - 1);
    }

    /** Job 31: when the medal list cannot be loaded the chooser shows the failure instead of crashing. */
    @Test
    public void aFailedMedalListOnlyShowsAToast() {
        signInWithDemoSelection();
        CourseDetailActivity course = openCourse(2, 3);
        View tab = evaluateTab(course);
        rows(tab, R.id.rv_list, 1);
        // Stopped after the tab has loaded, so only the chooser's own medal request fails.
        server.stop();
        tab.findViewById(R.id.ll_add_evaluate).performClick();
        final Activity choose = followStarted(course);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return context().getString(R.string.getEvaluateMedalList).equals(lastToast());
            }
        });
        // An empty fragment list shows no medal pages were built from the failed response.
        assertTrue(((ChooseEvaluateActivity) choose).getSupportFragmentManager().getFragments().isEmpty());
    }
}
