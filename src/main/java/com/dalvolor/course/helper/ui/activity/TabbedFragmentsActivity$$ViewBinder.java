/*
 * Fills TabbedFragmentsActivity's magicIndicator and mTitleBar from the view tree.
 * findRequiredView throws when an id is not found. unbind sets both fields to null.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

/**
 * Binds magicIndicator and mTitleBar of TabbedFragmentsActivity.
 */
public class TabbedFragmentsActivity$$ViewBinder<T extends TabbedFragmentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  @Override
  public void unbind(T target) {
    target.magicIndicator = null;
    target.mTitleBar = null;
  }
}
