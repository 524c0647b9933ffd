/*
 * Robolectric tests of a lesson's resource tab and of the two choosers reached from its add popup:
 * the user's own resources and the library. Each test signs in, opens a lesson by day and lesson
 * index, and waits for rows or for a state of the tab's state view. It then checks both the screen
 * and the test server's JSON, read through courseResources. Some tests first change server data
 * with plain GET calls, such as adding a resource to course 2 or favouriting ids 1–12. Deleting is
 * driven by synthetic touch events that swipe a row open and tap its delete button.
 */
package com.dalvolor.course.helper.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.course.helper.ui.activity.ChooseMyResourceActivity;
import com.dalvolor.course.helper.ui.activity.CourseDetailActivity;
import com.dalvolor.course.helper.ui.activity.ResourceDetailActivity;
import com.dalvolor.course.helper.ui.fragment.ChooseMyResourceListFragment;
import com.dalvolor.course.helper.ui.fragment.CourseResourceFragment;
import com.dalvolor.course.helper.ui.fragment.ResourceListFragment;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23–25: a course's resources, and adding my own or library resources to it. */
public class CourseResourceTest extends CourseScreens {

    /**
     * Lookups go through the fragment's own root view, so ids are searched only inside the
     * resource tab.
     */
    private static View resourceTab(CourseDetailActivity course) {
        return fragment(course, CourseResourceFragment.class).getView();
    }

    /**
     * Returns the raw JSON text for the course id. Tests check it with contains and split rather
     * than parsing it.
     */
    private static String courseResources(String courseId) {
        return get("v1/jc/course/courseResourceList?id=" + courseId);
    }

    /** Opens the add popup of the resource tab and picks "my resources" (0) or "library" (1). */
    private Activity chooser(CourseDetailActivity course, int kind) {
        // The add button opens a popup; popupItem(kind) taps the matching row, and followStarted
        // returns the chooser it started.
        resourceTab(course).findViewById(R.id.ll_add_course).performClick();
        popupItem(kind);
        return followStarted(course);
    }

    /**
     * The title bar's right text is the confirm action on both chooser screens.
     */
    private static void confirm(Activity a) {
        ((CustomTextView) a.findViewById(R.id.title_bar)).getRightTv().performClick();
    }

