package com.dalvolor.course.helper.research;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.ResearchDetailActivity;
import com.multistateview.MultiStateView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import coursehelper.server.Rows;
import coursehelper.server.Server;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ResearchListTest extends ResearchTestBase {

    /** Job 32: the research tab lists the subject's activities, newest first, and a tap opens one. */
    @Test
    public void researchTabListsActivitiesAndOpensOne() {
        Activity[] main = new Activity[1];
        RecyclerView rv = openResearchTab(main);
        assertEquals(4, rows(rv));
        assertEquals("整式教学同课异构", rowText(rv, 0, R.id.tv_title));
        assertEquals("主持人：王老师", rowText(rv, 0, R.id.tv_user));
        tapRow(rv, rowWithText(rv, R.id.tv_title, "有理数公开课观摩"));
        Activity detail = followStarted(main[0]);
        assertEquals(ResearchDetailActivity.class, detail.getClass());
        waitForText(detail, R.id.tv_title, "有理数公开课观摩");
    }

    /** Job 32: one page per type from the server's type list; a type's page lists only that type. */
    @Test
    public void typePageListsOnlyItsType() {
        Activity[] main = new Activity[1];
        openResearchTab(main);
        ViewPager pager = researchPager(main[0]);
        assertEquals(4, pager.getAdapter().getCount());
        clickTab((View) pager.getParent(), "公开课");
        assertEquals(2, pager.getCurrentItem());
        RecyclerView rv = pageList(pager, 2);
        assertEquals(2, rows(rv));
        assertEquals("有理数公开课观摩", rowText(rv, 1, R.id.tv_title));
    }

    /** Job 32: more than a page of activities brings the rest on load-more, also when the first try failed. */
    @Test
    public void nextPageLoadsAfterAFailedTry() {
        Rows.add(server, 8, "activity", "type", "1", "title", "教研活动#", "xd", "2", "xk", "sx");
        RecyclerView rv = openResearchTab(new Activity[1]);
        waitForRows(rv, 10);
        letRequestsLand();
        BGARefreshLayout refresh = findAncestor(rv, BGARefreshLayout.class);
        loadNextPageAfterAFailure(refresh, rv, 12);
    }

    /** Job 32: a failed refresh shows the error view; tapping it loads the list again. */
    @Test
    public void failedRefreshShowsErrorAndRetries() {
        Activity[] main = new Activity[1];
        final RecyclerView rv = openResearchTab(main);
        final MultiStateView state = findAncestor(rv, MultiStateView.class);
        int port = server.getPort();
        server.stop();
        findAncestor(rv, BGARefreshLayout.class).beginRefreshing();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.ERROR;
            }
        });
        server = Server.start(port);
        signIn();
        state.getView(MultiStateView.ViewState.ERROR).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.CONTENT && rows(rv) == 4;
            }
        });
    }
}
