package com.dalvolor.course.helper.start;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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

/** Helpers of the start-area tests: clicks, fragments of a host, list rows, tag picks and the texts on screen. */
public abstract class StartSupport extends AppTest {

    /** Clicks a view, then runs the main looper (ButterKnife drops a second click until then). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first added fragment of that class in the activity, or null. */
    protected static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Lays the window out again, so list rows exist. */
    protected static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    protected static View row(RecyclerView rv, int position) {
        layout(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** Taps the row at that position the way a finger does (down and up at its centre). */
    protected static void tapRow(RecyclerView rv, int position) {
        View child = row(rv, position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        rv.dispatchTouchEvent(down);
        rv.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    /** The view in the tree whose text is exactly this, or null. */
    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest view, from this one up, that has a click listener (a tab title inside its tab). */
    protected static void clickUp(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    protected static String nextStarted(Activity a) {
        android.content.Intent next = shadowOf(a).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The popup window shown last. */
    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }
}
