/*
 * Binds CourseHomeWorkFragment's four view fields to views looked up by id in the given source,
 * and sends clicks on the add-homework row to the fragment's onclick method; unbind clears the
 * same four fields.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;
import com.multistateview.MultiStateView;

public class CourseHomeWorkFragment$$ViewBinder<T extends com.dalvolor.course.helper.ui.fragment.CourseHomeWorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.ll_add_homework, "field 'mLlAddHomework' and method 'onclick'");
    target.mLlAddHomework = finder.castView(view, R.id.ll_add_homework, "field 'mLlAddHomework'");
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    // No cast is needed here because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mLlAddHomework = null;
    target.mRvList = null;
    target.mView = null;
  }
}
