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
