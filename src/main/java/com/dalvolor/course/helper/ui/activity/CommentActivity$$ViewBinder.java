/*
 * Binds CommentActivity's six view fields to their views by id and releases them again. bind looks
 * each id up in source and casts the view to the field's type; unbind sets every field back to
 * null so the activity no longer holds its views.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rtb_score, "field 'mRtbScore'");
    target.mRtbScore = finder.castView(view, R.id.rtb_score, "field 'mRtbScore'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
    target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
    view = finder.findRequiredView(source, R.id.tv_score_warn, "field 'mTvScoreWarn'");
    target.mTvScoreWarn = finder.castView(view, R.id.tv_score_warn, "field 'mTvScoreWarn'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'mLlScore'");
    target.mLlScore = finder.castView(view, R.id.ll_score, "field 'mLlScore'");
  }

  @Override
  public void unbind(T target) {
    target.mRtbScore = null;
    target.mTitleBar = null;
    target.mEtDesc = null;
    target.mTvScoreWarn = null;
    target.mScrollView = null;
    target.mLlScore = null;
  }
}
