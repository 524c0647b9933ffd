/*
 * Connects AddCourseActivity to its inflated layout: bind looks up each required view by ID in the
 * source, casts it into the matching field of the target, and attaches debounced click listeners
 * that all forward to the target's single onClick method. Five views get listeners: the date,
 * school, grade, class and repeat rows. Of these, only the date row is also kept in a field.
 * unbind clears every field that bind set, so it pairs with a prior bind on the same target.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class AddCourseActivity$$ViewBinder<T extends com.dalvolor.course.helper.ui.activity.AddCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup's description string names the field or
    // method it serves, and findRequiredView uses it in the error raised when that ID is missing
    // from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.lyt_date, "field 'mLytDate' and method 'onClick'");
    target.mLytDate = finder.castView(view, R.id.lyt_date, "field 'mLytDate'");
    // The date row is both stored and clickable, so the same view gets a field and a listener.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitleMsg'");
    target.mTvTitleMsg = finder.castView(view, R.id.tv_title, "field 'mTvTitleMsg'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'mTvSchool'");
    target.mTvSchool = finder.castView(view, R.id.tv_school, "field 'mTvSchool'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
    target.mTvGrade = finder.castView(view, R.id.tv_grade, "field 'mTvGrade'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'mTvClass'");
    target.mTvClass = finder.castView(view, R.id.tv_class, "field 'mTvClass'");
    view = finder.findRequiredView(source, R.id.tv_repeat, "field 'mTvRepeat'");
    target.mTvRepeat = finder.castView(view, R.id.tv_repeat, "field 'mTvRepeat'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.loopView, "field 'mLoopView'");
    target.mLoopView = finder.castView(view, R.id.loopView, "field 'mLoopView'");
    view = finder.findRequiredView(source, R.id.fl_select_time, "field 'mFlSelectTime'");
    target.mFlSelectTime = finder.castView(view, R.id.fl_select_time, "field 'mFlSelectTime'");
    // No field takes this row; only its listener keeps a reference to it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.lyt_school, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_grade, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_class, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_repeat, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mLytDate = null;
    target.mTvTitleMsg = null;
    target.mTvSchool = null;
    target.mTvGrade = null;
    target.mTvClass = null;
    target.mTvRepeat = null;
    target.mTvDate = null;
    target.mLoopView = null;
    target.mFlSelectTime = null;
  }
}
