/*
 * Robolectric tests of the comment tab on a course's detail screen. openCourseComments finds
 * course 2 in the math timetable, starts the detail screen through its own starter, switches to
 * the "评论" tab and waits until commentList can find that fragment's list. One test checks paging
 * against the server's stored comments; the other replies to a comment and checks the reloaded
 * list.
 */
package com.dalvolor.course.helper.research;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.CourseBean;
import com.dalvolor.course.helper.ui.activity.CourseDetailActivity;
import com.dalvolor.course.helper.ui.fragment.CourseCommentFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CourseCommentTest extends ResearchTestBase {

    /** Opens course 2 of this week's timetable as the plan list does, then its "评论" tab; gives the comment list. */
    private RecyclerView openCourseComments(Activity[] detailOut) {
        // The plan object maps each day to an array of course cells. The loop scans every cell and
        // keeps the last one whose id is "2". If none matches, course stays null and is still
        // passed to the starter.
        JsonObject plan = data("v1/jc/course/courseList?xd=2&xk=sx");
        CourseBean course = null;
        for (Map.Entry<String, JsonElement> day : plan.entrySet()) {
            for (JsonElement cell : day.getValue().getAsJsonArray()) {
                if ("2".equals(cell.getAsJsonObject().get("id").getAsString())) {
                    course = new Gson().fromJson(cell, CourseBean.class);
                }
            }
        }
        Activity host = start(Activity.class, null);
        CourseDetailActivity.startActivity(host, course);
        final Activity detail = followStarted(host);
        // The caller gets the detail screen through this one-slot array, since the method returns
        // the list.
        detailOut[0] = detail;
        clickTab(detail.findViewById(R.id.magic_indicator), "评论");
        // The fragment's view exists only after the tab switch is handled, so this polls until
        // commentList stops returning null.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return commentList(detail) != null;
            }
        });
        return commentList(detail);
    }

    /**
     * Gives the list of the first CourseCommentFragment that has a view, or null before then.
     */
    private static RecyclerView commentList(Activity detail) {
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseCommentFragment && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    /** Job 48: a course's comments come 10 a page; load-more brings page 2, and then says there is no more. */
    @Test
    public void courseCommentsPage() {
        signInWithDemoSelection();
        // There are 11 posted comments plus the 2 already stored, 13 in all. Page 1 shows the 10
        // newest, starting with "第11条评价". Load-more adds the last 3, and row 11 is an older stored
        // comment.
        for (int i = 1; i <= 11; i++) {
            post("v1/jc/public/addComment", "access_token", token(), "comment_id", "", "content", "第" + i + "条评价",
                    "type", "course", "type_id", "2");
        }
        Activity[] detail = new Activity[1];
        RecyclerView rv = openCourseComments(detail);
        waitForRows(rv, 10);
        assertEquals("第11条评价", rowText(rv, 0, R.id.tv_content));
        BGARefreshLayout refresh = findAncestor(rv, BGARefreshLayout.class);
        refresh.beginLoadingMore();
        waitForRows(rv, 13);
        assertEquals("例子贴近生活，学生容易理解。", rowText(rv, 11, R.id.tv_content));
        // the refresh layout hides its loading-more view after a delay and takes no new load-more before that
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With all 13 rows loaded, a further load-more only shows the toast and leaves the count
        // unchanged.
        refresh.beginLoadingMore();
        assertEquals("没有更多数据了", lastToast());
        assertEquals(13, rows(rv));
    }

    /** Job 48 (and 47): replying to a course comment; the course's comments reload with the reply. */
    @Test
    public void replyingToACourseComment() {
        signInWithDemoSelection();
        Activity[] detail = new Activity[1];
        RecyclerView rv = openCourseComments(detail);
        waitForRows(rv, 2);
        // Tapping row 1 opens the reply screen from the detail activity. After sending, the reply
        // appears first, quoting the comment it answers.
        tapRow(rv, 1);
        Activity reply = followStarted(detail[0]);
        type(reply, R.id.et_desc, "谢谢指导。");
        rightTv(reply).performClick();
        waitForFinish(reply);
        waitForRows(rv, 3);
        assertEquals("谢谢指导。", rowText(rv, 0, R.id.tv_content));
        assertEquals("这节课节奏把握得很好。", rowText(rv, 0, R.id.tv_reply_comment));
    }
}
