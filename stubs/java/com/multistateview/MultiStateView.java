// Stand-in for the multi-state view library: shows either its content child or the view of a loading, empty, error or network-error state.
package com.multistateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The content view is the first child (the one given in XML). The state views come from the layouts named by the XML
 * attributes msv_loadingView, msv_emptyView, msv_errorView and msv_networkErrorView (declared in res/values/attrs.xml);
 * each is inflated the first time its state is shown or asked for. msv_viewState sets the first state (default content).
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState { CONTENT, LOADING, EMPTY, ERROR, NETWORK_ERROR }

    /** The states by their msv_viewState enum value (content=0, error=1, empty=2, loading=3, network_error=4). */
    private static final ViewState[] XML_STATES = {
            ViewState.CONTENT, ViewState.ERROR, ViewState.EMPTY, ViewState.LOADING, ViewState.NETWORK_ERROR};

    private final int[] mLayouts = new int[ViewState.values().length];
    private final View[] mStateViews = new View[ViewState.values().length];
    private View mContentView;
    private ViewState mViewState = ViewState.CONTENT;
    private boolean mAddingStateView;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("msv_loadingView".equals(name)) {
                mLayouts[ViewState.LOADING.ordinal()] = attrs.getAttributeResourceValue(i, 0);
            } else if ("msv_emptyView".equals(name)) {
                mLayouts[ViewState.EMPTY.ordinal()] = attrs.getAttributeResourceValue(i, 0);
            } else if ("msv_errorView".equals(name)) {
                mLayouts[ViewState.ERROR.ordinal()] = attrs.getAttributeResourceValue(i, 0);
            } else if ("msv_networkErrorView".equals(name)) {
                mLayouts[ViewState.NETWORK_ERROR.ordinal()] = attrs.getAttributeResourceValue(i, 0);
            } else if ("msv_viewState".equals(name)) {
                int state = attrs.getAttributeIntValue(i, 0);
                if (state >= 0 && state < XML_STATES.length) {
                    mViewState = XML_STATES[state];
                }
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mAddingStateView && mContentView == null) {
            mContentView = child;
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(mViewState);
    }

    public void setViewState(ViewState state) {
        mViewState = state;
        if (state != ViewState.CONTENT) {
            getView(state);
        }
        if (mContentView != null) {
            mContentView.setVisibility(state == ViewState.CONTENT ? VISIBLE : GONE);
        }
        for (int i = 0; i < mStateViews.length; i++) {
            if (mStateViews[i] != null) {
                mStateViews[i].setVisibility(i == state.ordinal() ? VISIBLE : GONE);
            }
        }
    }

    /** The view shown for state; a state view is inflated (hidden unless it is the current state) on first request. */
    public View getView(ViewState state) {
        if (state == ViewState.CONTENT) {
            return mContentView;
        }
        View view = mStateViews[state.ordinal()];
        if (view == null) {
            int layout = mLayouts[state.ordinal()];
            if (layout != 0) {
                view = LayoutInflater.from(getContext()).inflate(layout, this, false);
            } else if (state == ViewState.LOADING) {
                view = new ProgressBar(getContext());
                view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                view = new FrameLayout(getContext());
            }
            view.setVisibility(state == mViewState ? VISIBLE : GONE);
            mStateViews[state.ordinal()] = view;
            mAddingStateView = true;
            addView(view);
            mAddingStateView = false;
        }
        return view;
    }
}
