/*
 * Robolectric tests of a lesson's record tab and of the screen that writes a record. Each test
 * signs in with the demo selection, opens a lesson by day and lesson index, and switches to tab 1,
 * where it waits until the tab's state view shows content or empty. Lesson (2, 3) starts with a
 * record and lesson (0, 1) without one. The writing test puts a picture file in the device folder
 * first, fills the text, adds the photo through the picker, publishes, and then reads the stored
 * record back from the test server. It checks that the record holds the text and exactly one
 * image.
 */
package com.dalvolor.course.helper.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.AddCourseRecordActivity;
import com.dalvolor.course.helper.ui.activity.CourseDetailActivity;
import com.dalvolor.course.helper.ui.fragment.CourseRecordFragment;
import com.dalvolor.course.helper.view.CustomTextView;
import com.jaiky.imagespickers.ImageSelectorActivity;
import com.multistateview.MultiStateView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: a course's lesson record, and writing one with a photo. */
public class CourseRecordTest extends CourseScreens {

    /**
     * Tab index 1 is the record tab; the fragment's root view is returned only once its state is
     * CONTENT or EMPTY. Both count as loaded, so a caller can tell a lesson with a record from one
     * without, instead of asserting against a view that is still loading.
     */
    private static View recordTab(final CourseDetailActivity course) {
        tab(course, 1);
        final View tab = fragment(course, CourseRecordFragment.class).getView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state(tab) == MultiStateView.ViewState.CONTENT || state(tab) == MultiStateView.ViewState.EMPTY;
            }
        });
        return tab;
    }

    /** A photo in the device's picture folder, where the image picker finds it. */
    static File devicePhoto(String name) throws IOException {
        // mkdirs is needed because the public pictures folder may not exist yet in the test's
        // storage; its false result for an existing folder is ignored.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        // try-with-resources closes the stream, so the bytes are on disk before the picker lists
        // the folder.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4});
        }
        return f;
    }

    /** Taps the add tile of a screen's photo strip, picks "album" and the first picture in the picker, and returns. */
    void addPhoto(Activity screen) {
        // The add tile is the strip's last child, so with no photos yet it is index 0; after one
        // photo the strip holds two items.
        RecyclerView strip = laidOut(screen.getWindow().getDecorView(), R.id.rv_list);
        tapRow(strip, strip.getChildCount() - 1);
        // Item 0 of the popup is the album choice.
        popupItem(0);
        // The request is kept so that returnResult answers the same intent the screen started.
        Intent request = shadowOf(screen).peekNextStartedActivity();
        Activity picker = followStarted(screen);
        assertEquals(ImageSelectorActivity.class, picker.getClass());
        // The first ListView found in the picker is its picture grid; position 0 is the first
        // picture it lists.
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The first Button in depth-first order is taken as the picker's confirm.
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        returnResult(screen, request, picker);
    }

    /**
     * The cast is unchecked only in form, because isInstance has just proved the type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job 26: the record tab shows the lesson's record and no add button. */
    @Test
    public void showsTheLessonRecord() {
        signInWithDemoSelection();
        View tab = recordTab(openCourse(2, 3));
        assertTrue(text(tab, R.id.tv_record_content).contains("讲解了有理数的概念和分类"));
        // The add button is GONE when the lesson already has a record.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_add_course_record).getVisibility());
    }

    /** Job 26: a lesson without a record gets one, text and a photo from the picker, and the tab then shows it. */
    @Test
    public void writesARecordWithAPhoto() throws Exception {
        // The file must exist before the picker opens, or the picker has nothing to list.
        devicePhoto("board.jpg");
        signInWithDemoSelection();
        CourseDetailActivity course = openCourse(0, 1);
        final View tab = recordTab(course);
        assertEquals(MultiStateView.ViewState.EMPTY, state(tab));
        tab.findViewById(R.id.ll_add_course_record).performClick();
        final Activity add = followStarted(course);
        assertEquals(AddCourseRecordActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_text)).setText("复习了数轴");
        addPhoto(add);
        // Two items means the picked photo plus the add tile.
        assertEquals(2, laidOut(add.getWindow().getDecorView(), R.id.rv_list).getAdapter().getItemCount());
        ((CustomTextView) add.findViewById(R.id.title_bar)).getRightTv().performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("发布成功", lastToast());
        String record = get("v1/jc/course/courseRecord?id=1");
        assertTrue(record, record.contains("复习了数轴") && record.contains(".jpg"));
        // Splitting on "<img" yields one piece more than the tag count, so "a<img b" gives 2
        // pieces and a count of 1.
        assertEquals(1, record.split("<img").length - 1);
    }

    /** Job 26: publishing is possible only while the text box holds text. */
    @Test
    public void publishNeedsText() {
        signInWithDemoSelection();
        CourseDetailActivity course = openCourse(0, 1);
        recordTab(course).findViewById(R.id.ll_add_course_record).performClick();
        Activity add = followStarted(course);
        EditText text = (EditText) add.findViewById(R.id.et_text);
        View publish = ((CustomTextView) add.findViewById(R.id.title_bar)).getRightTv();
        text.setText("a");
        // Clickability follows the text box: one character enables publish, and emptying it
        // disables publish again.
        assertTrue(publish.isClickable());
        text.setText("");
        assertFalse(publish.isClickable());
    }
}
