/*
 * Binds CourseRecordFragment's state view, record text view and add-record row by id, and routes
 * clicks on the row to the fragment's onclick; unbind nulls those three fields.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;
import com.multistateview.MultiStateView;

public class CourseRecordFragment$$ViewBinder<T extends com.dalvolor.course.helper.ui.fragment.CourseRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    // Each findRequiredView fails with its quoted description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_record_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_record_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.ll_add_course_record, "field 'mLlAddCourseRecord' and method 'onclick'");
    target.mLlAddCourseRecord = finder.castView(view, R.id.ll_add_course_record, "field 'mLlAddCourseRecord'");
    // Debouncing ignores further taps until the main thread has handled the current one, so a
    // double tap opens the add-record screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mTvContent = null;
    target.mLlAddCourseRecord = null;
  }
}
