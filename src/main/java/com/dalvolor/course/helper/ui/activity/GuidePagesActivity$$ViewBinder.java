/*
 * Binds the pager and indicator of GuidePagesActivity. Unlike required lookups, findOptionalView
 * yields null for an absent id instead of failing, which matches the @Nullable fields. unbind
 * clears both fields.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class GuidePagesActivity$$ViewBinder<T extends com.dalvolor.course.helper.ui.activity.GuidePagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.viewpager, null);
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findOptionalView(source, R.id.indicator, null);
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.indicator = null;
  }
}
