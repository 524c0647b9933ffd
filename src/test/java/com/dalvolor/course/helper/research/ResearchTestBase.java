package com.dalvolor.course.helper.research;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.AppTest;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.ui.activity.ResearchDetailActivity;
import com.dalvolor.course.helper.ui.fragment.TabResearchFragment;
import com.dalvolor.course.helper.view.CustomTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Helpers of the research and comment tests: the research tab, rows found by their text, the title bar. */
abstract class ResearchTestBase extends AppTest {

    /** Signs in, opens the main screen and its research tab, and waits for the rows of the "全部" page. */
    protected RecyclerView openResearchTab(Activity[] main) {
        signInWithDemoSelection();
        final Activity a = start(MainActivity.class, null);
        main[0] = a;
        a.findViewById(R.id.tv_tab_research).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return researchPager(a) != null && researchPager(a).getAdapter() != null;
            }
        });
        return pageList(researchPager(a), 0);
    }

    /** The pager of the research tab (the plan tab has one of the same id). */
    protected static ViewPager researchPager(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof TabResearchFragment && f.getView() != null) {
                return (ViewPager) f.getView().findViewById(R.id.viewpager);
            }
        }
        return null;
    }

    /** The list of the research tab's page, once it has rows. */
    protected static RecyclerView pageList(ViewPager pager, int page) {
        final RecyclerView rv = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
                .findViewById(R.id.rv_list);
        waitFor(() -> rows(rv) > 0);
        return rv;
    }

    /** Taps the tab title of that text in a tab strip (MagicIndicator) inside the view. */
    protected static boolean clickTab(View v, String title) {
        if (v instanceof CommonPagerTitleView) {
            TextView t = (TextView) v.findViewById(R.id.title_text);
            if (t != null && title.equals(t.getText().toString())) {
                v.performClick();
                return true;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickTab(((ViewGroup) v).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the detail of the research activity of that title from the research tab, as a tap on its row does. */
    protected ResearchDetailActivity openDetail(String title) {
        Activity[] main = new Activity[1];
        RecyclerView rv = openResearchTab(main);
        tapRow(rv, rowWithText(rv, R.id.tv_title, title));
        final ResearchDetailActivity detail = (ResearchDetailActivity) followStarted(main[0]);
        waitForText(detail, R.id.tv_score, "活动评分");
        letRequestsLand();
        return detail;
    }

    /** Lays the list out and gives its number of rows. */
    protected static int rows(RecyclerView rv) {
        if (rv == null || rv.getAdapter() == null) {
            return 0;
        }
        return laidOut(rv).getAdapter().getItemCount();
    }

    protected static int rowWithText(RecyclerView rv, int id, String text) {
        for (int i = 0; i < rows(rv); i++) {
            if (rowText(rv, i, id).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static <T> T findAncestor(View v, Class<T> type) {
        for (Object p = v.getParent(); p != null; p = ((View) p).getParent()) {
            if (type.isInstance(p)) {
                return type.cast(p);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " around the view");
    }

    /** The title bar's right text (send, publish, comment, collect). */
    protected static TextView rightTv(Activity a) {
        return ((CustomTextView) a.findViewById(R.id.title_bar)).getRightTv();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void waitForFinish(final Activity a) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** The data object of a server answer read with the signed-in user's token. */
    protected static JsonObject data(String pathAndQuery) {
        return new JsonParser().parse(get(pathAndQuery)).getAsJsonObject().getAsJsonObject("data");
    }

    protected static JsonArray list(String pathAndQuery) {
        return new JsonParser().parse(get(pathAndQuery)).getAsJsonObject().getAsJsonArray("data");
    }

    protected static String token() {
        return App.getInstance().getAccessTokenBean().getAccess_token();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void assertText(String expected, Activity a, int id) {
        assertEquals(expected, text(a, id));
    }
}
