/*
 * Looks up the views of a ResearchDetailActivity layout, stores them in its fields and sends taps
 * on three of them to one onClick method; unbind clears every field it set. A missing id makes
 * findRequiredView fail with an error that names the field, using the quoted text.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;

/**
 * Binds the views of activity_research_detail; tv_study, tv_comment and tv_join go to onClick.
 */
public class ResearchDetailActivity$$ViewBinder<T extends ResearchDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'mTvUser'");
    target.mTvUser = finder.castView(view, R.id.tv_user, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'");
    target.mTvScore = finder.castView(view, R.id.tv_score, "field 'mTvScore'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    // One debouncing listener is shared by tv_study, tv_comment and tv_join; onClick receives the
    // tapped view, so it must tell the three apart by its id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // These three views are both fields and click targets, so each is cast into its field first
    // and then given the shared listener.
    view = finder.findRequiredView(source, R.id.tv_study, "field 'mTvStudy' and method 'onClick'");
    target.mTvStudy = finder.castView(view, R.id.tv_study, "field 'mTvStudy'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_join, "field 'mTvJoin' and method 'onClick'");
    target.mTvJoin = finder.castView(view, R.id.tv_join, "field 'mTvJoin'");
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled, including the three clickable views; their listeners stay
    // attached to the views themselves.
    target.mTitleBar = null;
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvUser = null;
    target.mTvCount = null;
    target.mTvScore = null;
    target.mTvContent = null;
    target.mTvStudy = null;
    target.mTvComment = null;
    target.mTvJoin = null;
  }
}
