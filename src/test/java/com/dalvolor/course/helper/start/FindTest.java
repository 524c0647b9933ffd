package com.dalvolor.course.helper.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.ui.fragment.TabFindFragment;
import com.dalvolor.login.WebViewActivity;
import com.multistateview.MultiStateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import coursehelper.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the recommended apps on the find tab: the list from the server, a download, a web app. */
public class FindTest extends StartSupport {

    /** Job 8: the recommended apps are listed; an app not installed is downloaded and handed to the installer. */
    @Test
    public void recommendedAppIsDownloadedAndInstalled() {
        final Activity main = openFind();
        ListView apps = waitForApps(main);
        assertEquals(3, apps.getAdapter().getCount());
        int row = rowOf(apps, "课堂作业本");
        assertTrue(texts(apps.getAdapter().getView(row, null, apps)).contains("下载"));
        apps.performItemClick(apps.getAdapter().getView(row, null, apps), row, row);
        assertEquals("开始下载应用", lastToast());
        waitForToast("下载完成");
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("homework-book.apk"));
    }

    /** Job 8: a web app opens in the web screen with the user's tokens added to its address. */
    @Test
    public void webAppOpensWithTheUsersTokens() {
        Activity main = openFind();
        ListView apps = waitForApps(main);
        int row = rowOf(apps, "教研网页");
        assertTrue(texts(apps.getAdapter().getView(row, null, apps)).contains("访问"));
        apps.performItemClick(apps.getAdapter().getView(row, null, apps), row, row);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String token = App.getInstance().getAccessTokenBean().getAccess_token();
        assertTrue(web.getStringExtra("url").startsWith(server.getBaseUrl() + "share/app?token=" + token + "&refresh_token="));
        assertEquals("教研网页", web.getStringExtra("title"));
    }

    /** Job 8: with the server down and nothing cached the list shows its error view; a tap on it loads the apps. */
    @Test
    public void serverDownShowsTheErrorViewThatRetries() {
        signInWithDemoSelection();
        int port = server.getPort();
        server.stop();
        final Activity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tv_tab_find));
        final MultiStateView state = (MultiStateView) fragment(main, TabFindFragment.class).getView()
                .findViewById(R.id.multiStateView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.ERROR;
            }
        });
        server = Server.start(port);
        click(state.getView(MultiStateView.ViewState.ERROR));
        assertEquals(3, waitForApps(main).getAdapter().getCount());
    }

    /** Job 8: when the list request fails after the user has left the main screen, the app goes on without a crash. */
    @Test
    public void failureAfterLeavingIsIgnored() throws Exception {
        signInWithDemoSelection();
        server.stop();
        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try (ServerSocket port = new ServerSocket(server.getPort(), 50, InetAddress.getByName("127.0.0.1"))) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            main.pause().stop().destroy();
            // the requests get their connection only now, and it closes without an answer
            port.setSoTimeout(5000);
            port.accept().close();
        }
        Thread.sleep(1000);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    private Activity openFind() {
        signInWithDemoSelection();
        Activity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tv_tab_find));
        return main;
    }

    private static ListView waitForApps(Activity main) {
        final View tab = fragment(main, TabFindFragment.class).getView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView lv = (ListView) tab.findViewById(R.id.lv_app);
                return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
            }
        });
        return (ListView) tab.findViewById(R.id.lv_app);
    }

    private static int rowOf(ListView apps, String name) {
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            if (texts(apps.getAdapter().getView(i, null, apps)).contains(name)) {
                return i;
            }
        }
        throw new AssertionError("no app " + name);
    }
}
