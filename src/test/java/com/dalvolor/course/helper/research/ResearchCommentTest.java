package com.dalvolor.course.helper.research;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.ui.activity.CommentReplyActivity;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ResearchCommentTest extends ResearchTestBase {

    private Activity openComments(String title) {
        Activity d = openDetail(title);
        d.findViewById(R.id.tv_comment).performClick();
        return followStarted(d);
    }

    /** Job 34: commenting on a joined activity with a first score stores both, the list reloads, and my score is then read-only. */
    @Test
    public void commentingAndScoringAJoinedActivity() {
        Activity list = openComments("七年级数学集体备课");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_list);
        waitForRows(rv, 2);
        rightTv(list).performClick();
        Activity c = followStarted(list);
        ((ViewGroup) c.findViewById(R.id.rtb_score)).getChildAt(3).performClick();
        type(c, R.id.et_desc, "分工明确，收获很大。");
        rightTv(c).performClick();
        waitForFinish(c);
        assertEquals("评论成功", lastToast());
        waitForRows(rv, 3);
        assertEquals("分工明确，收获很大。", rowText(rv, 0, R.id.tv_content));
        assertEquals(4.0, data("v1/jc/yanxiu/getActivityInfo?id=1").get("score").getAsDouble(), 0);

        rightTv(list).performClick();
        assertText("你已经评过分了", followStarted(list), R.id.tv_score_warn);
    }

    /** Job 34: a comment sent with the stars left as they are scores the activity five stars. */
    @Test
    public void untouchedStarsScoreFive() {
        Activity list = openComments("七年级数学集体备课");
        waitForRows((RecyclerView) list.findViewById(R.id.rv_list), 2);
        rightTv(list).performClick();
        Activity c = followStarted(list);
        type(c, R.id.et_desc, "很好的活动。");
        rightTv(c).performClick();
        waitForFinish(c);
        assertEquals("评论成功", lastToast());
        assertEquals(5.0, data("v1/jc/yanxiu/getActivityInfo?id=1").get("score").getAsDouble(), 0);
    }

    /** Job 34: an activity's comments come 10 a page; load-more appends the second page, also when the first try failed. */
    @Test
    public void commentsLoadASecondPage() {
        signIn();
        for (int i = 1; i <= 11; i++) {
            post("v1/jc/public/addComment", "access_token", token(), "comment_id", "", "content", "评论" + i,
                    "type", "activity", "type_id", "1");
        }
        Activity list = openComments("七年级数学集体备课");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_list);
        waitForRows(rv, 10);
        letRequestsLand();
        loadNextPageAfterAFailure(findAncestor(rv, BGARefreshLayout.class), rv, 13);
        assertEquals("这次备课很有收获。", rowText(rv, 12, R.id.tv_content));
    }

    /** Job 34: on an activity not joined, commenting is refused with a hint. */
    @Test
    public void notJoinedActivityCannotBeCommented() {
        Activity list = openComments("有理数公开课观摩");
        rightTv(list).performClick();
        assertEquals("参加活动后才能评论", lastToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Job 47: replying to an activity's comment; the list reloads and shows the reply under the comment it answers. */
    @Test
    public void replyingToAnActivityComment() {
        Activity list = openComments("七年级数学集体备课");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_list);
        waitForRows(rv, 2);
        tapRow(rv, 0);
        Activity reply = followStarted(list);
        assertEquals(CommentReplyActivity.class, reply.getClass());
        type(reply, R.id.et_desc, "同意，下次一起参加。");
        rightTv(reply).performClick();
        waitForFinish(reply);
        assertEquals("评论回复成功", lastToast());
        waitForRows(rv, 3);
        assertEquals("同意，下次一起参加。", rowText(rv, 0, R.id.tv_content));
        assertEquals("希望多组织这样的活动。", rowText(rv, 0, R.id.tv_reply_comment));
    }

    /** Job 47: an empty reply is refused and a failed one keeps the screen open. */
    @Test
    public void emptyOrFailedReplyKeepsTheScreen() {
        Activity list = openComments("七年级数学集体备课");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_list);
        waitForRows(rv, 2);
        tapRow(rv, 1);
        final Activity reply = followStarted(list);
        type(reply, R.id.et_desc, "  ");
        rightTv(reply).performClick();
        assertEquals("回复内容不能为空", lastToast());
        server.stop();
        type(reply, R.id.et_desc, "好的");
        rightTv(reply).performClick();
        final String failed = InterFaceResultMsg.getErrMsg(context(), "addComment");
        waitFor(() -> failed.equals(lastToast()));
        assertFalse(reply.isFinishing());
    }
}
