/*
 * Binds the five bottom tab views of MainActivity into its fields and sends a tap on any of them
 * to its onClick. All five tabs share one debouncing listener, so onClick has to tell the tabs
 * apart by view id. Each tab id must be present in the source, or findRequiredView fails the bind.
 * unbind clears the five fields but leaves the click listeners on the views.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;

/**
 * Binds the five bottom tabs of MainActivity; each tab click goes to onClick.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Shared by all five tabs, so a second tap that arrives before the first has been handled is
    // dropped.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.tv_tab_plan, "field 'mTvTabPlan' and method 'onClick'");
    target.mTvTabPlan = finder.castView(view, R.id.tv_tab_plan, "field 'mTvTabPlan'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_tab_resource, "field 'mTvTabResource' and method 'onClick'");
    target.mTvTabResource = finder.castView(view, R.id.tv_tab_resource, "field 'mTvTabResource'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_tab_research, "field 'mTvTabResearch' and method 'onClick'");
    target.mTvTabResearch = finder.castView(view, R.id.tv_tab_research, "field 'mTvTabResearch'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_tab_find, "field 'mTvTabFind' and method 'onClick'");
    target.mTvTabFind = finder.castView(view, R.id.tv_tab_find, "field 'mTvTabFind'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_tab_me, "field 'mTvTabMe' and method 'onClick'");
    target.mTvTabMe = finder.castView(view, R.id.tv_tab_me, "field 'mTvTabMe'");
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind(T target) {
    target.mTvTabPlan = null;
    target.mTvTabResource = null;
    target.mTvTabResearch = null;
    target.mTvTabFind = null;
    target.mTvTabMe = null;
  }
}
