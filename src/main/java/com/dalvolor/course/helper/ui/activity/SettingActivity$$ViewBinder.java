/*
 * Connects SettingActivity's views to its layout. bind finds each required view by id and casts it
 * into its field, then routes clicks on the clear-memory row, the logout text and the version row
 * to the single onClick(View), which tells them apart by id. Each listener is a
 * DebouncingOnClickListener, which ignores a click that follows too closely after one it has
 * already handled. unbind nulls all six fields.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rl_clear_memory, "field 'mRlClearMemory' and method 'onClick'");
    target.mRlClearMemory = finder.castView(view, R.id.rl_clear_memory, "field 'mRlClearMemory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // The memory-size and version-info texts only display values and get no listener.
    view = finder.findRequiredView(source, R.id.tv_memory_size, "field 'mTvMemorySize'");
    target.mTvMemorySize = finder.castView(view, R.id.tv_memory_size, "field 'mTvMemorySize'");
    view = finder.findRequiredView(source, R.id.tv_version_info, "field 'mTvVersionInfo'");
    target.mTvVersionInfo = finder.castView(view, R.id.tv_version_info, "field 'mTvVersionInfo'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onClick'");
    target.mTvLogout = finder.castView(view, R.id.tv_logout, "field 'mTvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_version, "field 'mLlVersion' and method 'onClick'");
    target.mLlVersion = finder.castView(view, R.id.ll_version, "field 'mLlVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRlClearMemory = null;
    target.mTvMemorySize = null;
    target.mTvVersionInfo = null;
    target.mTvLogout = null;
    target.mLlVersion = null;
  }
}
