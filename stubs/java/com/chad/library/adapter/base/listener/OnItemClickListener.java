// Stand-in for the BaseRecyclerViewAdapterHelper library: item tap and long-press detection on a RecyclerView.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    dispatch(e, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    dispatch(e, true);
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        // Never takes the gesture over, so the item's own child views still get their clicks.
        return false;
    }

    /**
     * Any single tap inside a row reports an item click here, even on a child view, whereas the
     * library routes taps on views registered for child clicks to a separate child-click callback.
     */
    private void dispatch(MotionEvent e, boolean longPress) {
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        int position = mRecyclerView.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        if (longPress) {
            onSimpleItemLongClick(adapter, child, position);
        } else {
            onSimpleItemClick(adapter, child, position);
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
