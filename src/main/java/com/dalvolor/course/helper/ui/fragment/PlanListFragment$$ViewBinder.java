/*
 * Binds the month label, five weekday header labels, the list and the state view of a
 * PlanListFragment by resource id from the given source, and clears them on unbind.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;
import com.multistateview.MultiStateView;

public class PlanListFragment$$ViewBinder<T extends PlanListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to its field's type; a missing id makes
   * findRequiredView fail with the quoted field name in its message, and a view of the wrong type
   * makes castView fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    // The five weekday labels are bound one by one, in the same order as the days that initView
    // writes into them.
    view = finder.findRequiredView(source, R.id.tv_week_1, "field 'mTvWeek1'");
    target.mTvWeek1 = finder.castView(view, R.id.tv_week_1, "field 'mTvWeek1'");
    view = finder.findRequiredView(source, R.id.tv_week_2, "field 'mTvWeek2'");
    target.mTvWeek2 = finder.castView(view, R.id.tv_week_2, "field 'mTvWeek2'");
    view = finder.findRequiredView(source, R.id.tv_week_3, "field 'mTvWeek3'");
    target.mTvWeek3 = finder.castView(view, R.id.tv_week_3, "field 'mTvWeek3'");
    view = finder.findRequiredView(source, R.id.tv_week_4, "field 'mTvWeek4'");
    target.mTvWeek4 = finder.castView(view, R.id.tv_week_4, "field 'mTvWeek4'");
    view = finder.findRequiredView(source, R.id.tv_week_5, "field 'mTvWeek5'");
    target.mTvWeek5 = finder.castView(view, R.id.tv_week_5, "field 'mTvWeek5'");
  }

  /**
   * Every field set in bind is cleared here, so the fragment keeps no reference to views from a
   * layout it no longer shows.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mRvList = null;
    target.mTvMonth = null;
    target.mTvWeek1 = null;
    target.mTvWeek2 = null;
    target.mTvWeek3 = null;
    target.mTvWeek4 = null;
    target.mTvWeek5 = null;
  }
}
