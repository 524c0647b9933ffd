/*
 * Binds four views from TabResourceFragment's layout into its fields by id, and nulls those fields
 * again when unbinding.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabResourceFragment$$ViewBinder<T extends TabResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up in source and cast to the field's type. The quoted field name is used
    // in the error if the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the references to the old view tree, so nothing keeps using stale
    // views after unbinding.
    target.magicIndicator = null;
    target.mViewpager = null;
    target.mTitleBar = null;
    target.mTvTitle = null;
  }
}
