/*
 * Robolectric tests of asking a question against the local test server, using the sign-in, start,
 * click and wait helpers inherited through QaSupport. The main test runs the whole flow: it opens
 * the ask screen from the question list's title bar and fills in the title and text. It then picks
 * a grade in the chooser, checks a suggested tag, and puts a photo into the picker's result.
 * Finally it sends the question, checks the stored record with get(), and waits for the list to
 * grow. Results between activities are handed back by hand through the shadow's receiveResult,
 * since nothing else delivers them. The other tests cover an empty title, confirming the chooser
 * with no pick, and a stopped server.
 */
package com.dalvolor.course.helper.qa;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.AddQuestionActivity;
import com.dalvolor.course.helper.ui.activity.ChooseGradeActivity;
import com.dalvolor.course.helper.ui.activity.SubjectQuestionAndAnswerActivity;
import com.dalvolor.course.helper.ui.fragment.QuestionListFragment;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 40: asking a question with a grade, suggested tags and a photo. */
public class AddQuestionTest extends QaSupport {

    /**
     * The same text goes into the title field and is later checked in the stored record and in row
     * 0 of the refreshed list.
     */
    private static final String TITLE = "有理数乘法的应用题怎么讲？";

    /**
     * The title bar's right text view is the action button on three screens: it opens the ask
     * screen on the question list, confirms the chooser, and sends on the ask screen.
     */
    private static CustomTextView titleBar(Activity a) {
        return (CustomTextView) a.findViewById(R.id.title_bar);
    }

    /** Job 40: grade from the chooser, a picked tag and a photo are sent; the question list then shows it. */
    @Test
    public void askQuestionWithGradeTagAndPhotoRefreshesTheList() throws Exception {
        signInWithDemoSelection();
        Activity qa = start(SubjectQuestionAndAnswerActivity.class, null);
        final RecyclerView list = (RecyclerView) fragmentView(qa, QuestionListFragment.class).findViewById(R.id.rv_list);
        // Waiting for the four seeded questions first means the later wait for five rows can only
        // pass through the refresh after sending.
        waitForRows(list, 4);
        click(titleBar(qa).getRightTv());
        Activity ask = followStarted(qa);
        assertEquals(AddQuestionActivity.class, ask.getClass());
        ((EditText) ask.findViewById(R.id.et_title)).setText(TITLE);
        ((EditText) ask.findViewById(R.id.et_text)).setText("负负得正学生总是记不住。");

        // grade: the chooser lists the grades of the selected version; the second is picked
        click(ask.findViewById(R.id.lyt_grade));
        Activity grade = followStarted(ask);
        assertEquals(ChooseGradeActivity.class, grade.getClass());
        RecyclerView grades = (RecyclerView) grade.findViewById(R.id.rv_list);
        // The chooser must have loaded its six grades before a row can be tapped.
        waitForRows(grades, 6);
        // Index 1 picks the second grade, whose name is asserted after the result comes back.
        tapRow(grades, 1);
        layout(grades);
        click(titleBar(grade).getRightTv());
        assertTrue(grade.isFinishing());
        // The request intent that ask started for a result is paired with the chooser's result
        // code and intent, as the system would deliver them.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivityForResult().intent,
                shadowOf(grade).getResultCode(), shadowOf(grade).getResultIntent());
        assertEquals("七年级下册", ((TextView) ask.findViewById(R.id.tv_grade)).getText().toString());

        // tags suggested from the words of the title and text; one is checked
        click(ask.findViewById(R.id.tv_get_tags));
        RecyclerView labels = (RecyclerView) ask.findViewById(R.id.rv_label);
        waitForRows(labels, 2);
        // Row 1 of the suggestions is the tag that the final assertion expects to be sent.
        assertEquals("应用题", rowText(labels, 1, R.id.item_namne));
        // Only the checked suggestion is sent: the stored record must hold this tag name and not
        // the other suggested one.
        tapRow(labels, 1);

        // a photo from the picker (add tile, then "from the album")
        tapRow((RecyclerView) ask.findViewById(R.id.rv_list), 0);
        PopupWindow popup = shadowOf((android.app.Application) context()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.listview);
        // Item 0 of the popup's list starts the picker for a result, which is captured next.
        menu.performItemClick(null, 0, 0);
        Intent picker = shadowOf(ask).getNextStartedActivityForResult().intent;
        // A small file is written into the cache directory so the path in the picker result points
        // at a real file to upload.
        File photo = new File(ask.getCacheDir(), "q.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The picker result carries the chosen paths as a string list under "select_result".
        shadowOf(ask).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        click(titleBar(ask).getRightTv());
        // The screen finishes only after the server answers, so waitFor polls instead of asserting
        // at once.
        waitFor(isFinishing(ask));
        assertEquals("发布成功", lastToast());
        // With four seeded questions, the new one is expected under id 5.
        String mine = get("v1/jc/question/getQuestionInfo?id=5");
        // The record must hold the title, the grade code from the chooser and only the checked
        // tag, and a "files/" path shows that the photo was stored.
        assertTrue(mine, mine.contains(TITLE) && mine.contains("\"nj\":\"7x\"") && mine.contains("\"tag_name\":\"应用题\"")
                && !mine.contains("\"tag_name\":\"有理数\"") && mine.contains("files/"));
        // AddQuestionSucEvent reloads the visible list
        waitForRows(list, 5);
        // The list is newest first, so the new question is row 0.
        assertEquals(TITLE, rowText(list, 0, R.id.tv_content));
    }

    /** Job 40: without a title nothing is sent. */
    @Test
    public void emptyTitleIsRefused() {
        signInWithDemoSelection();
        Activity ask = start(AddQuestionActivity.class, null);
        // Sending with both fields empty.
        click(titleBar(ask).getRightTv());
        assertEquals("请输入问题标题", lastToast());
        // The screen stays open, so the user can still enter a title.
        assertFalse(ask.isFinishing());
        // The server still reports four questions, so no request added one.
        assertTrue(get("v1/jc/question/questionList?xk=sx&num=10&page=1").contains("\"total\":4"));
    }

    /** Job 40: confirming the grade chooser with nothing picked just closes it, with no result. */
    @Test
    public void gradeChooserWithoutPickClosesWithoutResult() {
        signInWithDemoSelection();
        Activity ask = start(AddQuestionActivity.class, null);
        click(ask.findViewById(R.id.lyt_grade));
        Activity grade = followStarted(ask);
        // Confirming only after the grades load shows that an empty pick, not a missing list,
        // gives no result.
        waitForRows((RecyclerView) grade.findViewById(R.id.rv_list), 6);
        click(titleBar(grade).getRightTv());
        assertTrue(grade.isFinishing());
        // A null result intent means the chooser set no result data.
        assertNull(shadowOf(grade).getResultIntent());
    }

    /** Job 40: a failed grade request shows the chooser's error view. */
    @Test
    public void failedGradeRequestShowsTheErrorView() {
        signInWithDemoSelection();
        Activity ask = start(AddQuestionActivity.class, null);
        // The server is stopped before the chooser opens, so its first grade request fails.
        server.stop();
        click(ask.findViewById(R.id.lyt_grade));
        Activity grade = followStarted(ask);
        final MultiStateView state = (MultiStateView) grade.findViewById(R.id.multiStateView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.ERROR;
            }
        });
    }

    /**
     * Turns isFinishing into a condition for waitFor, which polls it until the screen closes.
     */
    private static Callable<Boolean> isFinishing(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }
}
