/*
 * Shows a full-screen splash with swipe-back off, then after a two-second delay sends the user to
 * the guide, login, semester selection or main screen. initData posts the delayed start on
 * mHandler and onDestroy removes it, so routing happens only while this screen is alive. The route
 * depends on a stored first-run flag and on the token and course choices held by mApp.
 */
package com.dalvolor.course.helper.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.ui.activity.ChooseSmesterActivity;
import com.dalvolor.course.helper.ui.activity.GuidePagesActivity;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.util.PreferenceUtils;
import com.jude.swipbackhelper.SwipeBackHelper;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds before start runs.
     */
    private int time = 2000;
    /**
     * Runs the delayed start; what it still holds is dropped when the screen is destroyed.
     */
    private Handler mHandler = new Handler();

    /**
     * The title is removed and fullscreen is set before super.onCreate, because window features
     * must be requested before any content is added to the window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_splash);
        // Swipe-back is turned off so the splash cannot be swiped away during the delay.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {

    }

    /**
     * 启动程序
     */
    private void start() {
        // A stored 0, which is also the default when the key is absent, means the guide pages have
        // not been seen; any other value skips them.
        int is_first = PreferenceUtils.getPrefInt(mContext, "is_first", 0);
        if(is_first==0){
            GuidePagesActivity.startActivity(this);
            finish();
        }else {
            if(mApp.getAccessTokenBean()==null||mApp.getAccessTokenBean().getUser_id()==null||mApp.getAccessTokenBean().getUser_id().equals("")){
                dodoLogin(this);//拉起登录
            }else{
                // A missing or empty semester, subject code or version code sends the user to
                // choose them again; the main screen opens only when all three are set.
                if (mApp.getSemester()==null||mApp.getSemester().length()<=0 || mApp.getSubject() == null || mApp.getSubject().getCode() == null || mApp.getSubject().getCode().length() <= 0||mApp.getVersion() == null || mApp.getVersion().getCode() == null || mApp.getVersion().getCode().length() <= 0) {
                    ChooseSmesterActivity.startActivity(this);
                    finish();
                }else {
                    MainActivity.startActivity(this);
                }
            }
        }
    }

    @Override
    protected void initData() {
        // 延时后启动
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                start();
            }
        }, time);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // A user who left within the delay is not sent on to the next screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
