// Stand-in for the LoopView library: a wheel picker drawn in code; dragging or tapping a row settles on an item and reports it.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final int mTouchSlop;
    private List<String> mItems = new ArrayList<>();
    private boolean mLoop = true;
    private int mSelectedIndex;
    private float mOffset;
    private float mDownY;
    private float mLastY;
    private OnItemSelectedListener mListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mOuterPaint.setTextSize(textSize);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setColor(Color.rgb(0xAF, 0xAF, 0xAF));
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(Color.rgb(0x31, 0x31, 0x31));
        mLinePaint.setColor(Color.rgb(0xD5, 0xD5, 0xD5));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setItems(List<String> items) {
        mItems = items == null ? new ArrayList<String>() : items;
        if (mSelectedIndex >= mItems.size()) {
            mSelectedIndex = 0;
        }
        invalidate();
    }

    public void setNotLoop() {
        mLoop = false;
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        mSelectedIndex = Math.max(0, initPosition);
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        float h = getHeight() / (float) VISIBLE_ITEMS;
        return h > 0 ? h : mCenterPaint.getTextSize() * 2;
    }

    private void settle(int index) {
        int count = mItems.size();
        if (count == 0) {
            return;
        }
        mSelectedIndex = mLoop ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        mOffset = 0;
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(mSelectedIndex);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                invalidate();
                return true;
            // A drag settles on the nearest row as soon as the finger lifts, with no fling
            // momentum, unlike the LoopView library, which keeps the wheel turning after a fling.
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    // A tap on a row above or below the centre selects that row.
                    int row = (int) Math.floor(event.getY() / itemHeight()) - VISIBLE_ITEMS / 2;
                    settle(mSelectedIndex + row);
                } else {
                    settle(mSelectedIndex - Math.round(mOffset / itemHeight()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(mSelectedIndex - Math.round(mOffset / itemHeight()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
        int count = mItems.size();
        if (count == 0) {
            return;
        }
        int shift = (int) (mOffset / itemHeight);
        float rest = mOffset - shift * itemHeight;
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = mSelectedIndex - shift + row;
            if (mLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + row * itemHeight + rest;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? mCenterPaint : mOuterPaint;
            canvas.drawText(mItems.get(index), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }
}
