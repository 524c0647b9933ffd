// Stand-in for the SwipeBackHelper library: the swipe-back settings of one activity (stored only).
package com.jude.swipbackhelper;

/**
 * The setters only store values that nothing reads, unlike the SwipeBackHelper library, whose page
 * applies them to a swipe-back layout.
 */
public class SwipeBackPage {

    private boolean mEnable = true;
    private int mEdge;
    private float mEdgePercent;
    private float mSensitivity;
    private float mClosePercent;
    private boolean mRelateEnable;
    private int mRelateOffset;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeEdge(int swipeEdge) {
        mEdge = swipeEdge;
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float swipeEdgePercent) {
        mEdgePercent = swipeEdgePercent;
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        mSensitivity = sensitivity;
        return this;
    }

    public SwipeBackPage setClosePercent(float percent) {
        mClosePercent = percent;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        mRelateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        mRelateOffset = offset;
        return this;
    }
}
