package com.dalvolor.course.helper.course;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.CourseDetailActivity;
import com.dalvolor.course.helper.ui.fragment.CourseHomeWorkFragment;
import com.dalvolor.course.helper.ui.fragment.CourseResourceFragment;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: opening a lesson of the timetable (job 22, editing it, has no handler and no route: not tested). */
public class CourseDetailTest extends CourseScreens {

    /** Job 21: a lesson opens with its title and the resource tab; a tab title switches to its page. */
    @Test
    public void aLessonOpensWithItsFiveTabs() {
        signInWithDemoSelection();
        CourseDetailActivity course = openCourse(2, 3);
        String title = text(course.getWindow().getDecorView(), R.id.tv_course_info);
        assertTrue(title, title.contains("第3节") && title.contains("(1)班 数学"));
        assertTrue(fragment(course, CourseResourceFragment.class).isVisible());
        tab(course, 3);
        assertTrue(fragment(course, CourseHomeWorkFragment.class).isVisible());
        assertFalse(fragment(course, CourseResourceFragment.class).isVisible());
    }

    /** Job 21: recreated (as on a rotation), the lesson shows one set of tabs again, on the first. */
    @Test
    public void aRecreatedLessonShowsOneSetOfTabs() {
        signInWithDemoSelection();
        ActivityController<CourseDetailActivity> c = courseController(2, 3);
        tab(c.get(), 3);
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertTrue(fragment(c.get(), CourseResourceFragment.class).isVisible());
        c.pause().stop().destroy();
    }
}
