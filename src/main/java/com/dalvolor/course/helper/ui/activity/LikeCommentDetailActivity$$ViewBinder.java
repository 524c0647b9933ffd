/*
 * Binds the views of LikeCommentDetailActivity by id into its fields and routes taps on tv_like
 * and tv_to_comment to its onClick. Every listed id must be present in the source, because
 * findRequiredView fails the bind when one is missing and its message carries the quoted
 * description. unbind nulls the fields again.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.course.helper.R;

/**
 * Binds the views of activity_like_comment_detail; tv_like and tv_to_comment go to onClick.
 */
public class LikeCommentDetailActivity$$ViewBinder<T extends LikeCommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_username, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_view_count, "field 'mTvViewCount'");
    target.mTvViewCount = finder.castView(view, R.id.tv_view_count, "field 'mTvViewCount'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    // One debouncing listener is shared by both clickable views, so onClick has to tell them apart
    // by view id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // The description names both the field and the method, so a missing tv_like is reported for
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike' and method 'onClick'");
    target.mTvLike = finder.castView(view, R.id.tv_like, "field 'mTvLike'");
    view.setOnClickListener(listener);
    // tv_to_comment only takes the listener and has no field to fill.
    view = finder.findRequiredView(source, R.id.tv_to_comment, "method 'onClick'");
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners set in bind stay on the views.
    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mTvTitle = null;
    target.mIvIcon = null;
    target.mTvUserName = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvViewCount = null;
    target.mMultiStateView = null;
    target.mRvList = null;
    target.mTvLike = null;
  }
}
