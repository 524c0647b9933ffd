/*
 * Wires AboutUsActivity's four annotated view fields to views found in source, and clears them
 * again on unbind. bind must run before the fields are used, and each lookup fails with its
 * description string if the layout lacks that view.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.lyt_share, "field 'mLytShare', method 'onClick', and method 'Onclick'");
    target.mLytShare = finder.castView(view, R.id.lyt_share, "field 'mLytShare'");
    // One listener serves both @OnClick methods on lyt_share, calling onClick first and then
    // Onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_content, "field 'mLytContent'");
    target.mLytContent = finder.castView(view, R.id.lyt_content, "field 'mLytContent'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's view references after unbinding.
    target.mTitleBar = null;
    target.mTvVersion = null;
    target.mLytShare = null;
    target.mLytContent = null;
  }
}
