/*
 * Shows a full-screen popup that slides a list of VersionBean entries up from the bottom. The
 * constructor keeps the list and calls initViewSet, which inflates the layout, binds the list
 * through initMenu, plays the slide-in and sets up closing. The caller's item listener is attached
 * afterwards and is the only one the list gets. The close button dismisses immediately, whereas
 * touching the content view plays the slide-down first.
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
import com.dalvolor.course.helper.adapter.recycleview.BottomPopWindowAdapter;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.util.DensityUtil;

import java.util.ArrayList;

public class BottomPopupWindow extends PopupWindow {
	private ListView mListview;
	private LinearLayout mLl_list;
	private View mMenuView;
	private TextView mBtnClose;
	private Context mContext;
	private int shareHeight;
	private int translateTime = 500;
	private LinearLayout popLayout;
	private ArrayList<VersionBean> mMenuItems;
	private int mTextColor;

	public BottomPopupWindow(Context context, ArrayList<VersionBean> itemList, AdapterView.OnItemClickListener itemsOnClick) {
		super(context);
		this.mContext = context;
		this.mMenuItems = itemList;
		initViewSet();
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
		mLl_list = (LinearLayout) mMenuView.findViewById(R.id.ll_list);
		popLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
		initMenu();
		setContentView(mMenuView);
		// The same offset is the start of the slide-in here and the end of the slide-down in
		// close.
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
		// dismiss waits translateTime milliseconds so the slide-down animation is seen before the
		// window goes.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, translateTime);
	}

	public void initMenu() {
		// A null list is replaced by an empty one, so the adapter always receives a list and the
		// size check below can run.
		if(mMenuItems==null){
			mMenuItems = new ArrayList<VersionBean>();
		}
		BottomPopWindowAdapter adapter = new BottomPopWindowAdapter(mContext,mMenuItems);
		// With more than six entries, the list container's height is fixed at the pixel value
		// DensityUtil.dip2px gives for 300, so the list scrolls inside it. For example, seven
		// entries get the fixed height, while six keep the layout's own height.
		if(mMenuItems.size() > 6){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLl_list.getLayoutParams();
			params.height = DensityUtil.dip2px(mContext,300);
			mLl_list.setLayoutParams(params);
		}
		mListview.setAdapter(adapter);
	}
}
