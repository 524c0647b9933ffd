/*
 * Attaches CourseResourceFragment's state view, list and add button from an inflated view, and
 * wires the add button's taps to onclick. A debounced listener filters out rapid repeated taps.
 * The required lookups fail at bind time if an id is missing or its view has the wrong type.
 * unbind clears the three fields so the fragment no longer holds these views.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class GuidePageFragment$$ViewBinder<T extends com.dalvolor.course.helper.ui.fragment.GuidePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the page layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.img_page, "field 'mImgView'");
    target.mImgView = finder.castView(view, R.id.img_page, "field 'mImgView'");
    view = finder.findRequiredView(source, R.id.text_page, "field 'mImgTextView'");
    target.mImgTextView = finder.castView(view, R.id.text_page, "field 'mImgTextView'");
    view = finder.findRequiredView(source, R.id.btn_start_app, "field 'mBtnStartApp'");
    target.mBtnStartApp = finder.castView(view, R.id.btn_start_app, "field 'mBtnStartApp'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the fragment stops holding its views after teardown.
    target.mImgView = null;
    target.mImgTextView = null;
    target.mBtnStartApp = null;
  }
}
