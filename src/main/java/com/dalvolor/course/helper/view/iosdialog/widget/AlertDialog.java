package com.dalvolor.course.helper.view.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvolor.course.helper.R;

/**
 * 确认对话框：标题、取消和确认两个按钮，界面在代码里构建。
 * 用法：new AlertDialog(ctx).builder().setTitle(..).setPositiveButton(..).setNegativeButton(..).show()
 */
public class AlertDialog {
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitleTv;
    private TextView mNegBtn;
    private TextView mPosBtn;
    private View mBtnLine;

    public AlertDialog(Context context) {
        mContext = context;
    }

    public AlertDialog builder() {
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mContext.getResources().getColor(R.color.white));
        bg.setCornerRadius(8 * density);
        root.setBackgroundDrawable(bg);

        mTitleTv = text(17, R.color.color_black);
        mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleTv.setPadding(pad, pad + pad / 2, pad, pad / 2);
        root.addView(mTitleTv);

        View line = new View(mContext);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLp.topMargin = pad / 2;
        root.addView(line, lineLp);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mNegBtn = text(16, R.color.desc_color);
        mPosBtn = text(16, R.color.color_blue);
        mBtnLine = new View(mContext);
        mBtnLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
        int btnH = (int) (46 * density);
        buttons.addView(mNegBtn, new LinearLayout.LayoutParams(0, btnH, 1));
        buttons.addView(mBtnLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(mPosBtn, new LinearLayout.LayoutParams(0, btnH, 1));
        root.addView(buttons);
        mNegBtn.setVisibility(View.GONE);
        mBtnLine.setVisibility(View.GONE);
        mPosBtn.setText("确定");
        mPosBtn.setOnClickListener(dismissThen(null));

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView text(int sp, int colorRes) {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(mContext.getResources().getColor(colorRes));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private View.OnClickListener dismissThen(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }

    public AlertDialog setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        mPosBtn.setText(text == null || text.length() == 0 ? "确定" : text);
        mPosBtn.setOnClickListener(dismissThen(listener));
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        mNegBtn.setText(text == null || text.length() == 0 ? "取消" : text);
        mNegBtn.setOnClickListener(dismissThen(listener));
        mNegBtn.setVisibility(View.VISIBLE);
        mBtnLine.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
