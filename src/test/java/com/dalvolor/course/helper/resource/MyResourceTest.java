/*
 * Tests of the "我的资源" screen, whose tabs are fragments: uploads at index 0 and downloads at index
 * 1. shownList takes a fragment's view by its index in the fragment manager's list, and
 * waitForRows from ResourceScreens waits for that view before looking for rows. The tests seed,
 * stop and restart the shared test server to check paging and the error view's retry.
 */
package com.dalvolor.course.helper.resource;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.MyResourceActivity;
import com.multistateview.MultiStateView;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import coursehelper.server.Rows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class MyResourceTest extends ResourceScreens {

    /**
     * The index follows getFragments order, and the second fragment is present only after its tab
     * has been shown.
     */
    private static View shownList(MyResourceActivity a, int index) {
        Fragment f = a.getSupportFragmentManager().getFragments().get(index);
        return f.getView();
    }

    /** Job 17: "我的资源" lists my uploads first, and my downloads on the second tab, newest first. */
    @Test
    public void uploadsThenDownloads() {
        signInWithDemoSelection();
        final MyResourceActivity a = start(MyResourceActivity.class, null);
        RecyclerView uploads = waitForRows(shownList(a, 0), R.id.rv_list, 3);
        assertEquals("2.1 整式 素材图", title(uploads, 0));
        assertEquals("1.1 正数和负数 练习", title(uploads, 2));
        clickText(a.findViewById(R.id.magic_indicator), "我的下载");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The downloads fragment exists once the manager holds two fragments; before that,
                // shownList(a, 1) would fail.
                return a.getSupportFragmentManager().getFragments().size() == 2;
            }
        });
        RecyclerView downloads = waitForRows(shownList(a, 1), R.id.rv_list, 2);
        assertEquals("2.1 整式 课件", title(downloads, 0));
        assertEquals("1.1 正数和负数 教案", title(downloads, 1));
    }

    /** Job 17: more than a page of my uploads brings the rest on load-more, also when the first try failed. */
    @Test
    public void nextPageOfUploadsLoadsAfterAFailedTry() {
        signInWithDemoSelection();
        // Eight more uploads by user 1 join the three seeded ones, making 11. Ten come on the
        // first page and the 11th with load-more.
        Rows.add(server, 8, "resource", "owner", "1", "xd", "2", "xk", "sx", "title", "我的素材#", "file_type", "jpg", "file_size", "2048");
        MyResourceActivity a = start(MyResourceActivity.class, null);
        waitForRows(shownList(a, 0), R.id.rv_list, 10);
        letRequestsLand();
        BGARefreshLayout refresh = (BGARefreshLayout) shownList(a, 0).findViewById(R.id.refresh_layout);
        loadNextPageAfterAFailure(refresh, (RecyclerView) shownList(a, 0).findViewById(R.id.rv_list), 11);
    }

    /** Job 17: a failed list shows the error view; tapping it loads the list again. */
    @Test
    public void failedListRetriesOnTap() {
        signInWithDemoSelection();
        // The server is stopped before the screen starts, so the first load fails and the error
        // view shows.
        server.stop();
        MyResourceActivity a = start(MyResourceActivity.class, null);
        final MultiStateView state = (MultiStateView) shownList(a, 0).findViewById(R.id.multiStateView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.ERROR;
            }
        });
        // It restarts on the same port so the app's requests reach it again, and sign-in is
        // repeated against it.
        server = coursehelper.server.Server.start(server.getPort());
        signInWithDemoSelection();
        // Tapping the error view reloads the list, which then shows the three uploads.
        state.getView(MultiStateView.ViewState.ERROR).performClick();
        waitForRows(shownList(a, 0), R.id.rv_list, 3);
    }
}
