package com.dalvolor.course.helper.start;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.ui.activity.ModifySmesterActivity;
import com.dalvolor.course.helper.ui.activity.ModifySubjectActivity;
import com.dalvolor.course.helper.ui.activity.ModifyVersionActivity;
import com.dalvolor.course.helper.ui.activity.MyCollectActivity;
import com.dalvolor.course.helper.ui.fragment.QuestionCollectionListFragment;
import com.dalvolor.course.helper.ui.fragment.TabMeFragment;
import com.dalvolor.course.helper.ui.fragment.TabResourceFragment;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

import org.junit.Test;

import java.util.concurrent.Callable;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import coursehelper.server.Rows;
import coursehelper.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 9, 49 and 50: the me tab, changing stage / subject / version, and my collections. */
public class MeTest extends StartSupport {

    /** Job 9: the me tab shows the signed-in teacher, the school and the current selection; no downloads, no badge. */
    @Test
    public void meTabShowsProfileAndSelection() {
        View me = openMe(openMain());
        assertEquals("张老师", ((TextView) me.findViewById(R.id.user_name)).getText().toString());
        assertEquals("示例中学", ((TextView) me.findViewById(R.id.user_school)).getText().toString());
        assertEquals("初中.数学.人教版", ((TextView) me.findViewById(R.id.user_select_info)).getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.tv_tip_number).getVisibility());
    }

    /** Job 49: 高中 → 物理 → 北师大版 is saved, resets the grade, closes the three screens, retitles the me tab and reloads the tabs. */
    @Test
    public void changingTheSelectionUpdatesTheMeTab() {
        Activity main = openMain();
        View me = openMe(main);
        click(me.findViewById(R.id.tv_modify));
        Activity stages = followStarted(main);
        assertEquals(ModifySmesterActivity.class, stages.getClass());
        RecyclerView stageList = (RecyclerView) stages.findViewById(R.id.rv_list);
        tapRowWithText(stageList, "高中");
        Activity subjects = followStarted(stages);
        assertEquals(ModifySubjectActivity.class, subjects.getClass());
        RecyclerView subjectList = (RecyclerView) subjects.findViewById(R.id.rv_list);
        waitForRow(subjectList, "物理");
        tapRowWithText(subjectList, "物理");
        Activity versions = followStarted(subjects);
        RecyclerView versionList = (RecyclerView) versions.findViewById(R.id.rv_list);
        waitForRow(versionList, "北师大版");
        tapRowWithText(versionList, "北师大版");
        assertEquals("高中-物理-北师大版", ((TextView) versions.findViewById(R.id.tv_select_info)).getText().toString());
        click(((CustomTextView) versions.findViewById(R.id.title_bar)).getRightTv());

        assertTrue(stages.isFinishing() && subjects.isFinishing() && versions.isFinishing());
        assertEquals("高中.物理.北师大版", ((TextView) me.findViewById(R.id.user_select_info)).getText().toString());
        App app = App.getInstance();
        assertEquals("3", app.getSemester());
        assertEquals("wl", app.getSubject().getCode());
        assertEquals("bs", app.getVersion().getCode());
        assertEquals(null, app.getGrade().getCode());
        // the grade and node caches are keyed by the version id
        assertEquals("bs", app.getVersion().getId());

        // the main screen loads its tabs again: the resource tab offers the new version's grades
        Activity reloaded = followStarted(main);
        assertEquals(MainActivity.class, reloaded.getClass());
        click(reloaded.findViewById(R.id.tv_tab_resource));
        final CustomTextView title = (CustomTextView) fragment(reloaded, TabResourceFragment.class).getView()
                .findViewById(R.id.title_bar);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "必修一".equals(title.getLeftTv().getText().toString());
            }
        });
    }

    /** Job 49: confirming before a version is picked only asks for one and changes nothing. */
    @Test
    public void confirmWithoutVersionAsksForOne() {
        Activity versions = openVersions();
        click(((CustomTextView) versions.findViewById(R.id.title_bar)).getRightTv());
        assertEquals("请选择版本", lastToast());
        assertEquals("rj", App.getInstance().getVersion().getCode());
    }

    /** Job 49: after a failed version load, tapping the error view loads the versions again. */
    @Test
    public void failedVersionLoadRetriesTheVersions() {
        signInWithDemoSelection();
        RecyclerView subjectList = openSubjects();
        int port = server.getPort();
        server.stop();
        tapRowWithText(subjectList, "数学");
        Activity versions = followStarted((Activity) subjectList.getContext());
        final MultiStateView state = (MultiStateView) versions.findViewById(R.id.multiStateView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.ERROR;
            }
        });
        server = Server.start(port);
        signIn();
        click(state.getView(MultiStateView.ViewState.ERROR));
        waitForRow((RecyclerView) versions.findViewById(R.id.rv_list), "北师大版");
    }

    /** Job 50: my collections list the collected resources, and on the second tab the collected questions. */
    @Test
    public void collectionsListResourcesAndQuestions() {
        Activity main = openMain();
        click(openMe(main).findViewById(R.id.lyt_collect));
        Activity collect = followStarted(main);
        assertEquals(MyCollectActivity.class, collect.getClass());
        RecyclerView resources = (RecyclerView) collect.findViewById(R.id.rv_list);
        waitForRow(resources, "1.2 有理数 课件");
        assertTrue(texts(resources).contains("1.1 正数和负数 课件"));
        assertEquals(2, resources.getAdapter().getItemCount());

        clickText(collect.findViewById(R.id.magic_indicator), "问答");
        final View questions = collect.findViewById(R.id.fragment_container);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(questions);
                return texts(questions).contains("整式加减中去括号的常见错误有哪些？");
            }
        });
    }

    /** Job 50: more than a page of collected questions brings the rest on load-more, also when the first try failed. */
    @Test
    public void nextPageOfCollectedQuestionsLoadsAfterAFailedTry() {
        Rows.add(server, 10, "collect", "user", "1", "type", "question", "target", "2");
        Activity main = openMain();
        click(openMe(main).findViewById(R.id.lyt_collect));
        Activity collect = followStarted(main);
        clickText(collect.findViewById(R.id.magic_indicator), "问答");
        waitFor(() -> fragment(collect, QuestionCollectionListFragment.class) != null
                && fragment(collect, QuestionCollectionListFragment.class).getView() != null);
        View questions = fragment(collect, QuestionCollectionListFragment.class).getView();
        waitForRows(questions, R.id.rv_list, 10);
        letRequestsLand();
        BGARefreshLayout refresh = (BGARefreshLayout) questions.findViewById(R.id.refresh_layout);
        loadNextPageAfterAFailure(refresh, (RecyclerView) questions.findViewById(R.id.rv_list), 11);
    }

    /** Job 49: the version step opened without a stage and subject says to pick them and closes. */
    @Test
    public void versionStepWithoutSubjectCloses() {
        signInWithDemoSelection();
        Activity host = start(Activity.class, null);
        ModifyVersionActivity.startActivity(host, null, null);
        Activity versions = followStarted(host);
        assertEquals("请先选择学段、学科", lastToast());
        assertTrue(versions.isFinishing());
    }

    private Activity openMain() {
        signInWithDemoSelection();
        return start(MainActivity.class, null);
    }

    private static View openMe(Activity main) {
        click(main.findViewById(R.id.tv_tab_me));
        return fragment(main, TabMeFragment.class).getView();
    }

    /** Signs in with the demo selection and opens the version step for 初中 数学 the way the subject step does. */
    private Activity openVersions() {
        signInWithDemoSelection();
        RecyclerView subjectList = openSubjects();
        tapRowWithText(subjectList, "数学");
        Activity versions = followStarted((Activity) subjectList.getContext());
        assertEquals(ModifyVersionActivity.class, versions.getClass());
        waitForRow((RecyclerView) versions.findViewById(R.id.rv_list), "北师大版");
        return versions;
    }

    /** The subject list of 初中, reached from the stage list. */
    private RecyclerView openSubjects() {
        Activity stages = start(ModifySmesterActivity.class, null);
        tapRowWithText((RecyclerView) stages.findViewById(R.id.rv_list), "初中");
        Activity subjects = followStarted(stages);
        RecyclerView subjectList = (RecyclerView) subjects.findViewById(R.id.rv_list);
        waitForRow(subjectList, "数学");
        return subjectList;
    }
}
