/*
 * Connects ResourceDetailActivity's view fields and click handling to its inflated layout. bind
 * looks up each view by resource id in the given source, casts it to the field's declared type and
 * stores it on the target. For six ids, one of them also a field, it attaches a debouncing
 * listener that forwards the click to the target's Onclick. unbind later sets every field that
 * bind filled back to null, so bind must run after the layout exists, and unbind pairs with it
 * when the views are released.
 */
package com.dalvolor.course.helper.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.view.ExpandTextView.ExpandTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.multistateview.MultiStateView;

/**
 * T is bounded by ResourceDetailActivity, so the same binder fills these fields on an instance of
 * that activity or of any subclass of it.
 */
public class ResourceDetailActivity$$ViewBinder<T extends com.dalvolor.course.helper.ui.activity.ResourceDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each assignment replaces it before it is read.
        View view;
        // findRequiredView throws when the id is absent from the layout, and the description
        // string names the field in that error so the broken binding can be traced.
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
        // castView converts the found view to the field's type; if the layout declares a different
        // widget there, the failure message again carries the field description.
        target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.tb_toolbar, "field 'mToolBar'");
        view = finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppBarLayout'");
        target.mAppBarLayout = finder.castView(view, R.id.appbar_layout, "field 'mAppBarLayout'");
        view = finder.findRequiredView(source, R.id.img_top_bg, "field 'mTopBg'");
        target.mTopBg = finder.castView(view, R.id.img_top_bg, "field 'mTopBg'");
        view = finder.findRequiredView(source, R.id.img_cover, "field 'mResourceCover'");
        target.mResourceCover = finder.castView(view, R.id.img_cover, "field 'mResourceCover'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_down, "field 'mTvDown'");
        target.mTvDown = finder.castView(view, R.id.tv_down, "field 'mTvDown'");
        view = finder.findRequiredView(source, R.id.tv_view, "field 'mTvView'");
        target.mTvView = finder.castView(view, R.id.tv_view, "field 'mTvView'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
        target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
        view = finder.findRequiredView(source, R.id.tv_size, "field 'mTvSize'");
        target.mTvSize = finder.castView(view, R.id.tv_size, "field 'mTvSize'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_user, "field 'mTvUser'");
        target.mTvUser = finder.castView(view, R.id.tv_user, "field 'mTvUser'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
        target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
        // The etv view must be the custom ExpandTextView, since the field has that type and the
        // cast would otherwise fail.
        view = finder.findRequiredView(source, R.id.etv, "field 'mExpandTextView'");
        target.mExpandTextView = finder.castView(view, R.id.etv, "field 'mExpandTextView'");
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
        target.mTvDetail = finder.castView(view, R.id.tv_detail, "field 'mTvDetail'");
        view = finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        target.llDetailBottom = finder.castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        view = finder.findRequiredView(source, R.id.img_collection, "field 'mImgCollection'");
        target.mImgCollection = finder.castView(view, R.id.img_collection, "field 'mImgCollection'");
        view = finder.findRequiredView(source, R.id.nsv_scroller, "field 'nsvScroller'");
        target.nsvScroller = finder.castView(view, R.id.nsv_scroller, "field 'nsvScroller'");
        view = finder.findRequiredView(source, R.id.ratingbar, "field 'mRatingBar'");
        target.mRatingBar = finder.castView(view, R.id.ratingbar, "field 'mRatingBar'");
        view = finder.findRequiredView(source, R.id.cl_main, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = finder.castView(view, R.id.cl_main, "field 'mCoordinatorLayout'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        // tv_view_resource is both a field and a click target, so one lookup serves both and its
        // description lists both uses.
        view = finder.findRequiredView(source, R.id.tv_view_resource, "field 'mTvViewResource' and method 'Onclick'");
        target.mTvViewResource = finder.castView(view, R.id.tv_view_resource, "field 'mTvViewResource'");
        // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the
        // previous one has been handled, so a quick double tap does not run Onclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each listener forwards the clicked view itself, because Onclick tells the
                // buttons apart by view id.
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_load, "field 'mTvLoad'");
        target.mTvLoad = finder.castView(view, R.id.tv_load, "field 'mTvLoad'");
        // The back image and the four bottom-bar icons have no field; they are looked up only to
        // attach the click forwarding.
        view = finder.findRequiredView(source, R.id.img_bak, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_detail_bottom_download, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_detail_bottom_collect, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_detail_bottom_comment, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_detail_bottom_share, "method 'Onclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mMultiStateView = null;
        target.mRvList = null;
        target.mToolBar = null;
        target.mAppBarLayout = null;
        target.mTopBg = null;
        target.mResourceCover = null;
        target.mTvTitle = null;
        target.mTvDown = null;
        target.mTvView = null;
        target.mTvType = null;
        target.mTvSize = null;
        target.mTvTime = null;
        target.mTvUser = null;
        target.mTvTotal = null;
        target.mExpandTextView = null;
        target.mTvDetail = null;
        target.llDetailBottom = null;
        target.mImgCollection = null;
        target.nsvScroller = null;
        target.mRatingBar = null;
        target.mCoordinatorLayout = null;
        target.mRefreshLayout = null;
        target.mTvViewResource = null;
        target.mTvLoad = null;
    }
}
