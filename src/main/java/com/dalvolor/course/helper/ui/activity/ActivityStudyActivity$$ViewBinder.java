/*
 * Binds ActivityStudyActivity's title bar, title and content editors and title word count to views
 * found in source, and nulls them on unbind. Each view is looked up as required, so a layout
 * lacking any of these ids fails at bind. The field mEtContent is bound to the view with id
 * et_text.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.WordCountEditText;

public class ActivityStudyActivity$$ViewBinder<T extends ActivityStudyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_text, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_title_word_num, "field 'mTvTitleWordNum'");
    target.mTvTitleWordNum = finder.castView(view, R.id.tv_title_word_num, "field 'mTvTitleWordNum'");
  }

  /**
   * Unbinding releases the four view references held by the activity.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mTvTitleWordNum = null;
  }
}
