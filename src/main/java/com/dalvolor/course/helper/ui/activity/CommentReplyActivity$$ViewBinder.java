/*
 * Binds the reply screen's title bar and text input from their ids into a CommentReplyActivity,
 * casting each view to its field type. Both lookups are required, and unbind sets the two fields
 * back to null.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;

/**
 * des:comment_reply binder
 */
public class CommentReplyActivity$$ViewBinder<T extends CommentReplyActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
    target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtDesc = null;
  }

}
