/*
 * Finds the title bar and the text input of FeedbackActivity by id, casts each to its field type
 * and assigns it. unbind nulls both fields. A missing id fails in bind with the quoted field name
 * in the error.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class FeedbackActivity$$ViewBinder<T extends com.dalvolor.course.helper.ui.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_text, "field 'mEtContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtContent = null;
  }
}
