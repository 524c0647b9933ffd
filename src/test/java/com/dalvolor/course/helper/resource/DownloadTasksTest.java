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
import com.dalvolor.multaskdownload.DownLoadManager;
import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTasksTest extends ResourceScreens {

    private ServerSocket mSlowFiles;
    /** Open connections of the stalled file host (kept so that they stay open). */
    private final List<Socket> mStalled = new ArrayList<>();

    @After
    public void closeSlowFiles() throws Exception {
        if (mSlowFiles != null) {
            mSlowFiles.close();
        }
        for (Socket s : mStalled) {
            s.close();
        }
    }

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
     * A file host that sends the first 10 of 100 bytes and then stalls; a request with a Range gets the rest.
     * Returns the URL of the file.
     */
    private String slowFile() throws Exception {
        mSlowFiles = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket s = mSlowFiles.accept();
                        InputStream in = s.getInputStream();
                        StringBuilder head = new StringBuilder();
                        while (!head.toString().endsWith("\r\n\r\n")) {
                            head.append((char) in.read());
                        }
                        OutputStream out = s.getOutputStream();
                        if (head.toString().contains("Range: bytes=10-")) {
                            out.write(("HTTP/1.1 206 Partial Content\r\nContent-Length: 90\r\n"
                                    + "Content-Range: bytes 10-99/100\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                            out.write(new byte[90]);
                            out.close();
                        } else {
                            out.write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n".getBytes("UTF-8"));
                            out.write(new byte[10]);
                            out.flush();
                            mStalled.add(s);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return "http://127.0.0.1:" + mSlowFiles.getLocalPort() + "/files/res/3/exercise_3.xlsx";
    }

    /**
     * Job 18 (and the me-tab badge): two unfinished tasks count 2 on the badge; pausing one shows "继续",
     * resuming it (after the non-WiFi question) finishes its file and the badge counts the other one.
     */
    @Test
    public void pauseResumeFinishesTheTaskAndCountsTheBadge() throws Exception {
        signInWithDemoSelection();
        final DownLoadManager manager = DownLoadService.getDownLoadManager();
        App.getInstance().setmDownLoadManager(manager);
        manager.setSupportBreakpoint(true);
        manager.changeUser("1");
        String url = slowFile();
        manager.addTask("3", url, "exercise_3.xlsx", "3", "xlsx", "1.1 正数和负数 练习", "1700000000", "0", "张老师");
        manager.addTask("9", url, "material_9.png", "9", "png", "2.1 整式 素材图", "1700000000", "0", "张老师");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return manager.getAllTask().get(0).getFileSize() == 100 && manager.getAllTask().get(1).getFileSize() == 100;
            }
        });
        Activity main = start(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View badge = main.findViewById(R.id.tv_tip_number);
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.tv_tip_number));

        final RecyclerView rv = openTaskList(2);
        View row = rv.getChildAt(0);
        assertEquals("0%", text(row, R.id.tv_progress));
        row.findViewById(R.id.progressbar).performClick();
        assertEquals(rv.getContext().getString(R.string.continue_task), text(row, R.id.tv_progress));
        assertFalse(manager.getAllTask().get(0).isOnDownloading());

        row.findViewById(R.id.progressbar).performClick();
        clickInDialog("下载");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(rv).getChildAt(0).findViewById(R.id.fl_progress).getVisibility() == View.GONE;
            }
        });
        assertEquals(100, new File(FileHelper.dowloadFilePath, "(3)exercise_3.xlsx").length());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_tip_number));
    }

    /** Job 19: a finished download is reported to the server, which then lists it first among my downloads. */
    @Test
    public void finishedDownloadIsReported() throws Exception {
        signInWithDemoSelection();
        // The system creates the download service that App.onCreate starts.
        Robolectric.setupService(DownLoadService.class);
        Activity main = start(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        downloadFromDetail("9", "2.1 整式 素材图");
        waitForToast("资源下载状态上传成功");
        assertEquals("9,7,2", ids("v1/jc/resource/myDownload?xk=sx&num=10&page=1"));
    }
}
