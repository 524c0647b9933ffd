package com.dalvolor.course.helper.research;

import android.widget.TextView;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.ResearchDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ResearchDetailTest extends ResearchTestBase {

    /** Job 33: joining an activity from its detail; the button turns to "已参加" and the server holds the join. */
    @Test
    public void joiningAnActivity() {
        ResearchDetailActivity d = openDetail("有理数公开课观摩");
        assertText("参加活动", d, R.id.tv_join);
        assertText("参与人数：1", d, R.id.tv_count);
        d.findViewById(R.id.tv_join).performClick();
        waitForText(d, R.id.tv_join, "已参加");
        assertEquals("参加成功", lastToast());
        waitForText(d, R.id.tv_count, "参与人数：2");
        assertEquals(1, data("v1/jc/yanxiu/getActivityInfo?id=2").get("is_join").getAsInt());
    }

    /** Job 33: collecting keeps the activity on the device, so a new detail screen shows it collected; a second tap removes it. */
    @Test
    public void collectingKeepsTheActivityOnTheDevice() {
        ResearchDetailActivity d = openDetail("七年级数学集体备课");
        assertText("活动心得（2）", d, R.id.tv_study);
        TextView collect = rightTv(d);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        assertEquals("收藏成功", lastToast());
        assertEquals("已收藏", collect.getText().toString());

        ResearchDetailActivity again = start(ResearchDetailActivity.class, d.getIntent());
        assertEquals("已收藏", rightTv(again).getText().toString());
        rightTv(again).performClick();
        assertEquals("已取消收藏", lastToast());
        assertEquals("收藏", rightTv(start(ResearchDetailActivity.class, d.getIntent())).getText().toString());
    }
}
