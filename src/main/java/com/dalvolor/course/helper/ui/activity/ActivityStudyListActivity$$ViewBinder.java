/*
 * Looks up the title bar, list, refresh layout and multi-state view by id in the given source and
 * stores each in the matching field of the activity. A missing view stops binding with the field
 * description passed alongside. Unbinding clears the same four fields.
 */
package com.dalvolor.course.helper.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

public class ActivityStudyListActivity$$ViewBinder<T extends ActivityStudyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's declared type, so a view of the wrong class
    // at that id fails here and not later.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
  }

  /**
   * After this the activity holds no view references, so none of the four fields may be used.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
    target.mMultiStateView = null;
  }
}
