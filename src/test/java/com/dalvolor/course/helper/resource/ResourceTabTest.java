/*
 * Drives the main screen's resource tab under Robolectric against the local test `server`.
 * `openResourceTab` signs in, stores a grade, starts `MainActivity` and taps the resource label,
 * then looks up the `TabResourceFragment`. `page` and `waitForPage` find the tab's child
 * `ResourceListFragment` by its `RESOURCE_TYPE` argument ("0" for all types, "1" for a single
 * type); `waitForTree` finds the `ResourceNodeFragment` that the icon tab opens. The tests check
 * paging, filtering by a picked lesson, and the retry from the error view.
 */
package com.dalvolor.course.helper.resource;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.ui.fragment.ResourceListFragment;
import com.dalvolor.course.helper.ui.fragment.ResourceNodeFragment;
import com.dalvolor.course.helper.ui.fragment.TabResourceFragment;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.multistateview.MultiStateView;
import coursehelper.server.Server;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResourceTabTest extends ResourceScreens {

    /** Opens the resource tab of the main screen as a returning user, whose grade is stored. */
    private TabResourceFragment openResourceTab() {
        // Signing in comes first: a main screen started without a signed-in user opens sign-in and
        // builds no tabs.
        signInWithDemoSelection();
        // The grade is stored before the activity starts, so the tab's lists load for code "7s"
        // from the beginning.
        VersionBean grade = new VersionBean();
        grade.setCode("7s");
        grade.setName("七年级上册");
        App.getInstance().setGrade(grade);
        Activity main = start(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_resource).performClick();
        // Runs the main looper's pending work so the tab switch has committed its fragment before
        // the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof TabResourceFragment) {
                return (TabResourceFragment) f;
            }
        }
        // Failing with a named assertion here is clearer than a null pointer later on.
        throw new AssertionError("no resource tab");
    }

    /**
     * Returns null until the page with that type argument has been added, which is the case
     * `waitForPage` polls on.
     */
    private ResourceListFragment page(TabResourceFragment tab, String type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ResourceListFragment && type.equals(f.getArguments().getString(ResourceListFragment.RESOURCE_TYPE))) {
                return (ResourceListFragment) f;
            }
        }
        return null;
    }

    /** Job 10: "全部" lists the grade's resources, newest first, 10 a page; page 2 brings the last 2, then no more. */
    @Test
    public void allTabPagesThroughTheGradesResources() {
        TabResourceFragment tab = openResourceTab();
        // The first page holds 10 rows, and row 0 is the newest resource.
        RecyclerView rv = waitForRows(waitForPage(tab, "0"), R.id.rv_list, 10);
        assertEquals("2.2 整式的加减 资料包", title(rv, 0));
        // The page is looked up again rather than kept from the line above; both calls return the
        // same fragment once it exists.
        BGARefreshLayout refresh = (BGARefreshLayout) page(tab, "0").getView().findViewById(R.id.refresh_layout);
        // Asks for page 2: 10 rows plus the remaining 2 gives the 12 awaited next.
        refresh.beginLoadingMore();
        waitForRows(page(tab, "0"), R.id.rv_list, 12);
        // Advances the main looper clock by two seconds so delayed work from the previous load
        // runs before the third request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.beginLoadingMore();
        // Nothing is left after 12 rows, so the end shows as the no_data toast instead of new
        // rows.
        assertEquals(context().getString(R.string.no_data), lastToast());
    }

    /** Job 10: a type page lists only that type; a lesson picked in the tree (the icon tab) narrows the lists to it. */
    @Test
    public void typePageAndPickedLessonFilterTheList() {
        final TabResourceFragment tab = openResourceTab();
        // The type "1" page has 4 rows before any lesson is picked.
        RecyclerView pdfs = waitForRows(waitForPage(tab, "1"), R.id.rv_list, 4);
        assertEquals("2.2 整式的加减 课件", title(pdfs, 0));
        // the first tab of the type strip shows only its icon; a tap on it opens the textbook tree
        View treeTab = tab.getView().findViewById(R.id.title_img);
        // Lays the view out so that its width is real and the size check that follows means
        // something.
        layout(treeTab);
        assertTrue(treeTab.isShown() && treeTab.getWidth() > 0);
        // The icon sits two levels inside the clickable tab item, so the tap goes to that
        // ancestor.
        click((View) treeTab.getParent().getParent());
        final Fragment tree = waitForTree(tab);
        RecyclerView rv = waitForRows(tree, R.id.rv, 2);
        // Tapping the first node's expander adds its children: the list grows from 2 to 4 rows,
        // and "1.2 有理数" is at row 2.
        rv.getChildAt(0).findViewById(R.id.ll_img).performClick();
        rv = waitForRows(tree, R.id.rv, 4);
        assertEquals("1.2 有理数", ((TextView) rv.getChildAt(2).findViewById(R.id.tv)).getText().toString());
        rv.getChildAt(2).performClick();
        // The list is laid out again so that row 2 shows the selection after the rebind.
        assertTrue(laidOut(rv).getChildAt(2).findViewById(R.id.ll_detail).isSelected());
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.viewpager)).getCurrentItem());
        // With the lesson picked, "全部" narrows to 3 rows and the type page to 1.
        RecyclerView all = waitForRows(page(tab, "0"), R.id.rv_list, 3);
        assertEquals("1.2 有理数 习题包", title(all, 0));
        waitForRows(page(tab, "1"), R.id.rv_list, 1);
    }

    /** Job 10: a failed list request shows the error view; tapping it loads the list again. */
    @Test
    public void failedListShowsErrorViewThatRetries() {
        TabResourceFragment tab = openResourceTab();
        final ResourceListFragment all = waitForPage(tab, "0");
        waitForRows(all, R.id.rv_list, 10);
        // Stopping the server makes the pull-to-refresh request fail.
        server.stop();
        ((BGARefreshLayout) all.getView().findViewById(R.id.refresh_layout)).beginRefreshing();
        final MultiStateView state = (MultiStateView) all.getView().findViewById(R.id.multiStateView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.ERROR;
            }
        });
        // The server restarts on the same port so that the app's base address still reaches it,
        // and the test signs in again against the new instance before retrying.
        server = Server.start(server.getPort());
        signInWithDemoSelection();
        state.getView(MultiStateView.ViewState.ERROR).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.CONTENT;
            }
        });
    }

    private ResourceListFragment waitForPage(final TabResourceFragment tab, final String type) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: the fragment can be listed while its view is still
                // null.
                return page(tab, type) != null && page(tab, type).getView() != null;
            }
        });
        return page(tab, type);
    }

    private Fragment waitForTree(final TabResourceFragment tab) {
        // A one-slot array lets the anonymous callable hand back the fragment it found, because
        // captured locals must be effectively final.
        final Fragment[] found = new Fragment[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof ResourceNodeFragment && f.getView() != null) {
                        found[0] = f;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }
}
