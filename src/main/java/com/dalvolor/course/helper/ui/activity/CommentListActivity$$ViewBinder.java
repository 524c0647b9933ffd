/*
 * Wires the comment list screen's views into a CommentListActivity. bind finds each of the five
 * views by its id in the given source and casts it to the field's type before assigning it. unbind
 * clears the same five fields to null. Every lookup is required, so a layout missing one of these
 * ids fails at bind time rather than later.
 */
package com.dalvolor.course.helper.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.CustomTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.multistateview.MultiStateView;

/**
 * des:comment_list binder
 */
public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name appears in the exception ButterKnife raises when the id is absent
        // or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
        target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
        view = finder.findRequiredView(source, R.id.ratingbar, "field 'mRtbScore'");
        target.mRtbScore = finder.castView(view, R.id.ratingbar, "field 'mRtbScore'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mMultiStateView = null;
        target.mRtbScore = null;
        target.mRvList = null;
        target.mTitleBar = null;
        target.mRefreshLayout = null;
    }

}
