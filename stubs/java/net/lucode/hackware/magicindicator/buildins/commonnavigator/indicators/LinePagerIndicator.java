// Stand-in for the MagicIndicator library: a coloured line under the selected tab title that follows page scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's content (here the title view, whose content fills it). */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is setLineWidth() wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private List<Integer> mColors = new ArrayList<>();
    private List<View> mTitleViews = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews.isEmpty()) {
            return;
        }
        View current = mTitleViews.get(Math.min(Math.max(mPosition, 0), mTitleViews.size() - 1));
        View next = mTitleViews.get(Math.min(Math.max(mPosition + 1, 0), mTitleViews.size() - 1));
        float left = left(current) + (left(next) - left(current)) * mPositionOffset;
        float right = right(current) + (right(next) - right(current)) * mPositionOffset;
        // Unlike the MagicIndicator library, which blends the colours of the current and the next
        // page by the scroll offset, this stub paints the current page's colour unblended.
        mPaint.setColor(mColors.isEmpty() ? Color.BLUE : mColors.get(Math.max(mPosition, 0) % mColors.size()));
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float left(View title) {
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() - mLineWidth) / 2 : title.getLeft();
    }

    private float right(View title) {
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() + mLineWidth) / 2 : title.getRight();
    }
}
