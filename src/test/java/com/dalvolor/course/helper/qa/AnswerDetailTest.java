/*
 * Tests of the answer detail screen, reached by tapping a row of question 1's answer list.
 * openAnswer keeps the question activity in mQuestion, so the agree test can watch that list
 * update after a vote. Each vote is checked in three places: the view's selected state, the counts
 * in the centre title, and the server record fetched with get(). Comment rows and buttons are
 * checked only through the intent they start and its extras; the started screens are not opened.
 */
package com.dalvolor.course.helper.qa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.AnswerDetailActivity;
import com.dalvolor.course.helper.ui.activity.CommentActivity;
import com.dalvolor.course.helper.ui.activity.CommentReplyActivity;
import com.dalvolor.course.helper.ui.activity.QuestionDetailActivity;
import com.dalvolor.course.helper.view.CustomTextView;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: an answer's detail, agree and oppose votes, and its comments. */
public class AnswerDetailTest extends QaSupport {

    /**
     * Set by openAnswer and only valid after it; agreeIsStoredAndCancelled reads the question's
     * answer list from it.
     */
    private Activity mQuestion;

    /** Opens question 1 and, from its answer list, the answer at that row (0: answer 1, 1: answer 2). */
    private Activity openAnswer(int row) {
        signInWithDemoSelection();
        // The question id travels as the string extra "question_id".
        Intent intent = new Intent(context(), QuestionDetailActivity.class).putExtra("question_id", "1");
        mQuestion = start(QuestionDetailActivity.class, intent);
        RecyclerView answers = (RecyclerView) mQuestion.findViewById(R.id.rv_list);
        // Question 1 has two answers: row 0 is answer 1 and row 1 is answer 2.
        waitForRows(answers, 2);
        tapRow(answers, row);
        Activity answer = followStarted(mQuestion);
        assertEquals(AnswerDetailActivity.class, answer.getClass());
        return answer;
    }

    /**
     * The centre text of the title bar carries the agree and oppose counts.
     */
    private static TextView title(Activity a) {
        return ((CustomTextView) a.findViewById(R.id.title_bar)).getCenterTv();
    }

    /** Job 43: the answer with author, counts in the title, its picture and its comments; a comment opens the reply screen. */
    @Test
    public void answerShowsCountsAndCommentsAndACommentOpensTheReply() {
        Activity answer = openAnswer(0);
        // The title only gets its counts once the answer request returns, so this polls; answer 1
        // starts at two agrees and no opposes.
        waitFor(QuestionDetailTest.textIs(title(answer), "回答详情（2赞同 0反对）"));
        assertEquals("负数的引入怎样讲更直观？", ((TextView) answer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("李老师", ((TextView) answer.findViewById(R.id.tv_username)).getText().toString());
        // For answer 1 the agree view starts selected, unlike answer 2 in the next test.
        assertTrue(answer.findViewById(R.id.tv_agree).isSelected());
        assertTrue(((TextView) answer.findViewById(R.id.tv_content)).getText().toString().contains("相反意义的量"));
        // Polls until the content's image has arrived at its full 64 x 64 size.
        waitFor(pictureShown((TextView) answer.findViewById(R.id.tv_content)));
        RecyclerView comments = (RecyclerView) answer.findViewById(R.id.rv_list);
        // The adapter can be null or empty until the comments arrive.
        waitFor(hasRows(comments));
        tapRow(comments, 0);
        Intent reply = shadowOf(answer).getNextStartedActivity();
        assertEquals(CommentReplyActivity.class.getName(), reply.getComponent().getClassName());
        // The reply screen is given the answer's id as the resource and "answer" as the comment
        // type.
        assertEquals("1", reply.getStringExtra("para_resource_id"));
        assertEquals("answer", reply.getStringExtra("para_comment_type"));
        // The comment id is only required to be present; its value depends on the seeded comment.
        assertTrue(reply.getStringExtra("para_resource_comment_id") != null);
    }

    /** Job 43: agree is stored and shown selected, the question's answer list follows; a second tap cancels it. */
    @Test
    public void agreeIsStoredAndCancelled() {
        // Answer 2 starts at one agree, with its agree view not selected.
        final Activity answer = openAnswer(1);
        waitFor(QuestionDetailTest.textIs(title(answer), "回答详情（1赞同 0反对）"));
        letRequestsLand();
        final TextView agree = (TextView) answer.findViewById(R.id.tv_agree);
        click(answer.findViewById(R.id.lyt_agree));
        waitFor(selected(agree, true));
        // A selected agree is also shown in this colour.
        assertEquals(Color.parseColor("#3B8BFF"), agree.getCurrentTextColor());
        // The server marks the vote for the signed-in user with agree_status 1.
        assertTrue(get("v1/jc/question/getAnswerInfo?id=2").contains("\"agree_status\":1"));
        // AddAnswerSucEvent reloads the question's answers: answer 2 now has two agrees, as answer 1
        final RecyclerView answers = (RecyclerView) mQuestion.findViewById(R.id.rv_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the vote, answer 2 goes from 1 to 2 agrees and answer 1 stays at 2, so
                // both rows must read "2".
                return "2".equals(rowText(answers, 0, R.id.tv_agree_num)) && "2".equals(rowText(answers, 1, R.id.tv_agree_num));
            }
        });
        // A second tap on agree withdraws the vote.
        click(answer.findViewById(R.id.lyt_agree));
        waitFor(selected(agree, false));
        // The server's count drops back to "1", which the server sends as a string.
        assertTrue(get("v1/jc/question/getAnswerInfo?id=2").contains("\"agree_count\":\"1\""));
    }

