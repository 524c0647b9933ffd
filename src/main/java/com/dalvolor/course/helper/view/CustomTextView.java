/*
 * The constructor builds every child view in code, fills them from styled attributes, then routes
 * each click to a listener that is never null, so callers override only the callbacks they need.
 * The side groups are pinned to the parent's edges and the title is centred over the whole bar,
 * not between the groups; long titles end in an ellipsis at 220 dp.
 */
package com.dalvolor.course.helper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvolor.course.helper.R;

/**
 * 标题栏：左图标 + 左文字，中间标题，右文字 + 右图标。左图标默认是返回箭头（ctv_showLeftImg=false 隐藏），右图标设置了才显示。
 * XML 属性见 attrs.xml 的 CustomTextView。
 */
public class CustomTextView extends RelativeLayout {
    private ImageView mLeftIV;
    private TextView mLeftTv;
    private TextView mCenterTv;
    private TextView mRightTv;
    private ImageView mRightIV;
    /**
     * Starts as a default with empty callbacks, so clicks before setOnTextViewClickListener do
     * nothing rather than fail.
     */
    private OnTextViewClickListener mListener = new OnTextViewClickListener();

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        setMinimumHeight(dp(48));
        // A background from XML or a style is kept; only a bar without one turns white.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.white));
        }

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        mLeftIV = new ImageView(context);
        mLeftIV.setPadding(pad, pad, pad, pad);
        // Set on the view, so it is also read for a custom left icon, not only the arrow.
        mLeftIV.setContentDescription("返回");
        left.addView(mLeftIV);
        mLeftTv = newText(context, 15);
        left.addView(mLeftTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(left, lp);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        mRightTv = newText(context, 15);
        right.addView(mRightTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mRightIV = new ImageView(context);
        mRightIV.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Keeps the right icon 4 dp off the bar's edge beyond its own 12 dp padding.
        ivLp.rightMargin = dp(4);
        right.addView(mRightIV, ivLp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, lp);

        // Added last, so where it overlaps a side group it is drawn on top.
        mCenterTv = newText(context, 18);
        mCenterTv.setMaxWidth(dp(220));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mCenterTv, lp);

        // Each text and the right image accept two attribute names; the camelCase one wins when
        // both are set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        Drawable leftImg = a.getDrawable(R.styleable.CustomTextView_ctv_left_img);
        if (leftImg == null) {
            leftImg = getResources().getDrawable(R.mipmap.title_back);
        }
        setImg(mLeftIV, a.getBoolean(R.styleable.CustomTextView_ctv_showLeftImg, true) ? leftImg : null);
        Drawable rightImg = a.getDrawable(R.styleable.CustomTextView_ctv_rightImg);
        setImg(mRightIV, rightImg != null ? rightImg : a.getDrawable(R.styleable.CustomTextView_ctv_right_img));
        mLeftTv.setText(text(a, R.styleable.CustomTextView_ctv_leftText, R.styleable.CustomTextView_ctv_left_text));
        mCenterTv.setText(text(a, R.styleable.CustomTextView_ctv_centerText, R.styleable.CustomTextView_ctv_center_text));
        mRightTv.setText(text(a, R.styleable.CustomTextView_ctv_rightText, R.styleable.CustomTextView_ctv_right_text));
        // Recycled once every value is read; the array must not be used after this.
        a.recycle();

        mLeftIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read at click time, so a listener set later still gets the click.
                mListener.OnLeftImgClick();
            }
        });
        mLeftTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnLeftTvClick();
            }
        });
        mCenterTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnCenterTvClick();
            }
        });
        mRightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnRightTvClick();
            }
        });
        mRightIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnRightImgClick();
            }
        });
    }

    private TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(getResources().getColor(R.color.color_black));
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    /**
     * Returns the text at index, or at alias when index is unset; null when neither is set, which
     * setText shows as empty.
     */
    private static CharSequence text(TypedArray a, int index, int alias) {
        CharSequence t = a.getText(index);
        return t != null ? t : a.getText(alias);
    }

    /**
     * GONE rather than INVISIBLE, so a missing icon leaves no space and the text beside it moves
     * to the bar's edge.
     */
    private void setImg(ImageView iv, Drawable d) {
        iv.setImageDrawable(d);
        iv.setVisibility(d == null ? GONE : VISIBLE);
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 12 dp at density 1.33 is 15.96 px, and adding 0.5 before
        // the cast gives 16 rather than 15.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView getCenterTv() {
        return mCenterTv;
    }

    public TextView getLeftTv() {
        return mLeftTv;
    }

    public TextView getRightTv() {
        return mRightTv;
    }

    public ImageView getLeftIV() {
        return mLeftIV;
    }

    public ImageView getRightIV() {
        return mRightIV;
    }

    /**
     * A null drawable hides the right icon again.
     */
    public void setRightImg(Drawable drawable) {
        setImg(mRightIV, drawable);
    }

    public void setOnTextViewClickListener(OnTextViewClickListener listener) {
        // Null restores the empty default, so the click handlers never meet a null listener.
        mListener = listener == null ? new OnTextViewClickListener() : listener;
    }

    /**
     * 标题栏点击回调，按需覆盖。
     */
    public static class OnTextViewClickListener {
        public void OnLeftImgClick() {
        }

        public void OnLeftTvClick() {
        }

        public void OnRightTvClick() {
        }

        public void OnRightImgClick() {
        }

        public void OnCenterTvClick() {
        }
    }
}
