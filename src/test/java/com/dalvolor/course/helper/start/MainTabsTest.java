/*
 * Exercises the main screen's tab bar and the resource tab's grade picker. The tests start
 * `MainActivity` after `signInWithDemoSelection`, switch tabs through the `tv_tab_*` labels and
 * check which tab fragment is visible. The other tests cover recreation, a start without sign-in,
 * token expiry against the server's `setTokenTtl`, and the grade popup that writes the chosen
 * grade into `App`.
 */
package com.dalvolor.course.helper.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.UserTokenBean;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.ui.fragment.TabFindFragment;
import com.dalvolor.course.helper.ui.fragment.TabMeFragment;
import com.dalvolor.course.helper.ui.fragment.TabPlanFragment;
import com.dalvolor.course.helper.ui.fragment.TabResourceFragment;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.login.DoDoLoginActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 7: switching the main tabs, and picking the grade on the resource tab. */
public class MainTabsTest extends StartSupport {

    /** Job 4: each tab label shows its page, hides the one before and is the only label marked (blue). */
    @Test
    public void tabsShowTheirPageAndMarkTheirLabel() {
        signInWithDemoSelection();
        Activity main = start(MainActivity.class, null);
        // The plan tab is the one shown on start, and its label starts selected.
        assertTrue(fragment(main, TabPlanFragment.class).isVisible());
        TextView plan = (TextView) main.findViewById(R.id.tv_tab_plan);
        TextView me = (TextView) main.findViewById(R.id.tv_tab_me);
        assertTrue(plan.isSelected());

        click(me);
        Fragment meTab = fragment(main, TabMeFragment.class);
        assertTrue(meTab.isVisible());
        assertFalse(fragment(main, TabPlanFragment.class).isVisible());
        assertTrue(me.isSelected() && !plan.isSelected());
        // Only the selected label is colored #3B8BFF; the others fall back to #333333.
        assertEquals(Color.parseColor("#3B8BFF"), me.getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), plan.getCurrentTextColor());

        click(main.findViewById(R.id.tv_tab_find));
        assertTrue(fragment(main, TabFindFragment.class).isVisible());
        // Switching to find hides the me tab that was shown before it.
        assertFalse(meTab.isVisible());
        click(plan);
        assertTrue(fragment(main, TabPlanFragment.class).isVisible());
    }

    /** Job 4: recreated (as on a rotation), the main screen holds its five tabs once, on the first. */
    @Test
    public void aRecreatedMainScreenHoldsItsTabsOnce() {
        signInWithDemoSelection();
        // `setup` runs the activity through create, start and resume; `recreate` then rebuilds it
        // as a configuration change would.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.recreate();
        // Runs the posted fragment work of the rebuilt activity before its fragments are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int plans = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            plans += f instanceof TabPlanFragment ? 1 : 0;
        }
        // Exactly one plan fragment means the restored fragments were reused, not added a second
        // time.
        assertEquals(1, plans);
        assertTrue(fragment(c.get(), TabPlanFragment.class).isVisible());
        // Takes the controller through its remaining lifecycle so the activity does not outlive
        // the test.
        c.pause().stop().destroy();
    }

    /** Job 4: the main screen opened without a signed-in user opens sign-in and builds no tabs. */
    @Test
    public void mainWithoutSignInOpensSignIn() {
        // No sign-in precedes this start, so no user is stored.
        Activity main = start(MainActivity.class, null);
        assertEquals(DoDoLoginActivity.class.getName(), nextStarted(main));
        assertEquals(null, fragment(main, TabPlanFragment.class));
    }

    /** Jobs 4 and 2: an expired token (errcode 7) is refreshed and kept; an unknown one (103) opens sign-in. */
    @Test
    public void expiredTokenIsRefreshedAndUnknownTokenSignsInAgain() throws InterruptedException {
        // A two-second lifetime, followed by a 2100 ms sleep, guarantees the stored token has
        // expired when the main screen starts.
        server.setTokenTtl(2);
        signInWithDemoSelection();
        final String expired = App.getInstance().getAccessTokenBean().getAccess_token();
        Thread.sleep(2100);
        Activity main = start(MainActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stored token string changing is the sign that the refresh finished and was
                // saved.
                return !expired.equals(App.getInstance().getAccessTokenBean().getAccess_token());
            }
        });
        // 604800 seconds is seven days, so the refreshed token stays valid for the rest of the
        // test.
        server.setTokenTtl(604800);
        // answers to requests sent with the expired token arrive late and never lead to a new sign-in
        letRequestsLand();
        assertFalse(get("v1/jc/public/subjectList?xd=2").contains("errcode"));
        assertEquals("张老师", App.getInstance().getAccessTokenBean().getUser_realname());
        // Drains every started intent; each one must be the main screen, so no late answer for the
        // expired token opened sign-in.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null;
                next = shadowOf(main).getNextStartedActivity()) {
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }

        // The server does not know this token, so its answer leads the app to sign-in.
        App.getInstance().setAccessTokenBean(new Gson().fromJson("{\"access_token\":\"unknown\",\"user_id\":\"1\"}",
                UserTokenBean.class));
        final ShadowActivity shadow = shadowOf(start(MainActivity.class, null));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking does not consume the intent, so repeated polls keep seeing the sign-in
                // start once it has been made.
                Intent next = shadow.peekNextStartedActivity();
                return next != null && DoDoLoginActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
    }

    /** Job 7: the resource tab's title offers the grades of the version; a pick retitles the tab and is kept. */
    @Test
    public void pickingAGradeRetitlesTheResourceTab() {
        signInWithDemoSelection();
        final Activity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tv_tab_resource));
        final CustomTextView title = (CustomTextView) fragment(main, TabResourceFragment.class).getView()
                .findViewById(R.id.title_bar);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The title shows "七年级上册" once the version's grades have loaded.
                return "七年级上册".equals(title.getLeftTv().getText().toString());
            }
        });
        click(title.getLeftTv());
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        ListView grades = (ListView) popup.getContentView().findViewById(R.id.listview);
        // The popup lists the version's 6 grades.
        assertEquals(6, grades.getAdapter().getCount());
        // Picking row 3 gives "八年级下册" with code "8x". The popup closes, the title changes, and the
        // grade is stored in `App`.
        grades.performItemClick(grades.getAdapter().getView(3, null, grades), 3, 3);
        assertFalse(popup.isShowing());
        assertEquals("八年级下册", title.getLeftTv().getText().toString());
        assertEquals("8x", App.getInstance().getGrade().getCode());
    }
}
