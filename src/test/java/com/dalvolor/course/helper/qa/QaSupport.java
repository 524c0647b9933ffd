package com.dalvolor.course.helper.qa;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalvolor.course.helper.AppTest;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the question-and-answer and information tests: the Find tab and the shown fragment's view. */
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
}
