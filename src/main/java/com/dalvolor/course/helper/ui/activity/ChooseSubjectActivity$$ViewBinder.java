/*
 * Binds ChooseSubjectActivity's four view fields to views found in the source, sends clicks on the
 * next button to the activity's onClick, and nulls those fields again on unbind. Every lookup uses
 * findRequiredView, so a missing id makes binding fail with a message that names the field.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;

public class ChooseSubjectActivity$$ViewBinder<T extends ChooseSubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's declared type, and the text argument names
    // the field in any error.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.flow_layout, "field 'mTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    // The debouncing listener passes the clicked view through castParam so that it fits onClick's
    // TextView parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(finder.castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mTitleBar = null;
    target.mTagFlowLayout = null;
    target.mBtnNext = null;
  }
}
