package com.dalvolor.course.helper.resource;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.ui.activity.MyResourceActivity;
import com.dalvolor.course.helper.ui.activity.ResourceDetailActivity;
import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTasksTest extends ResourceScreens {

    /** Downloads a resource from its detail screen, as the user does on a WiFi network. */
    private File downloadFromDetail(String id, String title) throws Exception {
        useWifi();
        ResourceDetailActivity a = openDetail(id, title);
        a.findViewById(R.id.iv_detail_bottom_download).performClick();
        waitForText(a, R.id.tv_load, a.getString(R.string.has_download));
        String url = resource(id).getString("file_path");
        return new File(FileHelper.dowloadFilePath, "(" + id + ")" + url.substring(url.lastIndexOf('/') + 1));
    }

    private RecyclerView openTaskList(int rows) {
        MyResourceActivity a = start(MyResourceActivity.class, null);
        clickText(a.findViewById(R.id.magic_indicator), "下载任务");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment tasks = a.getSupportFragmentManager().getFragments().get(1);
        return waitForRows(tasks, R.id.rv_list, rows);
    }

    private static void touch(RecyclerView rv, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        rv.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(RecyclerView rv, float x, float y) {
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        touch(rv, MotionEvent.ACTION_UP, x, y);
    }

    /** Job 18: a finished task opens its file on a tap; swiping it and tapping delete removes task and file. */
    @Test
    public void finishedTaskOpensThenIsDeleted() throws Exception {
        signInWithDemoSelection();
        File file = downloadFromDetail("3", "1.1 正数和负数 练习");
        RecyclerView rv = openTaskList(1);
        View row = rv.getChildAt(0);
        assertEquals("1.1 正数和负数 练习", text(row, R.id.tv_resource_title));
        assertEquals(View.GONE, row.findViewById(R.id.fl_progress).getVisibility());
        float y = row.getTop() + row.getHeight() / 2f;
        tap(rv, 500, y);
        Intent open = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), open.getData());
        assertEquals("application/vnd.ms-excel", open.getType());

        touch(rv, MotionEvent.ACTION_DOWN, 900, y);
        touch(rv, MotionEvent.ACTION_MOVE, 700, y);
        touch(rv, MotionEvent.ACTION_MOVE, 100, y);
        touch(rv, MotionEvent.ACTION_UP, 100, y);
        tap(rv, 1070, y);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertFalse(file.exists());
        assertEquals(0, App.getInstance().getmDownLoadManager().getAllTask().size());
    }

    /**
     * Job 18 (and the me-tab badge): a download started over the main screen that could not be saved is counted on
     * the badge when the main screen is back, and shown with "继续"; resuming it (after the non-WiFi question)
     * finishes its file and hides the badge.
     */
    @Test
    public void unfinishedTaskResumesAndCountsTheBadge() throws Exception {
        signInWithDemoSelection();
        // The main screen is open first; the detail is opened over it (pausing it).
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        String url = resource("3").getString("file_path");
        File file = new File(FileHelper.dowloadFilePath, "(3)" + url.substring(url.lastIndexOf('/') + 1));
        // A folder in the file's place: the downloaded file cannot be saved.
        File inTheWay = new File(file, "in_the_way");
        inTheWay.mkdirs();
        ResourceDetailActivity detail = openDetail("3", "1.1 正数和负数 练习");
        detail.findViewById(R.id.iv_detail_bottom_download).performClick();
        clickInDialog("确认");
        waitForToast(detail.getString(R.string.source_err));
        inTheWay.delete();
        file.delete();

        // Back on the main screen, the 我的 tab shows the unfinished task on its badge.
        main.resume();
        main.get().findViewById(R.id.tv_tab_me).performClick();
        View badge = main.get().findViewById(R.id.tv_tip_number);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", text(main.get().getWindow().getDecorView(), R.id.tv_tip_number));
        final RecyclerView rv = openTaskList(1);
        View row = rv.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.fl_progress).getVisibility());
        assertEquals(rv.getContext().getString(R.string.continue_task), text(row, R.id.tv_progress));

        row.findViewById(R.id.progressbar).performClick();
        clickInDialog("下载");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(rv).getChildAt(0).findViewById(R.id.fl_progress).getVisibility() == View.GONE;
            }
        });
        assertArrayEquals(bytes(url), bytes(file));
        assertEquals(View.GONE, badge.getVisibility());
        main.pause().stop().destroy();
    }

    /**
     * Job 19: a finished download, also one finished before the me tab was first opened, is reported to the server,
     * which then lists it first among my downloads; once the main screen is gone nothing listens for it any more.
     */
    @Test
    public void finishedDownloadIsReported() throws Exception {
        signInWithDemoSelection();
        // The system creates the download service that App.onCreate starts.
        Robolectric.setupService(DownLoadService.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        downloadFromDetail("9", "2.1 整式 素材图");
        waitForToast("资源下载状态上传成功");
        assertEquals("9,7,2", ids("v1/jc/resource/myDownload?xk=sx&num=10&page=1"));
        main.pause().stop().destroy();
        for (ShadowApplication.Wrapper r : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(r.getIntentFilter().hasAction("download_complete"));
        }
    }
}
