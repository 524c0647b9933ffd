/*
 * Drives a signed-in teacher through the homework tab of Wednesday's third lesson: listing
 * homework, opening a detail and downloading its attachment, and publishing new homework from the
 * add screen. addScreen opens tab 3, waits for its list, taps add and waits for the six students
 * of the class, and publish taps the title bar's right-hand action. Each publishing test waits for
 * the add screen to finish and then reads the course's homework list back from the server through
 * homework(). Expected due dates are computed from today's date, so the assertions hold whatever
 * day the tests run.
 */
package com.dalvolor.course.helper.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.ui.activity.AddHomeWorkActivity;
import com.dalvolor.course.helper.ui.activity.CourseDetailActivity;
import com.dalvolor.course.helper.ui.activity.HomeWorkDetailActivity;
import com.dalvolor.course.helper.ui.activity.HomeworkChooseCompleteTimeActivity;
import com.dalvolor.course.helper.ui.fragment.CourseHomeWorkFragment;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.view.CustomTextView;
import com.weigan.loopview.LoopView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 27–29: a course's homework, a homework's detail and attachment, and assigning homework. */
public class HomeworkTest extends CourseScreens {

    /**
     * Index 3 is the homework tab in the order CourseScreens.tab documents.
     */
    private static View homeworkTab(CourseDetailActivity course) {
        tab(course, 3);
        return fragment(course, CourseHomeWorkFragment.class).getView();
    }

    /** The add screen opened from the homework tab of Wednesday's lesson, with class 1's six students loaded. */
    private AddHomeWorkActivity addScreen(CourseDetailActivity course) {
        View tab = homeworkTab(course);
        rows(tab, R.id.rv_list, 1);
        tab.findViewById(R.id.ll_add_homework).performClick();
        AddHomeWorkActivity add = (AddHomeWorkActivity) followStarted(course);
        // Waiting for all six students keeps taps by position from landing on rows that are not
        // yet bound.
        rows(add.getWindow().getDecorView(), R.id.rv_class_student, 6);
        return add;
    }

    private static void publish(Activity add) {
        ((CustomTextView) add.findViewById(R.id.title_bar)).getRightTv().performClick();
    }

    private static String homework() {
        // The raw text of the course's homework list from the server, used to check what
        // publishing stored.
        return get("v1/jc/course/courseAssignment?id=2");
    }

    /** Job 27: the tab lists the lesson's homework; a row opens its due time and text. */
    @Test
    public void listsHomeworkAndOpensItsDetail() {
        signInWithDemoSelection();
        CourseDetailActivity course = openCourse(2, 3);
        RecyclerView rv = rows(homeworkTab(course), R.id.rv_list, 1);
        assertEquals("数学作业", text(rv.getChildAt(0), R.id.tv_title));
        tapRow(rv, 0);
        Activity detail = followStarted(course);
        assertEquals(HomeWorkDetailActivity.class, detail.getClass());
        View root = detail.getWindow().getDecorView();
        assertTrue(text(root, R.id.tv_content).contains("完成课本第10页练习"));
        // The expected due text is built from today's date plus two days, so it matches the seeded
        // homework on any day.
        assertEquals(LocalDate.now().plusDays(2) + " 23:59", text(root, R.id.tv_endtime));
    }

    /** Job 28: tapping an attachment downloads it and opens the file in a viewer. */
    @Test
    public void downloadsAndOpensAnAttachment() throws Exception {
        signInWithDemoSelection();
        File photo = CourseRecordTest.devicePhoto("sheet.jpg");
        // The photo is posted through the API service directly, toBlocking().first() waiting for
        // the reply, so the tab then lists two homeworks.
        java.util.Map<String, RequestBody> files = AppTools.getImgRequestBody(new ArrayList<>(Arrays.asList(photo.getPath())));
        assertTrue(ApiEngine.getInstance().getApiService().addCourseHomeWork(App.getInstance().getAccessTokenBean().getAccess_token(),
                "0", "0", "练习卷", "", "20", "2", "1", "1", "", "数学作业", files).toBlocking().first().getData().isStatus());
        CourseDetailActivity course = openCourse(2, 3);
        RecyclerView rv = rows(homeworkTab(course), R.id.rv_list, 2);
        // Row 0 is expected to be the homework just added, since it is the one whose detail lists
        // the attachment.
        tapRow(rv, 0);
        final Activity detail = followStarted(course);
        RecyclerView attachments = rows(detail.getWindow().getDecorView(), R.id.rv_list, 1);
        String name = text(attachments.getChildAt(0), R.id.tv_content);
        assertTrue(name, name.endsWith(".jpg"));
        tapRow(attachments, 0);
        assertEquals("下载中...", lastToast());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The download runs in the background; peeking leaves the viewer intent in place
                // for getNextStartedActivity below.
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File opened = new File(view.getData().getPath());
        assertEquals(name, opened.getName());
        // Comparing bytes shows the opened file is the uploaded photo and not just a file with the
        // same name.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(opened.toPath()));
    }

