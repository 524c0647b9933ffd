package com.dalvolor.course.helper.start;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolor.course.helper.AppTest;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import zhouyou.flexbox.widget.BaseTagView;
import zhouyou.flexbox.widget.TagFlowLayout;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the start-area tests: rows found by their text, tag picks, the texts on screen, popups. */
public abstract class StartSupport extends AppTest {

    /** Taps the list row that shows this text. */
    protected static void tapRowWithText(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (texts(row(rv, i)).contains(text)) {
                tapRow(rv, i);
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(rv));
    }

    /** Waits until some row of the list shows this text. */
    protected static void waitForRow(final RecyclerView rv, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(rv);
                return texts(rv).contains(text);
            }
        });
    }

    /** Waits for the tag with this text in the flow layout and taps it. */
    protected static void pickTag(final TagFlowLayout tags, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tag(tags, text) != null;
            }
        });
        click(tag(tags, text));
    }

    private static View tag(TagFlowLayout tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            View v = tags.getChildAt(i);
            if (v instanceof BaseTagView && text.equals(((BaseTagView<?>) v).getItem())) {
                return v;
            }
        }
        return null;
    }

    /** All texts shown in the view and its children, joined by '|'. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    protected static String nextStarted(Activity a) {
        android.content.Intent next = shadowOf(a).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The popup window shown last. */
    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
