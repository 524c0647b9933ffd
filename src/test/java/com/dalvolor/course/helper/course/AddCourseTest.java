package com.dalvolor.course.helper.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.AddCourseActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.view.CustomTextView;
import com.weigan.loopview.LoopView;

import org.junit.Test;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: adding a course to a free slot of the timetable. */
public class AddCourseTest extends CourseScreens {

    /** Taps a free cell of next week twice, as the user does, and returns the add screen with its school loaded. */
    private AddCourseActivity addScreen(int day, int lesson) {
        signInWithDemoSelection();
        FragmentActivity host = timetable(1);
        cell(host, day, lesson).performClick();
        assertTrue(cell(host, day, lesson).isSelected());
        assertNull(shadowOf(host).peekNextStartedActivity());
        cell(host, day, lesson).performClick();
        AddCourseActivity add = (AddCourseActivity) followStarted(host);
        waitForText(add, R.id.tv_school, "示例中学");
        return add;
    }

    /** Opens a chooser from the add screen, taps the row with that name, confirms, and hands the pick back. */
    private void choose(AddCourseActivity add, int rowId, final String name) {
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(rowId).performClick();
        Intent request = shadowOf(add).peekNextStartedActivity();
        final Activity chooser = followStarted(add);
        final RecyclerView rv = rows(chooser.getWindow().getDecorView(), R.id.rv_list, 1);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), R.id.tv_title).equals(name)) {
                tapRow(rv, i);
            }
        }
        laidOut(chooser.getWindow().getDecorView(), R.id.rv_list);
        ((CustomTextView) chooser.findViewById(R.id.title_bar)).getRightTv().performClick();
        returnResult(add, request, chooser);
    }

    private static void submit(Activity add) {
        ((CustomTextView) add.findViewById(R.id.title_bar)).getRightTv().performClick();
    }

    private static String nextWeek(int day) {
        return AppTools.getWeekDate(1, day);
    }

    /** Job 20: grade and class picked in the chooser; the new lesson is on the server's timetable. */
    @Test
    public void addsALessonToAFreeSlot() {
        final AddCourseActivity add = addScreen(0, 4);
        choose(add, R.id.lyt_grade, "七年级");
        choose(add, R.id.lyt_class, "(2)班");
        assertEquals("(2)班", text(add.getWindow().getDecorView(), R.id.tv_class));
        submit(add);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("添加成功", lastToast());
        String week = get("v1/jc/course/courseList?xk=sx&start_date=" + nextWeek(0) + "&end_date=" + nextWeek(4));
        assertTrue(week.contains("\"isset\":1,\"order\":4,\"date\":\"" + nextWeek(0) + "\""));
        assertTrue(week.contains("\"class_name\":\"(2)班\",\"grade_name\":\"七年级\""));
    }

    /** Job 20: "每周重复" shows the term's end; an end week picked on the wheel makes one lesson a week up to that week. */
    @Test
    public void weeklyRepeatFillsEachWeekUpToTheEndDate() {
        final AddCourseActivity add = addScreen(1, 5);
        choose(add, R.id.lyt_grade, "八年级");
        choose(add, R.id.lyt_class, "(1)班");
        choose(add, R.id.lyt_repeat, "每周重复");
        assertEquals("每周重复", text(add.getWindow().getDecorView(), R.id.tv_repeat));
        // the date shown at first is the end of this term (February to August, or September to January)
        LocalDate today = LocalDate.now();
        String termEnd = today.getMonthValue() >= 2 && today.getMonthValue() <= 8 ? today.getYear() + "年08月30日"
                : (today.getMonthValue() == 1 ? today.getYear() : today.getYear() + 1) + "年01月31日";
        assertEquals(termEnd, text(add.getWindow().getDecorView(), R.id.tv_date));
        spin((LoopView) add.findViewById(R.id.loopView), 3);
        submit(add);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        for (int w = 1; w <= 4; w++) {
            String week = get("v1/jc/course/courseList?xk=sx&start_date=" + AppTools.getWeekDate(w, 0)
                    + "&end_date=" + AppTools.getWeekDate(w, 4));
            assertEquals("week " + w, w <= 3, week.contains("\"class_name\":\"(1)班\",\"grade_name\":\"八年级\""));
        }
    }

    /** Job 20: the grade needs a school, the class a grade, and the server refuses a plan without a class. */
    @Test
    public void missingGradeOrClassIsRefused() {
        final AddCourseActivity add = addScreen(2, 6);
        add.findViewById(R.id.lyt_class).performClick();
        assertEquals("请先选择年级", lastToast());
        assertNull(shadowOf(add).peekNextStartedActivity());
        submit(add);
        assertEquals("请先选择年级", lastToast());
        choose(add, R.id.lyt_grade, "七年级");
        submit(add);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "添加失败".equals(lastToast());
            }
        });
        assertFalse(add.isFinishing());
    }
}
