/*
 * Fills the list, state and refresh views of MyLoadingResourceListFragment from its layout,
 * casting rv_list to the fragment's ItemLoadTaskRemoveRecyclerView field type. Every lookup is
 * required, so a missing view or one of another type makes bind fail with a message naming the
 * field.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.RemoveItemRecycleview.ItemLoadTaskRemoveRecyclerView;

public class MyLoadingResourceListFragment$$ViewBinder<T extends MyLoadingResourceListFragment> implements ButterKnife.ViewBinder<T> {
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
   * Clears all three references, so no view outlives the fragment's layout through these fields.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
  }
}
