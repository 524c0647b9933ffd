/*
 * Base for screens that collect up to four photos in a horizontal RecyclerView strip.
 * mCheckImgList feeds the adapter and holds the chosen paths plus an empty-string add tile
 * whenever fewer than four are shown. mSelectDataList holds only the real paths and is passed to
 * the gallery picker as its preselection. Tapping the add tile opens a bottom popup: its gallery
 * item returns under request 1003, its camera item under 1002, and onActivityResult folds each
 * result into both lists. Subclass layouts need views with ids rv_list and lyt_main.
 */
package com.dalvolor.course.helper.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.StudyPhotolistAdapter;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.config.PhtotoConfig;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.view.BottomPhotoPopupWindow;
import com.dalvolor.course.helper.view.GlideLoader;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.multistateview.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseHasCheckPicActivity<P extends BasePresenter> extends AppCompatActivity {
    protected App mApp;
    protected Context mContext;
    protected P mPresenter;
    protected LoadingDialog mLoadingDialog;
    /**
     * Subclasses may store a running subscription here; onStop cancels it if it is still active.
     */
    protected Subscription rxSbscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = App.getInstance();
        initSwipeBackHelper();
        initContentLayout();
        mContext = this;
        ButterKnife.bind(this);
        // Looked up before initView, which configures this list, so subclass layouts must provide
        // R.id.rv_list.
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        initView();
        if (onCreatePresenter() != null) {
            mPresenter = onCreatePresenter();
        }
        mLoadingDialog = new LoadingDialog(mContext,"");
        initData();
    }

    private void initSwipeBackHelper() {
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true) //设置是否可滑动
                .setSwipeEdge(200) //可滑动的范围。px。200表示为左边200px的屏幕
                .setSwipeEdgePercent(0.2f) //可滑动的范围。百分比。0.2表示为左边20%的屏幕
                .setSwipeSensitivity(0.5f) //对横向滑动手势的敏感程度。0为迟钝 1为敏感
                .setClosePercent(0.8f) //触发关闭Activity百分比
                .setSwipeRelateEnable(false)//是否与下一级activity联动
                .setSwipeRelateOffset(500);//activity联动时的偏移量。
    }

    /**
     * 加载布局文件
     */
    protected abstract void initContentLayout();


    protected abstract P onCreatePresenter();


    /**
     *  加载控件
     */

    protected void initView(){
        //设置图片
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(App.mContext);
        // Horizontal so the photos and the add tile sit in a single row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The keyboard is hidden on both tap and long press so it does not cover the strip
                // or the popup.
                InputMethodManager imm = (InputMethodManager) BaseHasCheckPicActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(BaseHasCheckPicActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
                // Only the empty-string add tile opens the photo popup; tapping an existing photo
                // does nothing.
                if (mCheckImgList.get(position).equals("")) {
                    mPhotoPopupWindow = new BottomPhotoPopupWindow(BaseHasCheckPicActivity.this, onItemClickPhotoChoose);
                    // The popup is shown at the bottom centre, anchored to the view with id
                    // lyt_main.
                    mPhotoPopupWindow.showAtLocation((View) findViewById(R.id.lyt_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) BaseHasCheckPicActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(BaseHasCheckPicActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
                // 删除待预览的图片
                if (!(mCheckImgList.get(position).equals(""))) {
                    // The tile is appended at the end before removal, so the index still points at
                    // the pressed photo. Example with a,b,c,d and no tile, long press at 1: the
                    // list becomes a,b,c,d,"" then a,c,d,"", and mSelectDataList drops b at the
                    // same index.
                    if (!mCheckImgList.contains("")) {
                        mCheckImgList.add("");
                    }
                    mCheckImgList.remove(position);
                    mSelectDataList.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 加载数据
     */
    protected void initData(){
        //设置图片
        mCheckImgList = new ArrayList<>();
        // Starts with only the add tile. Later steps edit this list in place and call
        // notifyDataSetChanged rather than giving the adapter a new list.
        mCheckImgList.add("");
        mAdapter =  new StudyPhotolistAdapter(mCheckImgList);
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                // The camera writes into mFilePath, so whether that file exists, not resultCode,
                // decides whether a photo was taken.
                if (AppTools.fileIsExists(mFilePath)) {
                    // Removing the tile before appending keeps it last. With a,b,"" a new shot c
                    // gives a,b then a,b,c, and since 3 is below 4 the tile returns. From a,b,c,""
                    // a shot d ends as a,b,c,d with no tile.
                    mCheckImgList.remove("");
                    mCheckImgList.add(mFilePath);
                    mSelectDataList.add(mFilePath);
                    if (mCheckImgList.size() < 4) {
                        mCheckImgList.add("");
                    }
                    mAdapter.notifyDataSetChanged();
                    AppTools.sendBroadCaseRemountSDcard(this, mFilePath);

                }
                break;
            case 1003:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Gallery result replaces the whole strip and the picker's preselection.
                        // The picker is capped at 4, so the add tile is re-appended only below that.
                        List<String> photo = data.getStringArrayListExtra("select_result");
                        mCheckImgList.clear();
                        mCheckImgList.addAll(photo);
                        mSelectDataList.clear();
                        mSelectDataList.addAll(photo);
                        if (mCheckImgList.size() < 4) {
                            mCheckImgList.add("");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }

    }

    /**
     * Rebuilt on every gallery open so that pathList carries the current mSelectDataList as the
     * preselection.
     */
    private ImageConfig imageConfig;
    AdapterView.OnItemClickListener onItemClickPhotoChoose = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (mPhotoPopupWindow != null) {
                mPhotoPopupWindow.dismiss();
            }
            //选择相册图片或调用相机
            switch (i) {
                // Popup position 0 is the gallery and position 1 the camera; any other position
                // does nothing.
                case 0:
                    imageConfig = new ImageConfig.Builder(
                            // GlideLoader 可用自己用的缓存库
                            new GlideLoader())
                            // 沉浸式状态栏颜色
                            .steepToolBarColor(getResources().getColor(R.color.titleBlue))
                            .titleBgColor(getResources().getColor(R.color.titleBlue))
                            .titleSubmitTextColor(getResources().getColor(R.color.white))
                            .titleTextColor(getResources().getColor(R.color.white))
                            // 多选
                            .mutiSelect()
                            .mutiSelectMaxSize(4)
                            // 选择图片路径
                            .pathList(mSelectDataList)
                            // RequestCode
                            .requestCode(1003)
                            .build();
                    ImageSelector.open(BaseHasCheckPicActivity.this, imageConfig);
                    break;
                case 1:
                    // Kept in mFilePath because the 1002 result reads it back; the millisecond
                    // timestamp keeps successive shots from sharing a name.
                    mFilePath = PhtotoConfig.MY_CAMERA_PATH + "/" + AppTools.getCurData() + System.currentTimeMillis() + ".jpg";
                    File photoFile = new File(mFilePath);
                    File parent = photoFile.getParentFile();
                    // The camera folder is created first so the camera app has a directory to
                    // write into.
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);

                    // EXTRA_OUTPUT has the camera app save the full image to this file instead of
                    // returning it in the result intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                    startActivityForResult(intent,
                            1002);
                    if (mPhotoPopupWindow != null) {
                        mPhotoPopupWindow.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onStop() {
        // The null and state checks cover both a screen that never set a subscription and one that
        // already finished.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
        super.onStop();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        SwipeBackHelper.onDestroy(this);
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries presenter creation for subclasses whose onCreatePresenter returned null during
        // onCreate.
        if (mPresenter == null) {
            mPresenter = onCreatePresenter();
        }
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);          //统计时长
    }


    /**
     * Accepts every response, returning true without reading baseMsg.
     */
    public boolean checkResultData(BaseBean baseMsg) {
        return true;
    }

    /**
     * Path of the latest camera shot; it stays empty until the camera item is chosen.
     */
    protected String mFilePath = "";
    /**
     * Adapter data: the photo paths in order, followed by the empty-string add tile while fewer
     * than four are present.
     */
    protected ArrayList<String> mCheckImgList = new ArrayList<>();
    /**
     * Only the real photo paths, index-aligned with the photos at the front of mCheckImgList.
     */
    protected ArrayList<String> mSelectDataList = new ArrayList<>();
    /***
     * 底部弹出框
     ***/
    private BottomPhotoPopupWindow mPhotoPopupWindow;
    RecyclerView mRvList;
    private StudyPhotolistAdapter mAdapter;
}
