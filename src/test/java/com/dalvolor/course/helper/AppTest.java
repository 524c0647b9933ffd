package com.dalvolor.course.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.UserTokenBean;
import com.dalvolor.course.helper.bean.VersionBean;
import com.google.gson.Gson;
import com.multistateview.MultiStateView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import coursehelper.server.Server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement server runs in this JVM on one port (the setting COURSE_HELPER_PORT,
 * which AppConfig reads), with fresh seed data for every test; helpers sign in, wait for the app's requests and
 * work the screens (clicks, list rows, texts, fragments, toasts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final int PORT = freePort();
    protected static Server server;

    static {
        System.setProperty("COURSE_HELPER_PORT", String.valueOf(PORT));
    }

    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /** ButterKnife's click debounce, left off by a test that ended before the looper turned it on again, is on. */
    @Before
    public void startServer() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = Server.start(PORT);
    }

    @After
    public void stopServer() {
        for (ActivityController<?> c : mControllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        server.stop();
    }

    private static int freePort() {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs in at the server's sign-in route as teacher1 and keeps the token the way the app does. */
    protected UserTokenBean signIn() {
        String json = post("DDApi/auth/mobileapplogin", "app_id", "x", "client_key", "x", "client_secret", "x",
                "username", "teacher1", "password", "123456", "user_type", "teacher");
        UserTokenBean bean = new Gson().fromJson(json, UserTokenBean.class);
        App.getInstance().setAccessTokenBean(bean);
        return bean;
    }

    /** Signs in and picks the demo stage, subject and version (初中 数学 人教版), as the choosers save them. */
    protected void signInWithDemoSelection() {
        signIn();
        App app = App.getInstance();
        app.setSemester("2");
        app.setSemesterName("初中");
        SubjectBean subject = new SubjectBean();
        subject.setCode("sx");
        subject.setName("数学");
        app.setSubject(subject);
        VersionBean version = new VersionBean();
        version.setCode("rj");
        version.setName("人教版");
        app.setVersion(version);
    }

    /** POSTs a form to the server (for setting up and reading back what the app did); returns the body. */
    protected static String post(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            return read(c.getInputStream());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** GETs a server route with the signed-in user's token added; returns the body. */
    protected static String get(String pathAndQuery) {
        try {
            String token = App.getInstance().getAccessTokenBean().getAccess_token();
            String sep = pathAndQuery.contains("?") ? "&" : "?";
            URL url = new URL(server.getBaseUrl() + pathAndQuery + sep + "access_token=" + token);
            return read(url.openStream());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        return buf.toString("UTF-8");
    }

    /** Starts an activity through its whole start-up (create, start, resume, visible). */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        mControllers.add(c);
        return c.setup().get();
    }

    /** Starts the activity that the given one asked to start last, as the system would. */
    protected Activity followStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", next != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper, letting background requests finish, until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.nanoTime() > deadline) throw new AssertionError("timed out waiting");
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets answers still on their way land (screens that load twice, on create and on resume): half a second. */
    protected static void letRequestsLand() {
        final long until = System.nanoTime() + 500_000_000L;
        waitFor(() -> System.nanoTime() > until);
    }

    /** Waits until a view of that id in the activity shows the text (as a part of its text). */
    protected static void waitForText(final Activity a, final int id, final String part) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View v = a.findViewById(id);
                return v instanceof TextView && ((TextView) v).getText().toString().contains(part);
            }
        });
    }

    /** The text of the last toast shown, or null. */
    protected static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clicks a view, then runs the main looper (ButterKnife drops a second click until then). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and lays the view's window out again (480 x 4000), so the lists in it have rows. */
    protected static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    /** Measures and lays out the list tall enough for all its rows to exist, and returns it. */
    protected static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** The list of that id under root, laid out tall enough for all its rows to exist. */
    protected static RecyclerView laidOut(View root, int id) {
        return laidOut((RecyclerView) root.findViewById(id));
    }

    /** Waits until the list holds exactly n rows, and returns it laid out. */
    protected static RecyclerView waitForRows(final RecyclerView rv, final int n) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && laidOut(rv).getAdapter().getItemCount() == n;
            }
        });
        return rv;
    }

    /** Waits until the list of that id under root holds exactly n rows, and returns it laid out. */
    protected static RecyclerView waitForRows(final View root, final int id, final int n) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return root != null && laidOut(root, id).getAdapter() != null
                        && laidOut(root, id).getAdapter().getItemCount() == n;
            }
        });
        return laidOut(root, id);
    }

    /** The row view at that adapter position, with the list laid out first, or null. */
    protected static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = laidOut(rv).findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** Taps the row at that position the way a finger does (down and up at its centre), then runs the looper. */
    protected static void tapRow(RecyclerView rv, int position) {
        View child = row(rv, position);
        assertTrue("no row " + position, child != null);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        rv.dispatchTouchEvent(down);
        rv.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the view of that id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view of that id in the row at that position. */
    protected static String rowText(RecyclerView rv, int position, int id) {
        return text(row(rv, position), id);
    }

    /** The first view in the tree whose text is exactly this, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the view that shows exactly this text, or its nearest parent with a click listener (looper not run). */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The first added fragment of that type in the activity, or null. */
    protected static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The state whose view the multi-state view shows, or null. */
    protected static MultiStateView.ViewState shownState(MultiStateView v) {
        for (MultiStateView.ViewState state : MultiStateView.ViewState.values()) {
            View shown = v.getView(state);
            if (shown != null && shown.getVisibility() == View.VISIBLE) {
                return state;
            }
        }
        return null;
    }

    /**
     * Asks the list of that refresh layout for its next page while the server is down and waits for the failure toast;
     * then, with the server back, asks again whenever the layout takes a load-more (it takes none while one runs, and
     * starts one itself at the list's end), until the list holds n rows.
     */
    protected static void loadNextPageAfterAFailure(final BGARefreshLayout refresh, final RecyclerView rv, final int n) {
        final int shown = ShadowToast.shownToastCount();
        server.setUnavailable(true);
        refresh.beginLoadingMore();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        server.setUnavailable(false);
        waitFor(() -> {
            if (laidOut(rv).getAdapter().getItemCount() == n) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
            refresh.beginLoadingMore();
            return false;
        });
    }

    /** Waits until a toast with exactly this text has been shown in this test. */
    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }
}
