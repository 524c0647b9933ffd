package com.dalvolor.course.helper.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.RemoveItemRecycleview.ItemRemoveRecyclerView;
import com.multistateview.MultiStateView;

public class CourseResourceFragment$$ViewBinder<T extends com.dalvolor.course.helper.ui.fragment.CourseResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.ll_add_course, "field 'mLlAddCourse' and method 'onclick'");
    target.mLlAddCourse = finder.castView(view, R.id.ll_add_course, "field 'mLlAddCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listener stays on the view.
    target.mMultiStateView = null;
    target.mRvList = null;
    target.mLlAddCourse = null;
  }
}
