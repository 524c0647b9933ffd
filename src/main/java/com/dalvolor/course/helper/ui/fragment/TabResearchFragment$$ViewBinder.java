/*
 * Fills the three @Bind fields of TabResearchFragment from the inflated view, and clears them
 * again on unbind. findRequiredView fails with the quoted field description when an id is absent
 * from the layout, and castView converts the found view to the field's declared type.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

/**
 * Binds the title bar, the type tab strip and the pager of TabResearchFragment.
 */
public class TabResearchFragment$$ViewBinder<T extends TabResearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  /**
   * Nulls every bound field so the fragment keeps no views once its view is gone; the fields are
   * unusable until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.magicIndicator = null;
    target.mViewpager = null;
  }
}
