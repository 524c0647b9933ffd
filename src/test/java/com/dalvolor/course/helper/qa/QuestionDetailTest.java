/*
 * Tests of the question detail screen and of answering a question. openQuestion always goes
 * through the all-questions list, so the detail is started with the same extras a user's tap gives
 * it. List rows map to question ids in reverse: row 0 is question 4 and row 3 is question 1.
 * Server state is checked with get() on the collected-question and answer-list endpoints. toastIs
 * and textIs are package-visible, and AnswerDetailTest reuses textIs.
 */
package com.dalvolor.course.helper.qa;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.AddAnswerActivity;
import com.dalvolor.course.helper.ui.activity.AnswerDetailActivity;
import com.dalvolor.course.helper.ui.activity.QuestionDetailActivity;
import com.dalvolor.course.helper.ui.activity.SubjectQuestionAndAnswerActivity;
import com.dalvolor.course.helper.ui.fragment.QuestionListFragment;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 41 and 42: a question with its answers, collecting it, and answering it. */
public class QuestionDetailTest extends QaSupport {

    /** Opens the question at that row of the all-questions list (rows 0..3 are questions 4..1). */
    private Activity openQuestion(int row) {
        signInWithDemoSelection();
        Activity qa = start(SubjectQuestionAndAnswerActivity.class, null);
        RecyclerView list = (RecyclerView) fragmentView(qa, QuestionListFragment.class).findViewById(R.id.rv_list);
        waitForRows(list, 4);
        // Clicks the row's view itself, which opens the detail.
        click(row(list, row));
        Activity detail = followStarted(qa);
        assertEquals(QuestionDetailActivity.class, detail.getClass());
        // Lets the detail's load requests settle before the caller acts on it.
        letRequestsLand();
        return detail;
    }

    /**
     * Reads a TextView's text by id, for plain equality checks.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 41: the question with photo, tags and answers (most agreed first); collect and un-collect it. */
    @Test
    public void questionShowsItsAnswersAndIsCollectedAndUncollected() {
        // Row 3 is question 1, the one with a photo, a tag and two answers.
        Activity detail = openQuestion(3);
        // The answer count only appears after the detail request returns, so this polls.
        waitForText(detail, R.id.tv_answer_count, "2个回答");
        assertEquals("负数的引入怎样讲更直观？", text(detail, R.id.tv_title));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        assertEquals("有理数", rowText((RecyclerView) detail.findViewById(R.id.rv_tag), 0, R.id.tv_name));
        RecyclerView answers = (RecyclerView) detail.findViewById(R.id.rv_list);
        waitForRows(answers, 2);
        // Answers are ordered by agrees, so the one with two agrees comes before the one with one.
        assertEquals("2", rowText(answers, 0, R.id.tv_agree_num));
        assertEquals("1", rowText(answers, 1, R.id.tv_agree_num));

        // On this screen the title bar's right text is the collect toggle.
        TextView collect = ((CustomTextView) detail.findViewById(R.id.title_bar)).getRightTv();
        assertEquals("收藏", collect.getText().toString());
        click(collect);
        waitFor(textIs(collect, "已收藏"));
        // The server's collected list must now hold the question's title.
        assertTrue(get("v1/jc/question/collectedQuestion?num=10&page=1").contains("负数的引入怎样讲更直观？"));
        click(collect);
        waitFor(textIs(collect, "收藏"));
        // After the second tap, the title is gone from the collected list.
        assertFalse(get("v1/jc/question/collectedQuestion?num=10&page=1").contains("负数的引入怎样讲更直观？"));

        tapRow(answers, 0);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), next.getComponent().getClassName());
        // Answer row 0 is answer 1, and the question title is passed along for the answer screen.
        assertEquals("1", next.getStringExtra("answer_id"));
        assertEquals("负数的引入怎样讲更直观？", next.getStringExtra("question_title"));
    }

    /** Job 42: answering from the detail stores the answer, and AddAnswerSucEvent refreshes the detail. */
    @Test
    public void answeringRefreshesTheQuestion() {
        // Row 0 is question 4, which starts with two answers.
        Activity detail = openQuestion(0);
        final RecyclerView answers = (RecyclerView) detail.findViewById(R.id.rv_list);
        waitForRows(answers, 2);
        click(detail.findViewById(R.id.tv_add_answer));
        final Activity add = followStarted(detail);
        assertEquals(AddAnswerActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_text)).setText("用水费阶梯计价也能说明函数关系。");
        click(((CustomTextView) add.findViewById(R.id.title_bar)).getRightTv());
        // The answer screen closes only after the server accepts the answer.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("发布成功", lastToast());
        // The answer is stored under question 4.
        assertTrue(get("v1/jc/question/getAnswerList?id=4&num=10&page=1").contains("用水费阶梯计价也能说明函数关系。"));
        // AddAnswerSucEvent reloads the detail: three rows, and the count on the next line reads
        // 3.
        waitForRows(answers, 3);
        waitForText(detail, R.id.tv_answer_count, "3个回答");
    }

    /** Job 42: an empty answer is not stored (the server refuses it), and clearing the text turns sending off. */
    @Test
    public void emptyAnswerIsNotSent() {
        Activity detail = openQuestion(0);
        click(detail.findViewById(R.id.tv_add_answer));
        Activity add = followStarted(detail);
        TextView send = ((CustomTextView) add.findViewById(R.id.title_bar)).getRightTv();
        // Sending with no text reaches the server, which refuses it.
        click(send);
        waitFor(toastIs("发布失败"));
        assertFalse(add.isFinishing());
        // Question 4 still reports two answers.
        assertTrue(get("v1/jc/question/getAnswerList?id=4&num=10&page=1").contains("\"total\":2"));
        EditText text = (EditText) add.findViewById(R.id.et_text);
        // The text is set and then cleared, so the screen sees a change to empty; after that the
        // send button must not be clickable.
        text.setText("a");
        text.setText("");
        assertFalse(send.isClickable());
    }

    /** Job 41: a failed answer list shows the error view, and a tap on it loads again. */
    @Test
    public void failedAnswerListShowsTheErrorViewAndRetries() {
        Activity detail = openQuestion(3);
        // The first load must succeed before the server goes down.
        waitForRows((RecyclerView) detail.findViewById(R.id.rv_list), 2);
        server.stop();
        // A fresh detail with the same intent now fails its requests against the stopped server.
        Activity again = start(QuestionDetailActivity.class, detail.getIntent());
        final MultiStateView state = (MultiStateView) again.findViewById(R.id.multiStateView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.ERROR;
            }
        });
        // The server is started again on the port given in the COURSE_HELPER_PORT system property,
        // and the shared field is replaced.
        server = coursehelper.server.Server.start(Integer.parseInt(System.getProperty("COURSE_HELPER_PORT")));
        // Signs in again against the restarted server before retrying.
        signIn();
        // Tapping the error view loads again, and the two answers come back.
        click(state.getView(MultiStateView.ViewState.ERROR));
        waitForRows((RecyclerView) again.findViewById(R.id.rv_list), 2);
    }

    /**
     * A condition for waitFor: true once the last toast equals that text.
     */
    static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastToast());
            }
        };
    }

    /**
     * A condition for waitFor: true once the view's text equals the given string.
     */
    static Callable<Boolean> textIs(final TextView v, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return v.getText().toString().equals(text);
            }
        };
    }
}
