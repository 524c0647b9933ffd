/*
 * Shows the user's profile tab: it fills in name, school, avatar and the chosen semester, subject
 * and version, and badges the count of unfinished download tasks. The badge is recomputed on
 * resume and on each DownloadTipNumEvent, and the selection line on each ModifyCompleteEvent. A
 * broadcast receiver, registered while the fragment has a view, reports each finished download to
 * the presenter. The presenter's answer comes back through onSucceed or onFail as a toast. The six
 * entry rows each open their own activity through onClick.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;

/**
 * Connects TabMeFragment's annotated fields and its click handler to the views of its inflated
 * layout. bind first looks up six views by id and stores each in the matching target field. It
 * then attaches one listener to each of six clickable views, and every listener forwards to the
 * single target.onClick(View). unbind clears only the six fields. The quoted strings name the
 * field or method being bound, so a lookup failure can report which binding broke. T is bounded by
 * TabMeFragment so the package-visible fields and onClick can be reached directly.
 */
public class TabMeFragment$$ViewBinder<T extends TabMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent from source, so every id used here
    // must exist in the fragment's layout; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'");
    target.mUserIcon = finder.castView(view, R.id.user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_school, "field 'mUserSchool'");
    target.mUserSchool = finder.castView(view, R.id.user_school, "field 'mUserSchool'");
    view = finder.findRequiredView(source, R.id.user_select_info, "field 'mUserSelectInfo'");
    target.mUserSelectInfo = finder.castView(view, R.id.user_select_info, "field 'mUserSelectInfo'");
    view = finder.findRequiredView(source, R.id.tv_tip_number, "field 'mTvTipNumber'");
    target.mTvTipNumber = finder.castView(view, R.id.tv_tip_number, "field 'mTvTipNumber'");
    view = finder.findRequiredView(source, R.id.tv_modify, "method 'onClick'");
    // Each click row gets its own DebouncingOnClickListener that forwards the clicked view, so
    // target.onClick can tell the rows apart by view id. The debouncing drops a second click that
    // arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_collect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_resource, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_about_us, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views,
    // which still hold target until those views are released.
    target.mTitleBar = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserSchool = null;
    target.mUserSelectInfo = null;
    target.mTvTipNumber = null;
  }
}
