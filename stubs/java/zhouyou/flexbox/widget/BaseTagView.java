// Stand-in for the FlexboxUtils library: one tag, a TextView built in code, with a default and a selected look.
package zhouyou.flexbox.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import zhouyou.flexbox.interfaces.TagWithListener;

public class BaseTagView<T> extends FrameLayout implements View.OnClickListener {

    public TextView textView;
    private T mItem;
    private boolean mItemSelected;
    private int mItemDefaultDrawable;
    private int mItemSelectDrawable;
    private int mItemDefaultTextColor = Color.DKGRAY;
    private int mItemSelectTextColor = Color.WHITE;
    private TagWithListener<T> mListener;

    public BaseTagView(Context context) {
        this(context, null);
    }

    public BaseTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padH = (int) (14 * context.getResources().getDisplayMetrics().density);
        int padV = (int) (6 * context.getResources().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setPadding(padH, padV, padH, padV);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        applyState();
    }

    public TextView getTextView() {
        return textView;
    }

    public void setItem(T item) {
        mItem = item;
        textView.setText(item == null ? "" : item.toString());
    }

    public T getItem() {
        return mItem;
    }

    public void setItemSelected(boolean selected) {
        mItemSelected = selected;
        applyState();
    }

    public boolean isItemSelected() {
        return mItemSelected;
    }

    public void setItemDefaultDrawable(int drawable) {
        mItemDefaultDrawable = drawable;
        applyState();
    }

    public void setItemSelectDrawable(int drawable) {
        mItemSelectDrawable = drawable;
        applyState();
    }

    public void setItemDefaultTextColor(int color) {
        mItemDefaultTextColor = color;
        applyState();
    }

    public void setItemSelectTextColor(int color) {
        mItemSelectTextColor = color;
        applyState();
    }

    public void setListener(TagWithListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onItemSelect(mItem);
        }
    }

    private void applyState() {
        int drawable = mItemSelected ? mItemSelectDrawable : mItemDefaultDrawable;
        if (drawable != 0) {
            textView.setBackgroundResource(drawable);
        } else {
            textView.setBackgroundColor(mItemSelected ? Color.rgb(0x3C, 0xB9, 0x71) : Color.rgb(0xEE, 0xEE, 0xEE));
        }
        textView.setTextColor(mItemSelected ? mItemSelectTextColor : mItemDefaultTextColor);
        setSelected(mItemSelected);
    }
}