    /** Job 29: homework for two picked students with a completion time from the chooser; the tab then lists it. */
    @Test
    public void assignsHomeworkToPickedStudents() {
        signInWithDemoSelection();
        CourseDetailActivity course = openCourse(2, 3);
        final AddHomeWorkActivity add = addScreen(course);
        RecyclerView students = laidOut(add.getWindow().getDecorView(), R.id.rv_class_student);
        tapRow(students, 0);
        // Rows 0 and 2 are the students the stored homework must list as ids 101 and 103.
        tapRow(students, 2);
        ((EditText) add.findViewById(R.id.et_text)).setText("预习第二章");
        add.findViewById(R.id.lyt_complete_time).performClick();
        // Kept before followStarted consumes the start, so the chooser's result can be routed back
        // to the add screen.
        Intent request = shadowOf(add).peekNextStartedActivity();
        Activity times = followStarted(add);
        assertEquals(HomeworkChooseCompleteTimeActivity.class, times.getClass());
        RecyclerView rv = rows(times.getWindow().getDecorView(), R.id.rv_list, 6);
        // Row 3 of the time chooser is the 40-minute option, stored as estimate "40".
        tapRow(rv, 3);
        laidOut(times.getWindow().getDecorView(), R.id.rv_list);
        ((CustomTextView) times.findViewById(R.id.title_bar)).getRightTv().performClick();
        returnResult(add, request, times);
        assertEquals("40分钟", text(add.getWindow().getDecorView(), R.id.tv_complete_time));
        publish(add);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("作业发布成功", lastToast());
        String list = homework();
        assertTrue(list, list.contains("\"estimate\":\"40\"") && list.contains("\"student\":[\"101\",\"103\"]"));
        // Two rows on the tab show the homework list refreshed after publishing.
        rows(fragment(course, CourseHomeWorkFragment.class).getView(), R.id.rv_list, 2);
    }

    /** Job 29: for the whole class with a due date picked on the wheel, no student ids are sent and the date is the due date. */
    @Test
    public void wholeClassWithADueDate() {
        signInWithDemoSelection();
        final AddHomeWorkActivity add = addScreen(openCourse(2, 3));
        ((CheckBox) add.findViewById(R.id.cbx_assignment)).setChecked(true);
        ((CheckBox) add.findViewById(R.id.cbx_tomorrow)).setChecked(false);
        // The wheel starts on tomorrow, so moving it up four rows picks the day five days from
        // today.
        spin((LoopView) add.findViewById(R.id.loopView), 4);
        ((EditText) add.findViewById(R.id.et_text)).setText("整理错题");
        publish(add);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        String list = homework();
        // 86399 is one second short of a day, so the due time is 23:59:59 local time on that day:
        // midnight plus 5 days plus 86399 seconds.
        long due = LocalDate.now().plusDays(5).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() + 86399;
        assertTrue(list, list.contains("\"duedate\":" + due) && list.contains("\"student\":[]"));
    }

    /** Job 29: a due date left on the wheel's first day, or turned back to it, is that day. */
    @Test
    public void firstDayOfTheWheelIsTheDueDate() {
        signInWithDemoSelection();
        // Turn 0 leaves the wheel untouched; turn 3 moves it three rows and back, and both must
        // store tomorrow.
        for (int turn : new int[]{0, 3}) {
            final AddHomeWorkActivity add = addScreen(openCourse(2, 3));
            ((CheckBox) add.findViewById(R.id.cbx_assignment)).setChecked(true);
            ((CheckBox) add.findViewById(R.id.cbx_tomorrow)).setChecked(false);
            if (turn > 0) {
                spin((LoopView) add.findViewById(R.id.loopView), turn);
                spin((LoopView) add.findViewById(R.id.loopView), -turn);
            }
            ((EditText) add.findViewById(R.id.et_text)).setText("复习第" + turn + "节");
            publish(add);
            waitFor(add::isFinishing);
        }
        long due = LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() + 86399;
        // Two homeworks with that due date split the list into three parts; the list itself is the
        // failure message.
        assertEquals(homework(), 3, homework().split("\"duedate\":" + due + ",").length);
    }

    /** Job 29: a description is required, and so is a student unless the whole class is chosen. */
    @Test
    public void homeworkNeedsADescriptionAndStudents() {
        signInWithDemoSelection();
        AddHomeWorkActivity add = addScreen(openCourse(2, 3));
        publish(add);
        // The description is checked first, even with no student picked.
        assertEquals("请填写评价的描述", lastToast());
        ((EditText) add.findViewById(R.id.et_text)).setText("背诵公式");
        publish(add);
        assertEquals("请选择学生", lastToast());
        // Running queued main-thread work first means a finish posted by the second tap would be
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        // One "title" key means only the homework already listed exists; neither tap stored
        // anything.
        assertEquals(1, homework().split("\"title\"").length - 1);
    }
}
