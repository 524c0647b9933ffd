package com.dalvolor.course.helper.start;

import android.app.Activity;
import android.widget.TextView;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.ui.activity.ChooseSmesterActivity;
import com.dalvolor.course.helper.ui.activity.ChooseVersionActivity;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.ui.activity.StartMainActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import zhouyou.flexbox.widget.TagFlowLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 3: picking school stage, subject and textbook version after the first sign-in, then entering the app. */
public class SetupTest extends StartSupport {

    /** Job 3: 初中 → 数学 → 人教版 is saved, summed up on the start screen, and its button opens the main screen and closes the choosers. */
    @Test
    public void pickingStageSubjectAndVersionEntersMain() {
        signIn();
        Activity stage = start(ChooseSmesterActivity.class, null);
        pickTag((TagFlowLayout) stage.findViewById(R.id.flow_layout), "初中");
        click(stage.findViewById(R.id.btn_next));
        Activity subject = followStarted(stage);
        pickTag((TagFlowLayout) subject.findViewById(R.id.flow_layout), "数学");
        click(subject.findViewById(R.id.btn_next));
        Activity version = followStarted(subject);
        assertTrue(subject.isFinishing());
        pickTag((TagFlowLayout) version.findViewById(R.id.flow_layout), "人教版");
        click(version.findViewById(R.id.btn_next));
        Activity summary = followStarted(version);
        assertEquals(StartMainActivity.class, summary.getClass());
        assertEquals("初中", ((TextView) summary.findViewById(R.id.tv_semester)).getText().toString());
        assertEquals("数学", ((TextView) summary.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("人教版", ((TextView) summary.findViewById(R.id.tv_version)).getText().toString());

        click(summary.findViewById(R.id.btn_start));
        assertEquals(MainActivity.class.getName(), nextStarted(summary));
        assertTrue(stage.isFinishing() && version.isFinishing() && summary.isFinishing());
        App app = App.getInstance();
        assertEquals("2", app.getSemester());
        assertEquals("sx", app.getSubject().getCode());
        assertEquals("rj", app.getVersion().getCode());
    }

    /** Job 3: the version step opened while no one is signed in (as in a restored process) opens and asks nothing. */
    @Test
    public void versionStepWithoutTokenOpens() {
        App.getInstance().setAccessTokenBean(null);
        SubjectBean subject = new SubjectBean();
        subject.setCode("sx");
        subject.setName("数学");
        Activity host = start(Activity.class, null);
        ChooseVersionActivity.startActivity(host, "2", "初中", subject);
        Activity version = followStarted(host);
        assertEquals(ChooseVersionActivity.class, version.getClass());
        assertFalse(version.isFinishing());
    }

    /** Job 3: Next on the subject screen before a subject is picked only asks for one. */
    @Test
    public void subjectNextWithoutPickAsksForASubject() {
        signIn();
        Activity stage = start(ChooseSmesterActivity.class, null);
        pickTag((TagFlowLayout) stage.findViewById(R.id.flow_layout), "高中");
        assertEquals("3", App.getInstance().getSemester());
        click(stage.findViewById(R.id.btn_next));
        final Activity subject = followStarted(stage);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(subject.findViewById(R.id.flow_layout)).contains("物理");
            }
        });
        click(subject.findViewById(R.id.btn_next));
        assertEquals("请选择学科", lastToast());
        assertNull(nextStarted(subject));
    }
}
