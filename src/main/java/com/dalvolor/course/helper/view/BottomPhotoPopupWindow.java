/*
 * Shows a full-screen popup that slides a list of option labels up from the bottom and reports
 * taps on them to the caller. Each constructor stores its arguments and calls initViewSet. That
 * call inflates the layout, fills the list through initMenu, starts the slide-in and sets up
 * closing, and only afterwards is the caller's item listener attached. The close button dismisses
 * at once, while a touch on the content view runs close, which slides the panel down and dismisses
 * once the animation time has passed.
 */
package com.dalvolor.course.helper.view;

import android.app.Activity;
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
import java.util.Arrays;

public class BottomPhotoPopupWindow extends PopupWindow {
	private ListView mListview;
	private View mMenuView;
	private TextView mBtnClose;
	private Context mContext;
	private int shareHeight;
	/**
	 * Milliseconds used both for the slide animations and for the delay before close dismisses,
	 * which keeps the two in step.
	 */
	private int translateTime = 500;
	private LinearLayout popLayout;
	private ArrayList<String> mMenuItems;
	private int mTextColor;

	public BottomPhotoPopupWindow(Activity context,AdapterView.OnItemClickListener itemsOnClick) {
		super(context);
		this.mContext = context;
		initViewSet();
		if(itemsOnClick!=null){
			mListview.setOnItemClickListener(itemsOnClick);
		}
	}

	public BottomPhotoPopupWindow(Activity context, ArrayList<String> itemList,AdapterView.OnItemClickListener itemsOnClick){
		super(context);
		this.mContext = context;
		this.mMenuItems = itemList;
		initViewSet();
		if(itemsOnClick!=null){
			mListview.setOnItemClickListener(itemsOnClick);
		}
	}

	public BottomPhotoPopupWindow(Activity context, ArrayList<String> itemList, AdapterView.OnItemClickListener itemsOnClick,int textColor){
		super(context);
		this.mContext = context;
		this.mMenuItems = itemList;
		if(textColor>0){
			this.mTextColor = textColor;
		}
		initViewSet();
		if(itemsOnClick!=null){
			mListview.setOnItemClickListener(itemsOnClick);
		}
	}

	public void initViewSet() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.photo_popupwindow_item, null);
		mListview = (ListView) mMenuView.findViewById(R.id.listview);
		mBtnClose = (TextView) mMenuView.findViewById(R.id.tv_close_btn);
		popLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
		initMenu();
		setContentView(mMenuView);
		// close reuses this offset, so it relies on initViewSet having run first, which every
		// constructor ensures.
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
				dismiss();
			}
		});
		// Returning true consumes the touch and takes the animated close path rather than the
		// instant dismiss of the close button.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				close();
				return true;
			}
		});
	}

	public void close() {
		Animation translateAnimation = new TranslateAnimation(0, 0, 0,
				shareHeight); // 平移
		translateAnimation.setDuration(translateTime);
		popLayout.startAnimation(translateAnimation);
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, translateTime);
	}

	public void initMenu() {
		ArrayList<VersionBean> dataList = new ArrayList<>();
		// Without supplied items, the labels come from the add_photo_type string array, copied
		// into a resizable ArrayList.
		if(mMenuItems==null){
			String[] items = mContext.getResources().getStringArray(R.array.add_photo_type);
			mMenuItems = new ArrayList<String>(Arrays.asList(items));
		}
		// Each label becomes a VersionBean name because the adapter takes VersionBean objects;
		// three labels give three beans in the same order.
		for(int i = 0;i < mMenuItems.size();i++){
			VersionBean bean = new VersionBean();
			bean.setName(mMenuItems.get(i));
			dataList.add(bean);
		}
		BottomPopWindowAdapter adapter = new BottomPopWindowAdapter(mContext,dataList);
		mListview.setAdapter(adapter);
		// This empty listener is replaced afterwards by a constructor's non-null listener; when
		// null is passed, taps on items do nothing.
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
}