    /** Job 43: oppose is stored and shown selected, then opens the comment screen for the reason. */
    @Test
    public void againstIsStoredAndOpensTheCommentScreen() {
        Activity answer = openAnswer(1);
        waitFor(QuestionDetailTest.textIs(title(answer), "回答详情（1赞同 0反对）"));
        letRequestsLand();
        TextView against = (TextView) answer.findViewById(R.id.tv_against);
        click(answer.findViewById(R.id.lyt_against));
        // The oppose view is selected once the server has stored the vote.
        waitFor(selected(against, true));
        assertTrue(get("v1/jc/question/getAnswerInfo?id=2").contains("\"against_status\":1"));
        // After an oppose vote, the next started intent must be the comment screen for the reason.
        Intent next = shadowOf(answer).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("answer", next.getStringExtra("para_comment_object_type"));
    }

    /** Job 43 (→ J1): the comment button opens the comment screen for this answer, without a score. */
    @Test
    public void commentButtonOpensTheCommentScreen() {
        Activity answer = openAnswer(0);
        // The view id with a double underscore is used as it stands.
        click(answer.findViewById(R.id.lyt__comment));
        Intent next = shadowOf(answer).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("para_comment_object_id"));
        // Passing 0 as the default means a missing extra fails the check; -1 is the value this
        // screen sends when there is no score.
        assertEquals(-1.0f, next.getFloatExtra("para_comment_object_score", 0), 0);
        assertEquals("answer", next.getStringExtra("para_comment_object_type"));
    }

    /** Job 43: a failed answer request tells the user. */
    @Test
    public void failedAnswerRequestShowsAToast() {
        signInWithDemoSelection();
        // Stopping the server before the screen starts makes its first detail request fail.
        server.stop();
        Intent intent = new Intent(context(), AnswerDetailActivity.class).putExtra("answer_id", "1");
        start(AnswerDetailActivity.class, intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "获取回答详情失败".equals(lastToast());
            }
        });
    }

    /**
     * A condition for waitFor: true once the view's selected state equals the wanted one.
     */
    private static Callable<Boolean> selected(final TextView v, final boolean state) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return v.isSelected() == state;
            }
        };
    }

    private static Callable<Boolean> hasRows(final RecyclerView rv) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checks the adapter for null first, because a list can have no adapter before its
                // data arrives.
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
            }
        };
    }
}
