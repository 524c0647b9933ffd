/*
 * Connects ModifyVersionActivity's four @Bind fields to views found by id in the source: each view
 * is looked up as required, then cast to the field's type. unbind sets all four back to null, so
 * the activity stops holding the views.
 */
package com.dalvolor.course.helper.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

public class ModifyVersionActivity$$ViewBinder<T extends ModifyVersionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // fails the same way when the view's type does not fit the field.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_select_info, "field 'mTvSelectInfo'");
    target.mTvSelectInfo = finder.castView(view, R.id.tv_select_info, "field 'mTvSelectInfo'");
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mTitleBar = null;
    target.mRvList = null;
    target.mTvSelectInfo = null;
  }
}
