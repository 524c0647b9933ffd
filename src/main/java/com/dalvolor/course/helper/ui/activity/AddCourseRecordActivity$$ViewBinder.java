/*
 * Binds AddCourseRecordActivity's title bar and text box by ID into its fields, failing with the
 * named field when a view is missing. unbind clears both fields.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class AddCourseRecordActivity$$ViewBinder<T extends com.dalvolor.course.helper.ui.activity.AddCourseRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_text, "field 'mEtContent'");
  }

  /**
   * Clearing both fields drops the activity's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtContent = null;
  }
}
