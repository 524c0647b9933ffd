/*
 * Binds ChooseGradeActivity's state view, title bar and list to its layout. bind finds each view
 * by id in source, casts it and assigns it to the matching field on the target. unbind clears all
 * three fields.
 */
package com.dalvolor.course.helper.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

public class ChooseGradeActivity$$ViewBinder<T extends ChooseGradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field is looked up with findRequiredView, so a layout missing any of these ids fails
    // binding, with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
  }

  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mTitleBar = null;
    target.mRvList = null;
  }
}
