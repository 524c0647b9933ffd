/*
 * Finds each view EvaluateDetailActivity needs in its layout by id and stores it in the matching
 * field of the target. unbind clears those fields again. bind has to run after the activity's
 * layout is set, because findRequiredView fails on any missing id. Its error names the field
 * through the quoted description string, such as "field 'mTitleBar'".
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class EvaluateDetailActivity$$ViewBinder<T extends com.dalvolor.course.helper.ui.activity.EvaluateDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_name, "field 'mTvEvaluateName'");
    target.mTvEvaluateName = finder.castView(view, R.id.tv_evaluate_name, "field 'mTvEvaluateName'");
    view = finder.findRequiredView(source, R.id.item_icon, "field 'mIVEvaluateIcon'");
    target.mIVEvaluateIcon = finder.castView(view, R.id.item_icon, "field 'mIVEvaluateIcon'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvEvaluateTime'");
    target.mTvEvaluateTime = finder.castView(view, R.id.tv_time, "field 'mTvEvaluateTime'");
    view = finder.findRequiredView(source, R.id.tv_publish_name, "field 'mTvPublishName'");
    target.mTvPublishName = finder.castView(view, R.id.tv_publish_name, "field 'mTvPublishName'");
    view = finder.findRequiredView(source, R.id.tv_eval_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_eval_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.winning_number, "field 'mTvWinningNumber'");
    target.mTvWinningNumber = finder.castView(view, R.id.winning_number, "field 'mTvWinningNumber'");
  }

  @Override
  public void unbind(T target) {
    // Resets the eight fields that bind filled. After this, any use of them from the activity sees
    // null instead of a view of the old layout.
    target.mTitleBar = null;
    target.mRvList = null;
    target.mTvEvaluateName = null;
    target.mIVEvaluateIcon = null;
    target.mTvEvaluateTime = null;
    target.mTvPublishName = null;
    target.mTvContent = null;
    target.mTvWinningNumber = null;
  }
}
