/*
 * Shows a full-screen help panel that slides up from the bottom and has a single confirm button.
 * initViewSet inflates course_plan_help, plays the slide-in and makes the button run the animated
 * close. The constructor then replaces that handler with the caller's listener when one is given.
 */
package com.dalvolor.course.helper.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.util.DensityUtil;

import java.util.ArrayList;

public class CourseHelpPopupWindow extends PopupWindow {
	private View mMenuView;
	private TextView mBtnClose;
	private Context mContext;
	private int shareHeight;
	private int translateTime = 500;
	private LinearLayout popLayout;
	private ArrayList<String> mMenuItems;

	public CourseHelpPopupWindow(Context context, View.OnClickListener btnClickListener){
		super(context);
		this.mContext = context;
		initViewSet();
		// A caller-supplied listener fully replaces the built-in close, so the window stays open
		// unless that listener itself closes or dismisses it.
		if(btnClickListener!=null){
			mBtnClose.setOnClickListener(btnClickListener);
		}
	}

	public void initViewSet() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.course_plan_help, null);
		mBtnClose = (TextView) mMenuView.findViewById(R.id.tv_yes);
		popLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
		setContentView(mMenuView);
		// The offset is stored for close, which slides the panel back down by the same amount.
		shareHeight = DensityUtil.dip2px(mContext, 350);
		Animation translateAnimation = new TranslateAnimation(0, 0,
				shareHeight, 0); // 平移
		translateAnimation.setDuration(translateTime);
		popLayout.startAnimation(translateAnimation);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		this.setBackgroundDrawable(dw);
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
	}

	public void close() {
		Animation translateAnimation = new TranslateAnimation(0, 0, 0,
				shareHeight); // 平移
		translateAnimation.setDuration(translateTime);
		popLayout.startAnimation(translateAnimation);
		// The delayed dismiss matches translateTime, so the 500 ms slide-down finishes before the
		// window is removed.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, translateTime);
	}
}
