/*
 * Tests of an activity's study notes: listing and opening them, paging, when writing is refused,
 * writing one with a photo, and a failed publish. Each test goes through openNotes, which opens
 * the activity's detail, joins it when asked and follows the screen started by the study entry.
 * From the list, the title bar's right text opens the writing screen, whose result the tests then
 * look for back in the list. All tests share the inherited test server, which they seed with
 * Rows.add, query back or stop.
 */
package com.dalvolor.course.helper.research;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.ui.activity.ActivityStudyActivity;
import com.dalvolor.course.helper.ui.activity.ActivityStudyDetailActivity;
import com.jaiky.imagespickers.ImageSelectorActivity;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import coursehelper.server.Rows;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class StudyNoteTest extends ResearchTestBase {

    /** Opens an activity's detail, joins it first if asked, and opens its study notes. */
    private Activity openNotes(String title, boolean join) {
        // The join must show "已参加" before the study entry is tapped, so the notes screen opens for
        // a joined activity; writing is refused on one not joined.
        Activity d = openDetail(title);
        if (join) {
            d.findViewById(R.id.tv_join).performClick();
            waitForText(d, R.id.tv_join, "已参加");
        }
        d.findViewById(R.id.tv_study).performClick();
        return followStarted(d);
    }

    /** Job 35: an activity's study notes, newest first; a tap on one opens its detail. */
    @Test
    public void studyNotesAreListedAndOpen() {
        // Row 0 is "备课心得" and row 1 is "集体备课的收获", so newest first puts the note opened by the tap
        // second.
        Activity list = openNotes("七年级数学集体备课", false);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_list);
        waitForRows(rv, 2);
        assertEquals("备课心得", rowText(rv, 0, R.id.tv_study_title));
        assertEquals("4次浏览", rowText(rv, 1, R.id.tv_view_num));
        tapRow(rv, 1);
        Activity note = followStarted(list);
        assertEquals(ActivityStudyDetailActivity.class, note.getClass());
        waitForText(note, R.id.tv_title, "集体备课的收获");
    }

    /** Job 35: more than a page of notes brings the rest on load-more, also when the first try failed. */
    @Test
    public void nextPageOfNotesLoadsAfterAFailedTry() {
        // Nine more notes on activity 1 join its two, making 11. The first page shows 10, and the
        // 11th comes only with load-more.
        Rows.add(server, 9, "experience", "activity_id", "1", "user", "2", "title", "心得#", "content", "体会#");
        Activity list = openNotes("七年级数学集体备课", false);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_list);
        waitForRows(rv, 10);
        letRequestsLand();
        // The load-more is driven on the refresh layout that wraps the list, not on the list
        // itself.
        BGARefreshLayout refresh = findAncestor(rv, BGARefreshLayout.class);
        loadNextPageAfterAFailure(refresh, rv, 11);
    }

    /** Job 35: writing is refused when I posted already, and on an activity not joined. */
    @Test
    public void writingIsRefusedWhenPostedOrNotJoined() {
        // Without joining: the first activity already has a note by the signed-in user, and the
        // second is not joined, which gives the two toasts.
        Activity posted = openNotes("七年级数学集体备课", false);
        rightTv(posted).performClick();
        assertEquals("已经发表过了", lastToast());
        Activity notJoined = openNotes("有理数公开课观摩", false);
        rightTv(notJoined).performClick();
        assertEquals("参加研修活动后才能发表心得", lastToast());
    }

    /** Job 36: after joining, a note with a title, text and the photo kept of two picked in the image picker is published and listed. */
    @Test
    public void writingANoteWithAPhoto() throws Exception {
        // The second activity is joined first, since writing on it is refused otherwise.
        Activity list = openNotes("有理数公开课观摩", true);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_list);
        waitForRows(rv, 1);
        rightTv(list).performClick();
        Activity write = followStarted(list);
        assertEquals(ActivityStudyActivity.class, write.getClass());

        // Before any pick, tapping row 0 of the photo list opens a popup of choices, and item 0
        // starts the image picker for a result.
        RecyclerView photos = (RecyclerView) write.findViewById(R.id.rv_list);
        tapRow(photos, 0);
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) popup.getContentView().findViewById(R.id.listview);
        choices.performItemClick(null, 0, 0);
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // Two temp files are written and their paths handed back under "select_result", as the
        // picker returns its choice.
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File img = File.createTempFile("note", ".jpg");
            try (FileOutputStream out = new FileOutputStream(img)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            picked.add(img.getPath());
        }
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Two picked photos give three rows: the photos plus one more row.
        assertEquals(3, rows(photos));
        // a long press on the first photo takes it out again
        longPressRow(photos, 0);
        // One photo is left, which is why the published note has a single picture.
        assertEquals(2, rows(photos));

        type(write, R.id.et_title, "观摩课的启发");
        type(write, R.id.et_text, "课堂提问设计得很好，值得学习。");
        rightTv(write).performClick();
        waitForFinish(write);
        assertEquals("发布成功", lastToast());
        waitForRows(rv, 2);
        assertEquals("观摩课的启发", rowText(rv, 0, R.id.tv_study_title));
        // The server lists activity 2's notes with the new one first, carrying that one picture.
        assertEquals(1, list("v1/jc/yanxiu/getExperienceList?id=2").get(0).getAsJsonObject().getAsJsonArray("pic").size());
    }

    private static void longPressRow(RecyclerView rv, int pos) {
        // rows(rv) comes before findViewByPosition, which returns null for a position with no
        // laid-out view.
        rows(rv);
        View row = rv.getLayoutManager().findViewByPosition(pos);
        // getLeft and getTop are relative to the RecyclerView, so this is the row's centre in the
        // coordinates dispatchTouchEvent takes.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share the down time t, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The looper is idled past the tap and long-press timeouts, plus 50 ms, so the long press
        // fires while the finger is still down. Without this, the up would count as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 50));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Job 36: a failed publish shows the error and keeps the note on screen. */
    @Test
    public void failedPublishKeepsTheNote() {
        Activity list = openNotes("有理数公开课观摩", true);
        rightTv(list).performClick();
        final Activity write = followStarted(list);
        type(write, R.id.et_title, "标题");
        type(write, R.id.et_text, "内容");
        // The server stops only after the fields are typed, so only the publish request fails.
        server.stop();
        rightTv(write).performClick();
        // The expected toast is the message InterFaceResultMsg gives for "addActivityStudy".
        final String failed = InterFaceResultMsg.getErrMsg(context(), "addActivityStudy");
        waitFor(() -> failed.equals(lastToast()));
        assertFalse(write.isFinishing());
    }
}
