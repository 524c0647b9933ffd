/*
 * Robolectric tests that drive the guide, the splash and the login screen. The guide's ViewPager
 * is paged to index 2, and its start button is found by searching the page fragments. The splash
 * runs on a clock moved three seconds forward. The login screen is filled in through a depth-first
 * search of its view tree. Each login result is handed back to the splash by hand with
 * DoDoLoginActivity.REQUEST_CODE. The tests share the App singleton's token and the "is_first"
 * preference, which several of them set first.
 */
package com.dalvolor.course.helper.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.AppTest;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.UserTokenBean;
import com.dalvolor.course.helper.ui.SplashActivity;
import com.dalvolor.course.helper.ui.activity.ChooseSmesterActivity;
import com.dalvolor.course.helper.ui.activity.GuidePagesActivity;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.util.PreferenceUtils;
import com.dalvolor.login.DoDoLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the guide's start button, signing in through the login screen and the routing after it. */
public class SignInTest extends AppTest {

    /** Job 1: swiping to the last guide page and tapping its start button marks the guide seen and opens sign-in. */
    @Test
    public void guideStartButtonOpensSignIn() {
        GuidePagesActivity guide = start(GuidePagesActivity.class, null);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // Index 2 is taken as the last page. The pager passes through page 1 before reaching it.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        // This runs the tasks queued on the main looper before the button is looked up among the
        // fragments' views.
        shadowOf(Looper.getMainLooper()).idle();
        View button = startButton(guide);
        assertNotNull("no start button on the last page", button);
        assertNotNull("the start button shows no word", ((ImageView) button).getDrawable());
        button.performClick();
        // The default 0 makes the check fail if the click never stored the key.
        assertEquals(1, PreferenceUtils.getPrefInt(guide, "is_first", 0));
        assertEquals(DoDoLoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 1: recreated on its last page (as on a rotation), the guide shows its picture and a start button that signs in. */
    @Test
    public void recreatedGuideKeepsItsLastPage() {
        ActivityController<GuidePagesActivity> c = Robolectric.buildActivity(GuidePagesActivity.class).setup();
        ViewPager pager = (ViewPager) c.get().findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate replaces the activity, so from here on c.get() returns the new instance and the
        // button is looked up in that one.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View button = startButton(c.get());
        assertNotNull("no start button on the last page", button);
        // The picture is looked up in the button's parent, which ties it to the same page as the
        // button.
        assertNotNull(((ImageView) ((View) button.getParent()).findViewById(R.id.img_page)).getDrawable());
        button.performClick();
        assertEquals(DoDoLoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        // Tearing the activity down ends its lifecycle, since the controller's activity is not
        // closed by anything else here.
        c.pause().stop().destroy();
    }

    /** The guide page's start button that is shown, or null. */
    private static View startButton(GuidePagesActivity guide) {
        View button = null;
        // Fragments without a view, or with a hidden button, are skipped. If several buttons are
        // visible, the last one in list order wins. If none is visible, the method returns null.
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            View b = f.getView() == null ? null : f.getView().findViewById(R.id.btn_start_app);
            if (b != null && b.getVisibility() == View.VISIBLE) {
                button = b;
            }
        }
        return button;
    }

    /** Job 2: a first sign-in from the launcher (guide already seen) leads to the stage chooser; the launcher closes. */
    @Test
    public void signInWithoutSelectionOpensStageChooser() {
        // Storing 1 here makes the splash treat the guide as already seen.
        PreferenceUtils.setPrefInt(context(), "is_first", 1);
        Activity splash = start(SplashActivity.class, null);
        // idleFor moves the looper clock three seconds forward and runs every task due in that
        // time. After that, the splash has started the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity login = followStarted(splash);
        Intent result = signInOn(login, "teacher1", "123456");
        // The result is delivered to the splash by pairing it with the intent the splash started
        // for a result.
        shadowOf(splash).receiveResult(shadowOf(splash).peekNextStartedActivityForResult().intent,
                DoDoLoginActivity.REQUEST_CODE, result);
        assertEquals("1", App.getInstance().getAccessTokenBean().getUser_id());
        assertEquals(ChooseSmesterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Job 2: a signed-out teacher whose stage, subject and version are saved on the device goes straight to the main screen. */
    @Test
    public void signInWithSavedSelectionOpensMain() {
        signInWithDemoSelection();
        // An empty token bean stands for a signed-out teacher, while the stage, subject and
        // version stay saved.
        App.getInstance().setAccessTokenBean(new UserTokenBean());
        PreferenceUtils.setPrefInt(context(), "is_first", 1);
        Activity splash = start(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity login = followStarted(splash);
        shadowOf(splash).receiveResult(shadowOf(splash).peekNextStartedActivityForResult().intent,
                DoDoLoginActivity.REQUEST_CODE, signInOn(login, "teacher1", "123456"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Job 2: a wrong password keeps the login screen open with the server's message and no result. */
    @Test
    public void wrongPasswordStaysOnLogin() {
        PreferenceUtils.setPrefInt(context(), "is_first", 1);
        Activity splash = start(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final Activity login = followStarted(splash);
        type(login, "teacher1", "wrong");
        // The server's message is taken to be the last TextView in the login screen's tree order.
        final TextView message = views(login, TextView.class).get(views(login, TextView.class).size() - 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.getText().toString().contains("用户名或密码错误");
            }
        });
        assertFalse(login.isFinishing());
    }

    /** Job 2: a login result without a user id, or with no result text, opens sign-in again instead of routing on. */
    @Test
    public void incompleteLoginResultOpensSignInAgain() {
        PreferenceUtils.setPrefInt(context(), "is_first", 1);
        Activity splash = start(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No login screen is run in this test. The results below are built directly.
        Intent request = shadowOf(splash).getNextStartedActivity();
        shadowOf(splash).receiveResult(request, DoDoLoginActivity.REQUEST_CODE,
                new Intent().putExtra(DoDoLoginActivity.LOGIN_RESULT, "{\"access_token\":\"abc\"}"));
        Intent again = shadowOf(splash).getNextStartedActivity();
        assertEquals(DoDoLoginActivity.class.getName(), again.getComponent().getClassName());
        // This Intent has no LOGIN_RESULT extra, so there is no result text at all.
        shadowOf(splash).receiveResult(again, DoDoLoginActivity.REQUEST_CODE, new Intent());
        assertEquals(DoDoLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(splash.isFinishing());
        // Neither result is stored, so the token stays null.
        assertNull(App.getInstance().getAccessTokenBean());
    }

    /** Types the user and password on the login stand-in, taps its button and returns its result once it finishes. */
    private static Intent signInOn(final Activity login, String user, String password) {
        type(login, user, password);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The login screen closes itself once the server accepts the sign-in, and only
                // then does it have a result to read.
                return login.isFinishing();
            }
        });
        // The login screen finishes with REQUEST_CODE as its result code, so that value is checked
        // rather than RESULT_OK.
        assertEquals(DoDoLoginActivity.REQUEST_CODE, shadowOf(login).getResultCode());
        return shadowOf(login).getResultIntent();
    }

    private static void type(Activity login, String user, String password) {
        // The code relies on tree order: the first EditText takes the user, the second the
        // password, and the first Button submits.
        List<EditText> fields = views(login, EditText.class);
        fields.get(0).setText(user);
        fields.get(1).setText(password);
        views(login, Button.class).get(0).performClick();
    }

    /**
     * Every match under the window's decor view is gathered, so dialogs in other windows are not
     * searched.
     */
    private static <T extends View> List<T> views(Activity a, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // The search is pre-order and depth-first, so a parent is listed before its children and
        // siblings keep their child-index order. A type match does not stop the search; matching
        // groups are still searched inside.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
