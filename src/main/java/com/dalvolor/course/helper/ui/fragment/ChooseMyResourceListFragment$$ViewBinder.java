/*
 * Copies three views from an inflated layout into the fields of a ChooseMyResourceListFragment,
 * and clears them again when unbound. `bind` looks up each view by its resource id in `source`,
 * casts it to the field's type and assigns it to `target`. The quoted field name is only used to
 * describe the field if lookup or cast fails.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.course.helper.R;
import com.multistateview.MultiStateView;

public class ChooseMyResourceListFragment$$ViewBinder<T extends com.dalvolor.course.helper.ui.fragment.ChooseMyResourceListFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` requires the id to exist in `source`, so a layout without it fails here
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Sets every bound field back to null so that `target` no longer holds views from a layout that
   * has been torn down.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
  }
}
