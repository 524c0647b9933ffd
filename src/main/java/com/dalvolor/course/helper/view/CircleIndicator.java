/*
 * setViewPager must be called before any dot appears: until then, or while the pager has no
 * adapter, getCount gives 0, the width is padding only and nothing is drawn. The count is read
 * again on each measure and draw, while the highlighted index follows onPageSelected.
 */
package com.dalvolor.course.helper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dalvolor.course.helper.R;

/**
 * 引导页的圆点指示器：一页一个点，当前页的点高亮，跟随 ViewPager 翻页。
 */
public class CircleIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrent;
    private final float mRadius;
    private final float mGap;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes scale with density: a 4 dp radius and a 12 dp gap, so each dot takes a 20 dp cell.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mGap = 12 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Read here because onPageSelected fires only on later changes.
        mCurrent = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                invalidate();
            }
        });
        // The measured width depends on the page count, so layout is requested again.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (getCount() * (2 * mRadius + mGap)) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * mRadius + mGap) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float step = 2 * mRadius + mGap;
        // Centres the row: 3 dots at density 1 give a step of 20 and a row of 60, so in a 100 px
        // view x is 20 + 10 = 30 and the centres lie at 30, 50 and 70.
        float x = (getWidth() - count * step) / 2 + step / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(getResources().getColor(i == mCurrent ? R.color.color_blue : R.color.can_not_operate_color));
            canvas.drawCircle(x + i * step, y, mRadius, mPaint);
        }
    }
}
