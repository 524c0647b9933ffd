/*
 * Connects StartMainActivity's views to its layout. bind finds each required view by id and casts
 * it into its field, and sends debounced clicks on the start button to onClick. unbind nulls the
 * five fields.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;

public class StartMainActivity$$ViewBinder<T extends StartMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes a TextView, so the clicked View goes through castParam, which names the
        // method and parameter on a type mismatch instead of failing with a bare cast error.
        target.onClick(finder.<TextView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_semester, "field 'mTvSemester'");
    target.mTvSemester = finder.castView(view, R.id.tv_semester, "field 'mTvSemester'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'mTvSubject'");
    target.mTvSubject = finder.castView(view, R.id.tv_subject, "field 'mTvSubject'");
    view = finder.findRequiredView(source, R.id.tv_warn, "field 'mTvWarn'");
    target.mTvWarn = finder.castView(view, R.id.tv_warn, "field 'mTvWarn'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnStart = null;
    target.mTvSemester = null;
    target.mTvVersion = null;
    target.mTvSubject = null;
    target.mTvWarn = null;
  }
}
