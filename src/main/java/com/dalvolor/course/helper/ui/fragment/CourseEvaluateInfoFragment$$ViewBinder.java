/*
 * Binds the five RecyclerViews in CourseEvaluateInfoFragment's layout, one per evaluation
 * dimension, to the fragment's fields, and clears all five in unbind. The fragment later gathers
 * these same fields into its own list, so bind must have run before that happens.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class CourseEvaluateInfoFragment$$ViewBinder<T extends com.dalvolor.course.helper.ui.fragment.CourseEvaluateInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every view is required, so a layout missing any of the five ids fails the bind, and the
        // quoted field name appears in the error.
        view = finder.findRequiredView(source, R.id.rl_dimension_pd, "field 'mRvListPd'");
        target.mRvListPd = finder.castView(view, R.id.rl_dimension_pd, "field 'mRvListPd'");
        view = finder.findRequiredView(source, R.id.rl_dimension_xy, "field 'mRvListXy'");
        target.mRvListXy = finder.castView(view, R.id.rl_dimension_xy, "field 'mRvListXy'");
        view = finder.findRequiredView(source, R.id.rl_dimension_sx, "field 'mRvListSx'");
        target.mRvListSx = finder.castView(view, R.id.rl_dimension_sx, "field 'mRvListSx'");
        view = finder.findRequiredView(source, R.id.rl_dimension_xq, "field 'mRvListXq'");
        target.mRvListXq = finder.castView(view, R.id.rl_dimension_xq, "field 'mRvListXq'");
        view = finder.findRequiredView(source, R.id.rl_dimension_sj, "field 'mRvListSj'");
        target.mRvListSj = finder.castView(view, R.id.rl_dimension_sj, "field 'mRvListSj'");
    }

    /**
     * Drops the references set in bind, so the fragment no longer holds the released views.
     */
    @Override
    public void unbind(T target) {
        target.mRvListPd = null;
        target.mRvListXy = null;
        target.mRvListSx = null;
        target.mRvListXq = null;
        target.mRvListSj = null;
    }
}
