package com.dalvolor.course.helper.resource;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.AppTest;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.config.FilePathConfig;
import com.dalvolor.course.helper.ui.activity.ResourceDetailActivity;
import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the resource screens' tests: rows, dialogs, the network type, files on disk. */
public abstract class ResourceScreens extends AppTest {

    /**
     * Downloads, download tasks and cached previews of an earlier test are gone, as on a fresh install (the
     * download manager outlives a test).
     */
    @Before
    public void clearFiles() throws Exception {
        DownLoadService.getDownLoadManager().changeUser("");
        DownLoadService.getDownLoadManager().setAllTaskListener(null);
        delete(new File(FileHelper.dowloadFilePath));
        delete(new File(FilePathConfig.CACHE_PDF_PATH));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    static RecyclerView waitForRows(final Fragment f, final int id, final int n) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return f.getView() != null;
            }
        });
        return waitForRows(f.getView(), id, n);
    }

    static String title(RecyclerView rv, int row) {
        return text(rv.getChildAt(row), R.id.tv_resource_title);
    }

    /** Clicks a button of the dialog shown last (e.g. the app's non-WiFi confirmation). */
    static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        clickText(d.getWindow().getDecorView(), text);
    }

    static void useWifi() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens a resource's detail as a resource row does. */
    ResourceDetailActivity openDetail(String id, String title) {
        Intent intent = new Intent(context(), ResourceDetailActivity.class);
        intent.putExtra("para_resource_id", id);
        intent.putExtra("para_resource_title", title);
        ResourceDetailActivity a = start(ResourceDetailActivity.class, intent);
        waitForText(a, R.id.tv_title, title);
        letRequestsLand();
        return a;
    }

    /** Ids and titles of the search results, as the server answers the app. */
    static JSONArray searchResults(String keyword) throws Exception {
        return new JSONObject(post("v1/jc/resource/searchResource", "access_token",
                App.getInstance().getAccessTokenBean().getAccess_token(), "xd", "2", "xk", "sx", "bb", "rj",
                "keyword", keyword)).getJSONArray("data");
    }

    /** The resource as the server describes it. */
    static JSONObject resource(String id) throws Exception {
        return new JSONObject(get("v1/jc/resource/getResourceInfo?id=" + id)).getJSONObject("data");
    }

    /** Ids of a listing route's rows, in order. */
    static String ids(String pathAndQuery) throws Exception {
        JSONArray data = new JSONObject(get(pathAndQuery)).getJSONArray("data");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            out.append(i == 0 ? "" : ",").append(data.getJSONObject(i).getString("id"));
        }
        return out.toString();
    }

    static byte[] bytes(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    static byte[] bytes(File f) throws Exception {
        return java.nio.file.Files.readAllBytes(f.toPath());
    }

    /** Waits for and returns the next activity the given one started. */
    static Intent waitForStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}
