/*
 * Tests of the subject's question and answer screen: the all-questions tab, the my-questions tab
 * and the my-answers tab. Each list is found through fragmentView, which returns the added,
 * non-hidden fragment of a type. That filter matters because the first two tabs are both
 * QuestionListFragment. Rows are checked against seeded data. Tests that need more than one page
 * post extra questions or answers straight to the server before the screen starts. Then
 * loadNextPageAfterAFailure makes one load-more fail and the next succeed.
 */
package com.dalvolor.course.helper.qa;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.AddAnswerActivity;
import com.dalvolor.course.helper.ui.activity.AnswerDetailActivity;
import com.dalvolor.course.helper.ui.activity.QuestionDetailActivity;
import com.dalvolor.course.helper.ui.activity.SubjectQuestionAndAnswerActivity;
import com.dalvolor.course.helper.ui.fragment.MyAnsweFragment;
import com.dalvolor.course.helper.ui.fragment.QuestionListFragment;
import com.multistateview.MultiStateView;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 38 and 39: all questions, my questions and my answers of the subject. */
public class QuestionListTest extends QaSupport {

    /**
     * Goes through the Find tab of the main screen and checks that the question and answer screen
     * is the one started.
     */
    private Activity openQuestionAndAnswer() {
        Activity main = openFindTab();
        click(main.findViewById(R.id.lyt_question_and_answer));
        Activity qa = followStarted(main);
        assertEquals(SubjectQuestionAndAnswerActivity.class, qa.getClass());
        return qa;
    }

    /**
     * fragmentView returns null when no fragment of that type is shown, so this throws if the tab
     * is not the current one.
     */
    private static RecyclerView list(Activity qa, Class<? extends android.support.v4.app.Fragment> type) {
        return (RecyclerView) fragmentView(qa, type).findViewById(R.id.rv_list);
    }

