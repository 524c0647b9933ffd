package com.dalvolor.course.helper.qa;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolor.course.helper.AppTest;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.MainActivity;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the question-and-answer and information tests: the Find tab, list rows, taps. */
public abstract class QaSupport extends AppTest {

    /** Signs in with the demo selection and opens the Find tab of the main screen. */
    protected Activity openFindTab() {
        signInWithDemoSelection();
        Activity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tv_tab_find));
        return main;
    }

    /** Clicks a view, then runs the main looper (ButterKnife drops a second click until then). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the shown (added, not hidden) fragment of that type in the activity. */
    protected static View fragmentView(Activity a, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Lays the list out again so its rows exist, and gives the row view at that adapter position. */
    protected static View row(RecyclerView rv, int position) {
        layout(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    protected static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    /** The text of a view in the row at that position. */
    protected static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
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

    /** Clicks the tab (or other clickable) that shows exactly this text. */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        click(v);
    }

    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits until the list holds that many rows. */
    protected static void waitForCount(final RecyclerView rv, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() == count;
            }
        });
    }
}
