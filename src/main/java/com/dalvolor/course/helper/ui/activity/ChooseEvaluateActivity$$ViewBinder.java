/*
 * Binds ChooseEvaluateActivity's two view fields to its layout. bind looks up each required view
 * by id in source, casts it to the field's type and stores it on the target. unbind sets the same
 * fields back to null.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChooseEvaluateActivity$$ViewBinder<T extends ChooseEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields means the target no longer holds references to the bound views.
    target.magicIndicator = null;
    target.mTitleBar = null;
  }
}
