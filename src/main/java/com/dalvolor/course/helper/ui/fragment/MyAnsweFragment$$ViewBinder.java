/*
 * Copies the three views MyAnsweFragment needs from its layout into the fragment's fields, and
 * clears them again. Each lookup is required: a missing view, or one of the wrong type, makes bind
 * fail with a message naming the field.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class MyAnsweFragment$$ViewBinder<T extends MyAnsweFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Drops every view reference, so the fragment holds none once its views are gone.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
  }
}