    /** Job 38: the first tab lists all questions of the subject, newest first, and a row opens its detail. */
    @Test
    public void allQuestionsListNewestFirstAndOpenTheDetail() {
        Activity qa = openQuestionAndAnswer();
        RecyclerView rv = list(qa, QuestionListFragment.class);
        waitForRows(rv, 4);
        // Newest first: row 0 is question 4.
        assertEquals("函数概念引入用什么生活实例好？", rowText(rv, 0, R.id.tv_content));
        // The number shown in question 4's row is 2.
        assertEquals("2", rowText(rv, 0, R.id.tv_number));
        // Each tag name is followed by two spaces, including the last one.
        assertEquals("方程  应用题  ", rowText(rv, 1, R.id.tv_label));
        // Row 3 is the oldest question, question 1.
        click(row(rv, 3));
        Intent next = shadowOf(qa).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("question_id"));
    }

    /** Job 38: the second tab holds only the user's own questions. */
    @Test
    public void myQuestionsTabListsOnlyMyQuestions() {
        Activity qa = openQuestionAndAnswer();
        // Switching tabs by the tab's text; the next lookup finds the visible
        // QuestionListFragment, not the hidden one.
        clickText(qa.getWindow().getDecorView(), "我的提问");
        RecyclerView rv = list(qa, QuestionListFragment.class);
        waitForRows(rv, 1);
        assertEquals("负数的引入怎样讲更直观？", rowText(rv, 0, R.id.tv_content));
    }

    /** Job 42 start: a tap on a row's answer button opens the answer screen once, and not the detail. */
    @Test
    public void answerButtonOpensTheAnswerScreenOnce() {
        Activity qa = openQuestionAndAnswer();
        RecyclerView rv = list(qa, QuestionListFragment.class);
        waitForRows(rv, 4);
        View row = row(rv, 0);
        View btn = row.findViewById(R.id.tv_btn);
        // The button's centre is found in the list's own coordinates: its window position minus
        // the list's, plus half its size. For a button at (300, 450), a list at (0, 200) and an 80
        // x 40 button, that gives (340, 220).
        int[] at = new int[2];
        int[] rvAt = new int[2];
        btn.getLocationInWindow(at);
        rv.getLocationInWindow(rvAt);
        float x = at[0] - rvAt[0] + btn.getWidth() / 2f;
        float y = at[1] - rvAt[1] + btn.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down, move and up at the same point, 30 ms apart, go through the list's touch handling
        // as a real tap does, so both the button and the row see it.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper's queued work, so a click posted by the touch is handled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(qa).getNextStartedActivity();
        assertEquals(AddAnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("question_id"));
        // No second intent was started: the row did not also open the detail, and the answer
        // screen opened once.
        assertNull(shadowOf(qa).getNextStartedActivity());
    }

    /** Job 39: the third tab lists my answers with their question, agree and against counts. */
    @Test
    public void myAnswersTabShowsAgreeCountsAndOpensTheAnswer() {
        Activity qa = openQuestionAndAnswer();
        clickText(qa.getWindow().getDecorView(), "我的回答");
        // The third tab uses its own fragment type, and its name is used as it stands.
        RecyclerView rv = list(qa, MyAnsweFragment.class);
        waitForRows(rv, 2);
        // newest first: answer 5 (question 3, one agree), then answer 3 (question 2, none)
        assertEquals("如何设计一元一次方程的应用题练习？", rowText(rv, 0, R.id.tv_question_title));
        assertEquals("1", rowText(rv, 0, R.id.tv_agree_num));
        // The against count's view id is used as it stands.
        assertEquals("0", rowText(rv, 0, R.id.tv_ageist_num));
        // The answer part of the row opens answer 5, and the question part below opens question 3.
        click(row(rv, 0).findViewById(R.id.lyt_answer));
        Intent next = shadowOf(qa).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("answer_id"));
        click(row(rv, 0).findViewById(R.id.lyt_question));
        assertEquals("3", shadowOf(qa).getNextStartedActivity().getStringExtra("question_id"));
    }

    /** Job 38: more than a page of questions loads the second page on load-more, appended, also when the first try failed. */
    @Test
    public void loadMoreAppendsTheSecondPage() {
        signInWithDemoSelection();
        // The token of the signed-in user is needed to post directly to the server.
        String token = com.dalvolor.course.helper.App.getInstance().getAccessTokenBean().getAccess_token();
        for (int i = 1; i <= 8; i++) {
            // Eight more questions make 4 + 8 = 12, more than the first page's 10.
            post("v1/jc/question/addQuestion", "access_token", token, "xk", "sx", "xd", "2", "title", "问题" + i);
        }
        Activity qa = start(SubjectQuestionAndAnswerActivity.class, null);
        RecyclerView rv = list(qa, QuestionListFragment.class);
        waitForRows(rv, 10);
        cn.bingoogolapple.refreshlayout.BGARefreshLayout refresh =
                (cn.bingoogolapple.refreshlayout.BGARefreshLayout) fragmentView(qa, QuestionListFragment.class).findViewById(R.id.refresh_layout);
        letRequestsLand();
        // After one failed and one successful load-more, all 12 rows are shown.
        loadNextPageAfterAFailure(refresh, rv, 12);
        // The last row is the oldest question, question 1.
        assertEquals("负数的引入怎样讲更直观？", rowText(rv, 11, R.id.tv_content));
    }

    /** Job 39: more than a page of my answers brings the rest on load-more, also when the first try failed. */
    @Test
    public void nextPageOfMyAnswersLoadsAfterAFailedTry() {
        signInWithDemoSelection();
        String token = com.dalvolor.course.helper.App.getInstance().getAccessTokenBean().getAccess_token();
        for (int i = 1; i <= 9; i++) {
            // Nine answers to question 1 by the signed-in user add to the user's two seeded
            // answers, making 11.
            post("v1/jc/question/addAnswer", "access_token", token, "id", "1", "content", "回答" + i);
        }
        Activity qa = start(SubjectQuestionAndAnswerActivity.class, null);
        clickText(qa.getWindow().getDecorView(), "我的回答");
        RecyclerView rv = list(qa, MyAnsweFragment.class);
        waitForRows(rv, 10);
        letRequestsLand();
        cn.bingoogolapple.refreshlayout.BGARefreshLayout refresh =
                (cn.bingoogolapple.refreshlayout.BGARefreshLayout) fragmentView(qa, MyAnsweFragment.class).findViewById(R.id.refresh_layout);
        // The second page brings the 11th answer.
        loadNextPageAfterAFailure(refresh, rv, 11);
    }

    /** Job 38: a failed first page shows the error view with a toast. */
    @Test
    public void failedLoadShowsTheErrorView() {
        signInWithDemoSelection();
        // The server is stopped before the screen starts, so the first page of questions fails.
        server.stop();
        Activity qa = start(SubjectQuestionAndAnswerActivity.class, null);
        final MultiStateView state = (MultiStateView) fragmentView(qa, QuestionListFragment.class).findViewById(R.id.multiStateView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.ERROR;
            }
        });
        // The failure also shows this toast.
        assertEquals("获取问题失败", lastToast());
    }
}
