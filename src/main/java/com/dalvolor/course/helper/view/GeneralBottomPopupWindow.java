/*
 * Shows a full-screen popup that slides a list of plain strings up from the bottom. The
 * constructor stores the strings and calls initViewSet, which inflates grade_popupwindow_item,
 * binds the list through initMenu, plays the slide-in and sets up closing. The caller's item
 * listener is attached only afterwards. Tapping the close button dismisses at once, while touching
 * the content view slides the panel down and then dismisses.
 */
package com.dalvolor.course.helper.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.GeneralBottomPopWindowAdapter;
import com.dalvolor.course.helper.util.DensityUtil;

import java.util.ArrayList;

public class GeneralBottomPopupWindow extends PopupWindow {
	private ListView mListview;
	private View mMenuView;
	private TextView mBtnClose;
	private Context mContext;
	private int shareHeight;
	private int translateTime = 500;
	private LinearLayout popLayout;
	private ArrayList<String> mMenuItems;
	private int mTextColor;

	public GeneralBottomPopupWindow(Context context, ArrayList<String> itemList, AdapterView.OnItemClickListener itemsOnClick) {
		super(context);
		this.mContext = context;
		this.mMenuItems = itemList;
		initViewSet();
		// Without a listener, taps on items do nothing, since initMenu sets none.
		if(itemsOnClick!=null){
			mListview.setOnItemClickListener(itemsOnClick);
		}
	}

	public void initViewSet() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.grade_popupwindow_item, null);
		mListview = (ListView) mMenuView.findViewById(R.id.listview);
		mBtnClose = (TextView) mMenuView.findViewById(R.id.tv_close_btn);
		popLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
		initMenu();
		setContentView(mMenuView);
		// This is computed after the content view is set, and close reuses it as the slide-down
		// distance.
		shareHeight = DensityUtil.dip2px(mContext, 350);
		Animation translateAnimation = new TranslateAnimation(0, 0, shareHeight, 0); // 平移
		translateAnimation.setDuration(translateTime);
		popLayout.startAnimation(translateAnimation);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		this.setBackgroundDrawable(dw);
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// The touch is consumed with true and routed to the animated close instead of dismissing
		// right away.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				close();
				return true;
			}
		});
	}

	public void close() {
		Animation translateAnimation = new TranslateAnimation(0, 0, 0, shareHeight); // 平移
		translateAnimation.setDuration(translateTime);
		popLayout.startAnimation(translateAnimation);
		// The Handler posts dismiss after translateTime milliseconds, the same length as the
		// animation, so the panel has slid away before the window closes.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, translateTime);
	}

	public void initMenu() {
		// A null list becomes empty, so the adapter receives a list and the popup opens with no
		// rows.
		if(mMenuItems==null){
			mMenuItems = new ArrayList<String>();
		}
		GeneralBottomPopWindowAdapter adapter = new GeneralBottomPopWindowAdapter(mContext,mMenuItems);
		mListview.setAdapter(adapter);
	}
}
