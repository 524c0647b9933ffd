/*
 * Assigns the title bar, attachment list, due-date text and content text of HomeWorkDetailActivity
 * from its layout by id. unbind clears all four fields. Every id is required, so a layout lacking
 * one fails in bind with the quoted field name.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class HomeWorkDetailActivity$$ViewBinder<T extends com.dalvolor.course.helper.ui.activity.HomeWorkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView turns each found View into its field's type, so a layout view of the wrong class
    // fails here too.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'mTvEndtime'");
    target.mTvEndtime = finder.castView(view, R.id.tv_endtime, "field 'mTvEndtime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRvList = null;
    target.mTvEndtime = null;
    target.mTvContent = null;
  }
}
