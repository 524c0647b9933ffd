/*
 * Connects AnswerDetailActivity to its layout for ButterKnife. bind looks up each view by resource
 * id, casts it to the type of the matching activity field and stores it there. It then sets
 * debounced click listeners on three layouts, and all of them call the activity's single onClick.
 * unbind clears the same sixteen fields so the activity no longer holds those views. bind has to
 * run after the activity's content view is set, because every lookup searches the given source for
 * ids from that layout.
 */
package com.dalvolor.course.helper.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;
import com.multistateview.MultiStateView;

public class AnswerDetailActivity$$ViewBinder<T extends com.dalvolor.course.helper.ui.activity.AnswerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // a layout missing any of these ids stops binding at that point instead of leaving a null
    // field. castView fails the same way if the view's class does not match the field's type. For
    // example, it fails if ll_view is not a TextView.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_username, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'mTvUserRole'");
    target.mTvUserRole = finder.castView(view, R.id.tv_role, "field 'mTvUserRole'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'mLlDetail'");
    target.mLlDetail = finder.castView(view, R.id.ll_detail, "field 'mLlDetail'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree'");
    target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    view = finder.findRequiredView(source, R.id.tv_against, "field 'mTvAgainst'");
    target.mTvAgainst = finder.castView(view, R.id.tv_against, "field 'mTvAgainst'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, R.id.rv_list, "field 'mCommentList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.nsv_scroller, "field 'nsvScroller'");
    target.nsvScroller = finder.castView(view, R.id.nsv_scroller, "field 'nsvScroller'");
    view = finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    target.llDetailBottom = finder.castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
    view = finder.findRequiredView(source, R.id.cl_main, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.cl_main, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.ll_view, "field 'mView'");
    target.mView = finder.castView(view, R.id.ll_view, "field 'mView'");
    // The three click targets are not kept in fields, and the activity tells them apart by view id
    // inside onClick. DebouncingOnClickListener suppresses rapid repeated clicks, so a quick
    // double tap on agree or against sends one call to onClick, not two.
    view = finder.findRequiredView(source, R.id.lyt_agree, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_against, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt__comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the sixteen bound fields are nulled. The click listeners attached in bind are not removed
   * here and stay set on their views.
   */
  @Override
  public void unbind(T target) {
    target.mMultiStateView = null;
    target.mTitleBar = null;
    target.mTvTitle = null;
    target.mIvIcon = null;
    target.mTvUserName = null;
    target.mTvUserRole = null;
    target.mTvContent = null;
    target.mLlDetail = null;
    target.mTvAgree = null;
    target.mTvAgainst = null;
    target.mCommentList = null;
    target.mRefreshLayout = null;
    target.nsvScroller = null;
    target.llDetailBottom = null;
    target.mCoordinatorLayout = null;
    target.mView = null;
  }
}
