package com.dalvolor.course.helper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.dalvolor.course.helper.R;

/**
 * EditText that draws a count/max counter in its bottom-right corner and caps input at the maximum
 * length.
 */
public class WordCountEditText extends AppCompatEditText {
    private EditText edit;
    private Context mContext;
    //默认最大可输入字符数
    private int numLength = 200;
    //默认字号
    private int numSize = 40;
    private int editWidth;
    private int editHeight;
    private String numStr;
    //文字大小及颜色
    private Paint mPaint;
    private Rect mBound;

    public WordCountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        edit = this;
        // Read by their WordCountEditText styleable indexes.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.WordCountEditText);
        //从定义属性中取得最大输入值
        numLength = typedArray.getInteger(R.styleable.WordCountEditText_wc_max_length, 200);
        //从定义属性中取得文字字号
        numSize = (int) typedArray.getDimension(R.styleable.WordCountEditText_wc_text_size, 40);
        // Text bounds are measured once from this starting string, so later counts like "123/200"
        // are placed with the width of "0  /200".
        numStr = "0  /"+numLength;
        typedArray.recycle();

        //设置最大输入
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(numLength)});
        mPaint = new Paint();
        int colorGray = getResources().getColor(R.color.desc_color);
        mPaint.setColor(colorGray);

        mPaint.setTextSize(numSize);
        mBound = new Rect();
        mPaint.getTextBounds(numStr, 0, numStr.length(), mBound);

        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // Size is read once after the first layout; until then both are 0 and the counter is drawn
        // off-screen at negative offsets.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                edit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                editWidth = edit.getWidth();
                editHeight = edit.getHeight();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Offsets in pixels: width 600 and text width 80 give x 510; y is the baseline, so the
        // text sits above height minus bound height minus 5. The width is read on every draw, so
        // the counter follows the edge after a relayout.
        editWidth = getWidth();
        canvas.drawText(numStr, editWidth - mBound.width() - 10, editHeight - mBound.height() - 5, mPaint);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Height is refreshed on each edit because a growing multiline field gets taller; onDraw
        // reads the width.
        editHeight = getHeight();
        int num = text.length();
        numStr = num+"/"+numLength;
        postInvalidate();
        invalidate();
    }

    //设置提示文字
    public void setEditHint(String str){
        edit.setHint(str);
        requestLayout();
    }
}
