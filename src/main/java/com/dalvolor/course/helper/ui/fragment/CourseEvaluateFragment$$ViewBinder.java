/*
 * Binds the three views in CourseEvaluateFragment's layout to the fragment's fields, and sends
 * clicks on the add-evaluation container to the fragment's onclick. The view is looked up once and
 * then serves both as the field value and as the click source; unbind clears the three fields
 * again.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;

public class CourseEvaluateFragment$$ViewBinder<T extends com.dalvolor.course.helper.ui.fragment.CourseEvaluateFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the bind if the id is absent from source, and the quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
        target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
        view = finder.findRequiredView(source, R.id.ll_add_evaluate, "field 'mLlAddEvaluate' and method 'onclick'");
        target.mLlAddEvaluate = finder.castView(view, R.id.ll_add_evaluate, "field 'mLlAddEvaluate'");
        // The debouncing listener lets only the first of rapid repeated clicks through to doClick,
        // so onclick runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    }

    @Override
    public void unbind(T target) {
        target.mMultiStateView = null;
        target.mLlAddEvaluate = null;
        target.mRvList = null;
    }
}
