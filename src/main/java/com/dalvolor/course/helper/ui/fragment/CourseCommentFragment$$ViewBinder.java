/*
 * Copies four views from an inflated layout into the fields of a CourseCommentFragment, and clears
 * them when unbound. Each view is found by resource id in `source`, cast to its field type and
 * assigned to `target`. The quoted field name only labels the field if the lookup or cast fails.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.course.helper.R;
import com.hedgehog.ratingbar.RatingBar;
import com.multistateview.MultiStateView;

public class CourseCommentFragment$$ViewBinder<T extends com.dalvolor.course.helper.ui.fragment.CourseCommentFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    // The rating bar is bound as the third-party RatingBar type, so the view with this id must be
    // that widget or the cast fails.
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'mRtbScore'");
    target.mRtbScore = finder.castView(view, R.id.ratingbar, "field 'mRtbScore'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Sets all four bound fields back to null so that `target` stops referring to views from the old
   * layout.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mRtbScore = null;
    target.mRvList = null;
    target.mRefreshLayout = null;
  }
}
