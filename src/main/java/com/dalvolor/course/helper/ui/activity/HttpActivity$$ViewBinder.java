/*
 * Binds the message text view into HttpActivity by id, failing through findRequiredView if the
 * layout lacks it, and clears the field again in unbind.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class HttpActivity$$ViewBinder<T extends HttpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'mTvMsg'");
    target.mTvMsg = finder.castView(view, R.id.tv_msg, "field 'mTvMsg'");
  }

  @Override
  public void unbind(T target) {
    target.mTvMsg = null;
  }
}
