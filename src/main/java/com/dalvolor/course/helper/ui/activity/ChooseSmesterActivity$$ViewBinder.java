/*
 * Binds ChooseSmesterActivity's tag flow layout and next button. It routes clicks on the button to
 * the activity's onClick through ButterKnife's DebouncingOnClickListener, which drops rapid
 * repeated clicks. unbind clears both fields but leaves the click listener set on the view.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;

public class ChooseSmesterActivity$$ViewBinder<T extends com.dalvolor.course.helper.ui.activity.ChooseSmesterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.flow_layout, "field 'mTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTagFlowLayout = null;
    target.mBtnNext = null;
  }
}
