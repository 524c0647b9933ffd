/*
 * Binds the homework-publishing screen's views into its activity's fields and sends their events
 * back to the activity. bind looks up each view by resource id through the Finder, casts it into
 * the matching field, and attaches listeners to the four checkboxes and the completion-time row.
 * Those listeners forward to the activity's onCheckedChanged and onClick. unbind clears the same
 * twelve fields, so bind has to run before any field or handler is used.
 */
package com.dalvolor.course.helper.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.WordCountEditText;
import com.weigan.loopview.LoopView;

/**
 * T is bounded to AddHomeWorkActivity, so the binder can write that activity's package-private
 * fields and call its handlers directly.
 */
public class AddHomeWorkActivity$$ViewBinder<T extends AddHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable holds each looked-up view until it is cast into its field or given a
    // listener.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.loopView, "field 'mLoopView'");
    target.mLoopView = finder.castView(view, R.id.loopView, "field 'mLoopView'");
    view = finder.findRequiredView(source, R.id.rv_class_student, "field 'mRvClassStudent'");
    target.mRvClassStudent = finder.castView(view, R.id.rv_class_student, "field 'mRvClassStudent'");
    view = finder.findRequiredView(source, R.id.lyt_student, "field 'mLytStudent'");
    target.mLytStudent = finder.castView(view, R.id.lyt_student, "field 'mLytStudent'");
    // The description names both the field and the handler because this view feeds both, so a
    // missing view is reported with both names.
    view = finder.findRequiredView(source, R.id.cbx_assignment, "field 'mCbxAssignment' and method 'onCheckedChanged'");
    target.mCbxAssignment = finder.castView(view, R.id.cbx_assignment, "field 'mCbxAssignment'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cbx_tomorrow, "field 'mCbxTomorrow' and method 'onCheckedChanged'");
    target.mCbxTomorrow = finder.castView(view, R.id.cbx_tomorrow, "field 'mCbxTomorrow'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cbx_adviser, "field 'mCbxAdviser' and method 'onCheckedChanged'");
    target.mCbxAdviser = finder.castView(view, R.id.cbx_adviser, "field 'mCbxAdviser'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cbx_parent, "field 'mCbxParent' and method 'onCheckedChanged'");
    target.mCbxParent = finder.castView(view, R.id.cbx_parent, "field 'mCbxParent'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_time_picker, "field 'mFlTimePicker'");
    target.mFlTimePicker = finder.castView(view, R.id.fl_time_picker, "field 'mFlTimePicker'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'mEtText'");
    target.mEtText = finder.castView(view, R.id.et_text, "field 'mEtText'");
    view = finder.findRequiredView(source, R.id.lyt_complete_time, "field 'mLytCompleteTime' and method 'onClick'");
    target.mLytCompleteTime = finder.castView(view, R.id.lyt_complete_time, "field 'mLytCompleteTime'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap opens the
    // completion-time picker only once; doClick is where the forwarded click lands.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'mTvCompleteTime'");
    target.mTvCompleteTime = finder.castView(view, R.id.tv_complete_time, "field 'mTvCompleteTime'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is nulled here in the same order. The listeners set on the views
    // are not detached by this method.
    target.mTitleBar = null;
    target.mLoopView = null;
    target.mRvClassStudent = null;
    target.mLytStudent = null;
    target.mCbxAssignment = null;
    target.mCbxTomorrow = null;
    target.mCbxAdviser = null;
    target.mCbxParent = null;
    target.mFlTimePicker = null;
    target.mEtText = null;
    target.mLytCompleteTime = null;
    target.mTvCompleteTime = null;
  }
}
