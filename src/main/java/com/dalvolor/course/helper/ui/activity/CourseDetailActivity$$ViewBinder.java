/*
 * Fills the course detail screen's three view fields from its layout and clears them again. bind
 * looks up the indicator, course info text and title bar by id as required views, casts each to
 * its field's type and stores it on the target; unbind nulls all three, so the fields are valid
 * only between the two calls.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.tv_course_info, "field 'mTvCourseInfo'");
    target.mTvCourseInfo = finder.castView(view, R.id.tv_course_info, "field 'mTvCourseInfo'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  @Override
  public void unbind(T target) {
    target.magicIndicator = null;
    target.mTvCourseInfo = null;
    target.mTitleBar = null;
  }
}
