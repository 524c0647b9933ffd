package com.dalvolor.course.helper.research;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvolor.course.helper.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StudyDetailTest extends ResearchTestBase {

    /** Opens note 1 ("集体备课的收获") from its activity's study notes, as a user does. */
    private Activity openNote() {
        Activity d = openDetail("七年级数学集体备课");
        d.findViewById(R.id.tv_study).performClick();
        Activity list = followStarted(d);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_list);
        waitForRows(rv, 2);
        tapRow(rv, rowWithText(rv, R.id.tv_study_title, "集体备课的收获"));
        Activity note = followStarted(list);
        waitForText(note, R.id.tv_title, "集体备课的收获");
        letRequestsLand();
        return note;
    }

    /** Job 37: a note's detail shows its text and comments; like and unlike change the count and the server's like. */
    @Test
    public void noteDetailLikeAndUnlike() {
        Activity note = openNote();
        assertText("张老师", note, R.id.tv_username);
        waitForRows((RecyclerView) note.findViewById(R.id.rv_list), 1);
        assertText("赞 0", note, R.id.tv_like);
        note.findViewById(R.id.tv_like).performClick();
        waitForText(note, R.id.tv_like, "赞 1");
        assertEquals(1, data("v1/jc/yanxiu/getExperienceDetail?id=1").get("is_like").getAsInt());
        note.findViewById(R.id.tv_like).performClick();
        waitForText(note, R.id.tv_like, "赞 0");
        assertEquals(0, data("v1/jc/yanxiu/getExperienceDetail?id=1").get("is_like").getAsInt());
    }

    /** Job 37: commenting on a note (no score asked) adds the comment to the note's list. */
    @Test
    public void commentingANote() {
        Activity note = openNote();
        RecyclerView rv = (RecyclerView) note.findViewById(R.id.rv_list);
        waitForRows(rv, 1);
        note.findViewById(R.id.tv_to_comment).performClick();
        Activity c = followStarted(note);
        assertEquals(View.GONE, c.findViewById(R.id.ll_score).getVisibility());
        type(c, R.id.et_desc, "学习了。");
        rightTv(c).performClick();
        waitForFinish(c);
        assertEquals("评论成功", lastToast());
        waitForRows(rv, 2);
        assertEquals("学习了。", rowText(rv, 0, R.id.tv_content));
    }
}
