/*
 * Tests of the subject information screen, opened from the Find tab, and of one article's detail.
 * The screen is a ViewPager of pages: the first lists every article, and the others each list one
 * column. shownPage finds the current page's views, so a list must be looked up again after each
 * tab switch. Column tabs come from the server, so tests wait until a tab's text is on screen
 * before using the pager. With the server down, only the all-articles page is built.
 */
package com.dalvolor.course.helper.qa;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.CommentActivity;
import com.dalvolor.course.helper.ui.activity.CommentReplyActivity;
import com.dalvolor.course.helper.ui.activity.SubjectInfomationActivity;
import com.dalvolor.course.helper.ui.activity.SubjectInformationDetailActivity;
import com.multistateview.MultiStateView;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import coursehelper.server.Rows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 44 and 45: subject information by column, and an article with likes and comments. */
public class InformationTest extends QaSupport {

    /**
     * Goes through the main screen's Find tab and checks that the information screen is the one
     * started.
     */
    private Activity openInformation() {
        Activity main = openFindTab();
        click(main.findViewById(R.id.lyt_information));
        Activity info = followStarted(main);
        assertEquals(SubjectInfomationActivity.class, info.getClass());
        return info;
    }

    /** The view of the page the pager shows. */
    private static android.view.View shownPage(Activity info) {
        // Looks the page up through the adapter at the pager's current index, so it follows
        // whichever tab is selected.
        ViewPager pager = (ViewPager) info.findViewById(R.id.viewpager);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView();
    }

    private static RecyclerView shownList(Activity info) {
        return (RecyclerView) shownPage(info).findViewById(R.id.rv_list);
    }

    /** Job 44: "全部" lists every article of the subject newest first; a column tab lists its own; a row opens it. */
    @Test
    public void articlesAreListedByColumnAndOpen() {
        Activity info = openInformation();
        // A column tab's text showing up means the columns have loaded and the pager has its
        // pages.
        waitFor(tabShown(info, "考试动态"));
        RecyclerView all = shownList(info);
        // The subject's six seeded articles, newest first.
        waitForRows(all, 6);
        assertEquals("七年级数学期中复习建议", rowText(all, 0, R.id.tv_title));
        assertEquals("25次浏览", rowText(all, 0, R.id.tv_view_num));
        // Tapping the tab's text switches the pager, so the list is looked up again on the next
        // line.
        clickText(info.getWindow().getDecorView(), "教学研究");
        RecyclerView column = shownList(info);
        waitForRows(column, 2);
        assertEquals("用数轴串起有理数的学习", rowText(column, 0, R.id.tv_title));
        tapRow(column, 1);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(SubjectInformationDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 of this column is article 3, whose id goes under this extras key.
        assertEquals("3", next.getExtras().getString("SubjectInformationDetailActivity0"));
    }

    /** Job 44: more than a page of articles brings the rest on load-more, also when the first try failed. */
    @Test
    public void nextPageOfArticlesLoadsAfterAFailedTry() {
        // Adds five articles to column 5 of the subject, so 6 + 5 = 11 articles fill more than one
        // 10-row page.
        Rows.add(server, 5, "info", "column_id", "5", "xk", "sx", "title", "资讯#", "summary", "摘要#");
        Activity info = openInformation();
        waitFor(tabShown(info, "考试动态"));
        RecyclerView all = shownList(info);
        // The first page stops at 10 rows.
        waitForRows(all, 10);
        letRequestsLand();
        BGARefreshLayout refresh = (BGARefreshLayout) shownPage(info).findViewById(R.id.refresh_layout);
        // The helper makes a load-more attempt fail and then succeed, expecting 11 rows in the
        // end.
        loadNextPageAfterAFailure(refresh, all, 11);
    }

    /** Job 45: the article with its picture and comment; like and unlike are stored; comment buttons start the comment screens. */
    @Test
    public void articleIsLikedUnlikedAndCommentsOpen() {
        Activity info = openInformation();
        // Waits for the column tab before tapping its text, since tabs arrive from the server.
        waitFor(tabShown(info, "教学研究"));
        clickText(info.getWindow().getDecorView(), "教学研究");
        RecyclerView column = shownList(info);
        waitForRows(column, 2);
        tapRow(column, 1);
        Activity detail = followStarted(info);
        // Polls until the detail request has filled in the article's title.
        waitForText(detail, R.id.tv_title, "有理数单元教学的几点思考");
        letRequestsLand();
        // The view count is read once the detail has arrived.
        assertEquals("17次浏览", ((TextView) detail.findViewById(R.id.tv_view_count)).getText().toString());
        waitFor(pictureShown((TextView) detail.findViewById(R.id.tv_content)));
        final TextView like = (TextView) detail.findViewById(R.id.tv_like);
        // The like label starts at zero for this article.
        assertEquals("赞 0", like.getText().toString());

        // The first tap likes the article: the label moves to 1 and the server marks is_like.
        click(like);
        waitForText(detail, R.id.tv_like, "赞 1");
        assertTrue(get("v1/jc/information/getDetail?id=3").contains("\"is_like\":1"));
        // A second tap unlikes it, and the server's like_count returns to 0.
        click(like);
        waitForText(detail, R.id.tv_like, "赞 0");
        assertTrue(get("v1/jc/information/getDetail?id=3").contains("\"like_count\":0"));

        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_list);
        // The article has one seeded comment.
        waitForRows(comments, 1);
        tapRow(comments, 0);
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentReplyActivity.class.getName(), reply.getComponent().getClassName());
        // The reply screen gets the article id as the resource and "information" as the comment
        // type.
        assertEquals("3", reply.getStringExtra("para_resource_id"));
        assertEquals("information", reply.getStringExtra("para_comment_type"));
        assertNotNull(reply.getStringExtra("para_resource_comment_id"));
        // The comment button starts the comment screen for the same article.
        click(detail.findViewById(R.id.tv_to_comment));
        Intent comment = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("3", comment.getStringExtra("para_comment_object_id"));
        assertEquals("information", comment.getStringExtra("para_comment_object_type"));
    }

    /** Job 44: with the server down the "全部" page still shows, with its error view. */
    @Test
    public void failedRequestsLeaveTheAllPageWithItsErrorView() {
        signInWithDemoSelection();
        // The server is stopped before the screen starts, so both the column and list requests
        // fail.
        server.stop();
        final Activity info = start(SubjectInfomationActivity.class, null);
        waitFor(tabShown(info, "全部"));
        // No column tab exists, since the columns never loaded.
        assertNull(findText(info.getWindow().getDecorView(), "教学研究"));
        // The all-articles page is still the shown page, and its state view is polled until it
        // shows the error.
        final MultiStateView state = (MultiStateView) shownPage(info).findViewById(R.id.multiStateView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.ERROR;
            }
        });
    }

    /**
     * A condition for waitFor: true once any view under the decor view shows that exact text.
     */
    private static Callable<Boolean> tabShown(final Activity a, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(a.getWindow().getDecorView(), text) != null;
            }
        };
    }
}
