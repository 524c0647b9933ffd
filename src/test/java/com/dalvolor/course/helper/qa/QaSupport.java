package com.dalvolor.course.helper.qa;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.dalvolor.course.helper.AppTest;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.MainActivity;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the question-and-answer and information tests: the Find tab, the shown fragment's view and the pictures
 * of a rich text.
 */
public abstract class QaSupport extends AppTest {

    /** Signs in with the demo selection and opens the Find tab of the main screen. */
    protected Activity openFindTab() {
        signInWithDemoSelection();
        Activity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.tv_tab_find));
        return main;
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

    /** Whether the text shows a picture that has arrived from the server at its size (the seed's are 64 x 64). */
    protected static Callable<Boolean> pictureShown(final TextView v) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                CharSequence text = v.getText();
                if (!(text instanceof Spanned)) {
                    return false;
                }
                for (ImageSpan span : ((Spanned) text).getSpans(0, text.length(), ImageSpan.class)) {
                    if (span.getDrawable().getBounds().width() == 64 && span.getDrawable().getBounds().height() == 64) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