    /**
     * Polls until the activity has called finish. Only after that do the tests read the toast and
     * the server state.
     */
    private static void waitFinished(final Activity a) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** Job 23: the resource tab lists the course's resources, a teacher's with its uploader; a row opens the resource. */
    @Test
    public void listsTheCourseResourcesAndOpensOne() {
        signInWithDemoSelection();
        get("v1/jc/course/addResource?id=2&resource=3");
        CourseDetailActivity course = openCourse(2, 3);
        RecyclerView rv = rows(resourceTab(course), R.id.rv_list, 3);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("张老师", text(rv.getChildAt(2), R.id.tv_resource_publisher_name));
        String title = text(rv.getChildAt(0), R.id.tv_resource_title);
        // The first row's title must appear in the server's list for course 2, and the response
        // must start with a true status.
        assertTrue(courseResources("2").startsWith("{\"status\":true") && courseResources("2").contains(title));
        tapRow(rv, 0);
        // getNextStartedActivity consumes the intent that tapping row 0 started.
        Intent next = shadowOf(course).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains(title));
    }

    /** Swipes the row at that index open and taps its delete, the way a finger does. */
    private static void swipeDelete(RecyclerView rv, int index) {
        // laidOut makes sure the row has real coordinates before its top, height and right edge
        // are read.
        View row = laidOut(rv).getChildAt(index);
        // Every event shares the down time t, and event times rise in 10 ms steps, as one
        // continuous gesture would.
        long t = SystemClock.uptimeMillis();
        // The vertical middle of the row: a row with top 200 and height 100 gives y = 250.
        float y = row.getTop() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, y, 0));
        // The finger moves to x = 900, 700, 500, 300 and 100: five steps of 200 px, dragging
        // leftward 900 px from x = 1000.
        for (int x = 900; x >= 100; x -= 200) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y, 0));
        // A positive scrollX means the row slid left and uncovered its delete button.
        assertTrue(row.getScrollX() > 0);
        // Taps the centre of the delete button at the row's right edge: a right edge of 1080 and a
        // button 200 wide give x = 980.
        float x = row.getRight() - row.findViewById(R.id.item_delete).getWidth() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Job 23: swiping a row open and tapping its delete removes the resource from the course. */
    @Test
    public void swipeDeleteRemovesAResource() {
        signInWithDemoSelection();
        CourseDetailActivity course = openCourse(2, 3);
        final RecyclerView rv = rows(resourceTab(course), R.id.rv_list, 2);
        // Pending requests land first, so the swipe works on the fully loaded list.
        letRequestsLand();
        swipeDelete(rows(resourceTab(course), R.id.rv_list, 2), 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter drops from two rows to one once the delete has been answered.
                return rv.getAdapter().getItemCount() == 1;
            }
        });
        // Row 0 of course 2 is resource 1, so deleting it removes id 1 and leaves id 4.
        assertFalse(courseResources("2").contains("\"id\":\"1\""));
        assertTrue(courseResources("2").contains("\"id\":\"4\""));
    }

    /** Job 23: two rows deleted one after the other, before the server answers, both go, and only they. */
    @Test
    public void twoQuickDeletesRemoveTheirOwnRows() {
        signInWithDemoSelection();
        get("v1/jc/course/addResource?id=2&resource=3");
        CourseDetailActivity course = openCourse(2, 3);
        final RecyclerView rv = rows(resourceTab(course), R.id.rv_list, 3);
        letRequestsLand();
        // The third row's title is kept as the expected survivor.
        String kept = text(rows(resourceTab(course), R.id.rv_list, 3).getChildAt(2), R.id.tv_resource_title);
        // Both swipes run back to back with no idling between them, so index 1 still points at the
        // original second row. The test expects each answer to remove the row it was sent for,
        // leaving only the third.
        swipeDelete(rv, 0);
        swipeDelete(rv, 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The survivor now sits at position 0.
        assertEquals(kept, text(laidOut(rv).getChildAt(0), R.id.tv_resource_title));
        assertTrue(courseResources("2").contains(kept));
    }

    /** Job 23: when reloading the list fails, the tab shows its load-error view. */
    @Test
    public void aFailedReloadShowsTheErrorView() {
        signInWithDemoSelection();
        ActivityController<CourseDetailActivity> c = courseController(2, 3);
        final View tab = resourceTab(c.get());
        // Waiting for two rows and then for pending requests means the failure can come only from
        // the reload.
        rows(tab, R.id.rv_list, 2);
        letRequestsLand();
        // With the server stopped, the next list request fails.
        server.stop();
        // Pausing and resuming drives the reload that the test expects the tab to make on resume.
        c.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state(tab) == MultiStateView.ViewState.ERROR;
            }
        });
        View error = ((MultiStateView) tab.findViewById(R.id.multiStateView)).getView(MultiStateView.ViewState.ERROR);
        assertEquals(context().getString(R.string.course_resource_load_fail), text(error, R.id.tv_content));
        // Ends the lifecycle the controller started.
        c.pause().stop().destroy();
    }

    /** Job 24: two of my favourites ticked and confirmed become resources of the course. */
    @Test
    public void addsMyFavouritesToTheCourse() {
        signInWithDemoSelection();
        CourseDetailActivity course = openCourse(0, 1);
        final View tab = resourceTab(course);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lesson (0, 1) must show EMPTY before the chooser opens, so every resource added
                // later comes from this test.
                return state(tab) == MultiStateView.ViewState.EMPTY;
            }
        });
        Activity mine = chooser(course, 0);
        assertEquals(ChooseMyResourceActivity.class, mine.getClass());
        RecyclerView rv = rows(favourites(mine).getView(), R.id.rv_list, 2);
        rv.getChildAt(0).findViewById(R.id.iv_checked_img).performClick();
        rv.getChildAt(1).findViewById(R.id.iv_checked_img).performClick();
        assertTrue(rv.getChildAt(1).findViewById(R.id.iv_checked_img).isSelected());
        // The counter shows ticked items against the maximum of ten.
        assertEquals("我的资源（2/10）", ((CustomTextView) mine.findViewById(R.id.title_bar)).getCenterTv().getText().toString());
        confirm(mine);
        waitFinished(mine);
        assertEquals("添加课程资源成功", lastToast());
        // Favourites 1 and 4 are now resources of course 1.
        assertTrue(courseResources("1").contains("\"id\":\"1\"") && courseResources("1").contains("\"id\":\"4\""));
    }

    /** Job 24: resources already in the course carry the course mark instead of a tick box; nothing ticked, nothing sent. */
    @Test
    public void resourcesAlreadyInTheCourseCannotBeAddedAgain() {
        signInWithDemoSelection();
        CourseDetailActivity course = openCourse(2, 3);
        // Course 2's resources are loaded before the chooser opens, so its first favourite is
        // already in the course.
        rows(resourceTab(course), R.id.rv_list, 2);
        Activity mine = chooser(course, 0);
        RecyclerView rv = rows(favourites(mine).getView(), R.id.rv_list, 2);
        View row = rv.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_course_img).getVisibility());
        // A resource already in the course shows the course mark, and its tick box is not on
        // screen.
        assertFalse(row.findViewById(R.id.iv_checked_img).isShown());
        row.findViewById(R.id.iv_course_img).performClick();
        assertEquals("\u8be5\u8d44\u6e90\u5df2\u5728\u8bfe\u7a0b\u8d44\u6e90\u4e2d\uff0c\u4e0d\u80fd\u91cd\u590d\u6dfb\u52a0", lastToast());
        confirm(mine);
        // Confirming with nothing ticked only warns; the chooser stays open and nothing is sent.
        assertEquals("请选择要添加的课程资源", lastToast());
        assertFalse(mine.isFinishing());
    }

    /** Job 24: at most ten resources can be ticked for one submit; the eleventh (on page 2) stays unticked. */
    @Test
    public void atMostTenResourcesPerSubmit() {
        signInWithDemoSelection();
        // Favouriting ids 1–12 gives more items than the first page's ten rows.
        for (int id = 1; id <= 12; id++) {
            get("v1/jc/resource/favResource?id=" + id);
        }
        CourseDetailActivity course = openCourse(0, 1);
        Activity mine = chooser(course, 0);
        final View page = favourites(mine).getView();
        RecyclerView rv = rows(page, R.id.rv_list, 10);
        // All ten rows of page 1 are ticked, reaching the limit.
        for (int i = 0; i < 10; i++) {
            rv.getChildAt(i).findViewById(R.id.iv_checked_img).performClick();
        }
        ((BGARefreshLayout) page.findViewById(R.id.refresh_layout)).beginLoadingMore();
        rv = rows(page, R.id.rv_list, 12);
        // Index 10 is the eleventh row, the first one on page 2.
        View eleventh = rv.getChildAt(10).findViewById(R.id.iv_checked_img);
        eleventh.performClick();
        assertEquals("单次最多添加10个资源", lastToast());
        assertFalse(eleventh.isSelected());
        // The counter stays at 10/10 because the eleventh tick was refused.
        assertEquals("我的资源（10/10）", ((CustomTextView) mine.findViewById(R.id.title_bar)).getCenterTv().getText().toString());
    }

    /**
     * Returns the first list page whose "my_resource_type" argument is 0, the favourites page.
     * When none exists, an AssertionError fails the test with a message.
     */
    private static Fragment favourites(Activity mine) {
        for (Fragment f : ((ChooseMyResourceActivity) mine).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseMyResourceListFragment && f.getArguments().getInt("my_resource_type") == 0) {
                return f;
            }
        }
        throw new AssertionError("no favourites page");
    }

    /** Job 25: resources ticked in the library lists are added to the course. */
    @Test
    public void addsLibraryResourcesToTheCourse() {
        signInWithDemoSelection();
        VersionBean grade = new VersionBean();
        grade.setCode("7s");
        grade.setName("七年级上册");
        // The app's grade is set before the library chooser opens, so it is in place when the
        // chooser starts.
        App.getInstance().setGrade(grade);
        CourseDetailActivity course = openCourse(0, 1);
        final Activity library = chooser(course, 1);
        assertEquals(ChooseAllResourceActivity.class, library.getClass());
        // A one-element array lets the anonymous Callable hand back the list it finds, because
        // captured locals must be effectively final.
        final RecyclerView[] rv = new RecyclerView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searches each top-level fragment's child fragments for a resource list with type
                // "0" that has a view. A result of false keeps waitFor polling until that list
                // shows at least two rows.
                for (Fragment f : ((ChooseAllResourceActivity) library).getSupportFragmentManager().getFragments()) {
                    for (Fragment page : f.getChildFragmentManager().getFragments()) {
                        if (page instanceof ResourceListFragment && page.getView() != null
                                && "0".equals(page.getArguments().getString(ResourceListFragment.RESOURCE_TYPE))) {
                            rv[0] = laidOut(page.getView(), R.id.rv_list);
                            return rv[0].getChildCount() >= 2;
                        }
                    }
                }
                return false;
            }
        });
        String first = text(rv[0].getChildAt(0), R.id.tv_resource_title);
        rv[0].getChildAt(0).findViewById(R.id.iv_checked_img).performClick();
        rv[0].getChildAt(1).findViewById(R.id.iv_checked_img).performClick();
        // Idling the main looper processes both ticks before confirming.
        shadowOf(Looper.getMainLooper()).idle();
        confirm(library);
        waitFinished(library);
        assertEquals("添加课程资源成功", lastToast());
        assertTrue(courseResources("1").contains(first));
        // Counting "file_type" keys counts the course's resources: two entries split into three
        // pieces, giving 2.
        assertEquals(2, courseResources("1").split("\"file_type\"").length - 1);
    }
}
