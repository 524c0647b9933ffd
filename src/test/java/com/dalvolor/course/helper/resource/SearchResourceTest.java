/*
 * Checks the resource search screen. `open` signs in and starts `SearchResourceActivity`; `search`
 * fills `et_search` and fires the keyboard's search action. The same `rv_list` shows results after
 * a search and the search history when the field is empty. The history is kept in the app's
 * `aCache` under "dodo_cache_resource_search_history" as a JSON array string, which the tests seed
 * and read directly.
 */
package com.dalvolor.course.helper.resource;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.ResourceDetailActivity;
import com.dalvolor.course.helper.ui.activity.SearchResourceActivity;
import com.multistateview.MultiStateView;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchResourceTest extends ResourceScreens {

    private SearchResourceActivity open() {
        signInWithDemoSelection();
        return start(SearchResourceActivity.class, null);
    }

    private static void search(SearchResourceActivity a, String text) {
        EditText et = (EditText) a.findViewById(R.id.et_search);
        et.setText(text);
        // Fires the same editor action the keyboard's search key sends, so the screen's own action
        // handler runs the query.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Job 11: a keyword lists the matching resources, is kept in the history, and a row opens the detail. */
    @Test
    public void searchListsMatchesKeepsHistoryAndOpensDetail() {
        SearchResourceActivity a = open();
        search(a, "习题");
        final RecyclerView rv = waitForRows(a.getWindow().getDecorView(), R.id.rv_list, 1);
        // Waits until the first row has been laid out and has a title view before its text is
        // read.
        waitFor(() -> laidOut(rv).getChildAt(0).findViewById(R.id.tv_resource_title) != null);
        assertEquals("1.2 有理数 习题包", title(rv, 0));
        // One search leaves exactly one entry in the stored JSON array.
        assertEquals("[\"习题\"]", App.getInstance().getaCache().getAsString("dodo_cache_resource_search_history"));
        rv.getChildAt(0).performClick();
        Activity detail = followStarted(a);
        assertEquals(ResourceDetailActivity.class, detail.getClass());
        waitForText(detail, R.id.tv_title, "1.2 有理数 习题包");
    }

    /** Job 11: the history keeps 10 entries, newest first; a tapped entry searches again, ✕ removes it. */
    @Test
    public void historyKeepsTenNewestAndCanSearchOrDelete() {
        signInWithDemoSelection();
        // Seeds ten entries, newest first, with "词9" at the head.
        App.getInstance().getaCache().put("dodo_cache_resource_search_history",
                "[\"词9\",\"词8\",\"词7\",\"词6\",\"词5\",\"词4\",\"词3\",\"词2\",\"词1\",\"词0\"]");
        SearchResourceActivity a = start(SearchResourceActivity.class, null);
        search(a, "课件");
        // "课件" matches 14 resources.
        RecyclerView rv = waitForRows(a.getWindow().getDecorView(), R.id.rv_list, 14);
        assertEquals("2.2 整式的加减 课件", title(rv, 0));
        ((EditText) a.findViewById(R.id.et_search)).setText("");
        // The new query goes to the head and the oldest entry, "词0", drops off. That leaves 10
        // rows: "课件", then "词9" down to "词1" at row 9.
        rv = waitForRows(a.getWindow().getDecorView(), R.id.rv_list, 10);
        assertEquals("课件", text(rv.getChildAt(0), R.id.tv_content));
        assertEquals("词1", text(rv.getChildAt(9), R.id.tv_content));
        // Deleting row 1 ("词9") leaves 9 rows, moves "词8" up to row 1 and removes the entry from
        // the cache as well.
        rv.getChildAt(1).findViewById(R.id.ll_del).performClick();
        rv = waitForRows(a.getWindow().getDecorView(), R.id.rv_list, 9);
        assertEquals("词8", text(rv.getChildAt(1), R.id.tv_content));
        assertTrue(!App.getInstance().getaCache().getAsString("dodo_cache_resource_search_history").contains("词9"));
        // Tapping an entry puts it back in the field and searches again; "词8" matches nothing, so
        // the empty view shows.
        rv.getChildAt(1).performClick();
        assertEquals("词8", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        final MultiStateView state = (MultiStateView) a.findViewById(R.id.multiStateView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.EMPTY;
            }
        });
        // The count is still 9, so searching again for an entry already in the history adds no
        // duplicate; splitting on commas works because no entry contains one.
        assertEquals(9, App.getInstance().getaCache().getAsString("dodo_cache_resource_search_history").split(",").length);
    }

    /** Job 11: an empty query is refused with a toast; a query with no match shows the empty view; clearing the field shows the history. */
    @Test
    public void emptyQueryIsRefusedAndNoMatchShowsEmptyView() {
        final SearchResourceActivity a = open();
        // A query of blanks counts as empty and is refused.
        search(a, "  ");
        assertEquals("请输入搜索内容", lastToast());
        search(a, "没有这个词");
        final MultiStateView state = (MultiStateView) a.findViewById(R.id.multiStateView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownState(state) == MultiStateView.ViewState.EMPTY;
            }
        });
        // The empty view carries the search-specific message, not a generic one.
        assertEquals(a.getString(R.string.search_resource_no_data),
                ((TextView) state.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).getText().toString());
        ((EditText) a.findViewById(R.id.et_search)).setText("");
        RecyclerView rv = waitForRows(a.getWindow().getDecorView(), R.id.rv_list, 1);
        assertEquals(MultiStateView.ViewState.CONTENT, shownState(state));
        assertEquals("没有这个词", text(rv.getChildAt(0), R.id.tv_content));
    }
}
