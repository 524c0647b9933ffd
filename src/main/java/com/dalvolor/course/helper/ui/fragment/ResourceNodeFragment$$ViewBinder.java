/*
 * Binds ResourceNodeFragment's two view fields to the views with ids multiStateView and rv when
 * bind runs, and clears both in unbind so the fragment holds no views after its layout is gone.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;
import com.multistateview.MultiStateView;

public class ResourceNodeFragment$$ViewBinder<T extends ResourceNodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the id is absent, so a layout
    // lacking either view fails here at bind time.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mRecyclerView = null;
  }
}
