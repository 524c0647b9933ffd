/*
 * Binds the four views of the subject screen into ModifySubjectActivity: the title bar, the
 * subject list, the text showing the chosen semester, and the multi-state container that switches
 * between loading, content, empty and error views. Each lookup uses findRequiredView, so a layout
 * missing any of these ids fails at bind time. unbind nulls all four fields.
 */
package com.dalvolor.course.helper.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

public class ModifySubjectActivity$$ViewBinder<T extends ModifySubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_select_info, "field 'mTvSelectInfo'");
    target.mTvSelectInfo = finder.castView(view, R.id.tv_select_info, "field 'mTvSelectInfo'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mRvList = null;
    target.mTvSelectInfo = null;
    target.mMultiStateView = null;
  }
}
