package com.dalvolor.course.helper.view.ExpandTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvolor.course.helper.R;

/**
 * 可展开的长文本：收起时显示 3 行，点“展开”/“收起”切换。
 */
public class ExpandTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;
    private TextView mContentTv;
    private TextView mToggleTv;
    private boolean mExpanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentTv = new TextView(context);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentTv.setTextColor(getResources().getColor(R.color.color_black));
        addView(mContentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggleTv = new TextView(context);
        mToggleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggleTv.setTextColor(getResources().getColor(R.color.color_blue));
        mToggleTv.setGravity(Gravity.END);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        mToggleTv.setPadding(0, pad, 0, pad);
        addView(mToggleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                show();
            }
        });
        show();
    }

    public void setContent(String content) {
        mContentTv.setText(content);
        mExpanded = false;
        show();
    }

    private void show() {
        mContentTv.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mToggleTv.setText(mExpanded ? "收起" : "展开");
    }
}
