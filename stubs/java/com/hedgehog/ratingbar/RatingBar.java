// Stand-in for the hedgehog RatingBar library: a row of five stars drawn in code that shows a score and reports taps.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private boolean mClickable = true;
    private OnRatingChangeListener mOnRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        // The attrs go only to LinearLayout, so star count, star size, spacing and colours are
        // fixed here, whereas the hedgehog RatingBar library reads them from XML attributes such
        // as starCount, starImageSize, starEmpty and starFill.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (20 * density);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            StarView star = new StarView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mClickable || !isEnabled()) {
                        return;
                    }
                    setStar(count);
                    if (mOnRatingChangeListener != null) {
                        mOnRatingChangeListener.onRatingChange(count);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = i < STAR_COUNT - 1 ? (int) (4 * density) : 0;
            addView(star, lp);
        }
    }

    /** Shows starCount stars (0 to 5; a fraction fills that part of the next star). */
    public void setStar(float starCount) {
        float star = Math.max(0, Math.min(STAR_COUNT, starCount));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((StarView) getChildAt(i)).setFill(Math.max(0, Math.min(1, star - i)));
        }
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static class StarView extends View {

        private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private float mFill;

        StarView(Context context) {
            super(context);
            mEmptyPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
            mFillPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
        }

        void setFill(float fill) {
            mFill = fill;
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            mPath.reset();
            float outer = Math.min(w, h) / 2f;
            float inner = outer * 0.4f;
            for (int k = 0; k < 10; k++) {
                double angle = Math.toRadians(-90 + k * 36);
                float r = k % 2 == 0 ? outer : inner;
                float x = w / 2f + (float) (r * Math.cos(angle));
                float y = h / 2f + (float) (r * Math.sin(angle));
                if (k == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mEmptyPaint);
            if (mFill > 0) {
                float size = Math.min(getWidth(), getHeight());
                float left = (getWidth() - size) / 2f;
                canvas.save();
                canvas.clipRect(0, 0, left + size * mFill, getHeight());
                canvas.drawPath(mPath, mFillPaint);
                canvas.restore();
            }
        }
    }
}
