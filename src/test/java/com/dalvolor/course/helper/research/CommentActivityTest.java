package com.dalvolor.course.helper.research;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.config.CommentType;
import com.dalvolor.course.helper.ui.activity.CommentActivity;
import com.dalvolor.course.helper.ui.activity.ResourceDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CommentActivityTest extends ResearchTestBase {

    /** Opens the comment screen through its own starter, as the resource and answer detail screens call it. */
    private Activity openComment(String id, float myScore, String type) {
        signInWithDemoSelection();
        Activity host = start(Activity.class, null);
        CommentActivity.startActivity(host, id, myScore, type);
        return followStarted(host);
    }

    private JsonObject newestComment(String type, String id) {
        return list("v1/jc/public/getCommentList?num=10&page=1&type=" + type + "&type_id=" + id).get(0).getAsJsonObject();
    }

    /**
     * Job 46: the first comment on a resource from its detail scores it (4 stars are stored as 8 points); the next
     * ones show that score read-only and send only the comment.
     */
    @Test
    public void resourceCommentWithFirstScoreThenReadOnly() {
        signInWithDemoSelection();
        String title = data("v1/jc/resource/getResourceInfo?id=2").get("title").getAsString();
        Intent intent = new Intent(context(), ResourceDetailActivity.class).putExtra("para_resource_id", "2")
                .putExtra("para_resource_title", title);
        Activity detail = start(ResourceDetailActivity.class, intent);
        waitForText(detail, R.id.tv_title, title);
        letRequestsLand();
        Activity c = commentFromDetail(detail);
        ((ViewGroup) c.findViewById(R.id.rtb_score)).getChildAt(3).performClick();
        type(c, R.id.et_desc, "例题选得好。");
        rightTv(c).performClick();
        waitForFinish(c);
        assertEquals("评论成功", lastToast());
        assertEquals(8.0, data("v1/jc/resource/getResourceInfo?id=2").get("score").getAsDouble(), 0);
        assertEquals("例题选得好。", newestComment("resource", "2").get("content").getAsString());

        for (String text : new String[]{"再补充一句。", "第三条评论。"}) {
            c = commentFromDetail(detail);
            assertText("你已经评过分了", c, R.id.tv_score_warn);
            ((ViewGroup) c.findViewById(R.id.rtb_score)).getChildAt(0).performClick();
            type(c, R.id.et_desc, text);
            rightTv(c).performClick();
            waitForFinish(c);
            assertEquals("评论成功", lastToast());
            assertEquals(text, newestComment("resource", "2").get("content").getAsString());
        }
        assertEquals(8.0, data("v1/jc/resource/getResourceInfo?id=2").get("score").getAsDouble(), 0);
    }

    private Activity commentFromDetail(Activity detail) {
        click(detail.findViewById(R.id.iv_detail_bottom_comment));
        return followStarted(detail);
    }

    /** Job 46: an answer comment, opened with -1 as the answer detail does: no score row, only the comment is sent. */
    @Test
    public void answerCommentHasNoScore() {
        Activity c = openComment("2", -1f, CommentType.COMMENT_ANSWER.getName());
        assertEquals(View.GONE, c.findViewById(R.id.ll_score).getVisibility());
        type(c, R.id.et_desc, "这个回答很有帮助。");
        rightTv(c).performClick();
        waitForFinish(c);
        assertEquals("评论成功", lastToast());
        assertEquals("这个回答很有帮助。", newestComment("answer", "2").get("content").getAsString());
    }

    /**
     * Job 46: blank text is refused; a failed request says "评论失败" and keeps the screen, and sending again then
     * stores the comment with its score.
     */
    @Test
    public void blankOrFailedCommentKeepsTheScreenAndCanBeSentAgain() {
        final Activity c = openComment("2", 0f, CommentType.COMMENT_RESOURCE.getName());
        type(c, R.id.et_desc, "   ");
        rightTv(c).performClick();
        assertEquals("请输入评论内容", lastToast());
        server.setUnavailable(true);
        type(c, R.id.et_desc, "好");
        rightTv(c).performClick();
        waitFor(() -> "评论失败".equals(lastToast()));
        assertFalse(c.isFinishing());
        server.setUnavailable(false);
        rightTv(c).performClick();
        waitForFinish(c);
        assertEquals("评论成功", lastToast());
        assertEquals("好", newestComment("resource", "2").get("content").getAsString());
        assertEquals(10.0, data("v1/jc/resource/getResourceInfo?id=2").get("score").getAsDouble(), 0);
    }

    /** Job 46: a comment the server refuses (its object is gone) says "评论失败" and keeps the screen. */
    @Test
    public void refusedCommentSaysItFailed() {
        final Activity c = openComment("999", -1f, CommentType.COMMENT_ANSWER.getName());
        type(c, R.id.et_desc, "还在吗？");
        rightTv(c).performClick();
        waitFor(() -> "评论失败".equals(lastToast()));
        assertFalse(c.isFinishing());
    }
}
