/*
 * Base for the app's screens. onCreate runs the subclass hooks in a fixed order (layout, views,
 * presenter, data) around swipe-back setup, view binding and EventBus registration, and onDestroy
 * undoes that registration. While resumed, a screen finishes when it receives the exit-app
 * broadcast. dodoLogin opens the login screen; onActivityResult stores the returned token in the
 * App singleton and routes to semester selection or the main screen.
 */
package com.dalvolor.course.helper.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.UserTokenBean;
import com.dalvolor.course.helper.config.AppConfig;
import com.dalvolor.course.helper.event.RefTokenEvent;
import com.dalvolor.course.helper.ui.activity.ChooseSmesterActivity;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.login.DoDoLoginActivity;
import com.google.gson.Gson;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.multistateview.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity{

    protected App mApp;
    protected Context mContext;
    /**
     * Stays null when onCreatePresenter returns null; onResume asks again every time it runs while
     * it is still null.
     */
    protected P mPresenter;
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = App.getInstance();
        initSwipeBackHelper();
        // The layout must be set before ButterKnife.bind, which looks up the bound views in the
        // content view, and initView runs after binding so those fields are filled.
        initContentLayout();
        mContext = this;
        ButterKnife.bind(this);
        initView();
        EventBus.getDefault().register(this);
        if (onCreatePresenter() != null) {
            mPresenter = onCreatePresenter();
        }
        mLoadingDialog = new LoadingDialog(mContext,"");
        // Runs last, after the presenter and loading dialog exist, so subclasses can use both
        // here.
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

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    /**
     * 加载布局文件
     */
    protected abstract void initContentLayout();


    protected abstract P onCreatePresenter();


    /**
     *  加载控件
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        SwipeBackHelper.onDestroy(this);
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }

    }

    protected void dodoLogin(Activity ctx){
        // The login screen reports back through onActivityResult under
        // DoDoLoginActivity.REQUEST_CODE, where its result is parsed.
        DoDoLoginActivity.startActivityForResult(ctx, AppConfig.APP_ID, AppConfig.APP_KEY, AppConfig.APP_SECRET,
                AppConfig.DODO_LOGIN_URL, AppConfig.DODO_LOGIN_USER_TYPE, DoDoLoginActivity.REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter == null) {
            mPresenter = onCreatePresenter();
        }
        MobclickAgent.onResume(this);          //统计时长
        //通知 退出app
        IntentFilter filter = new IntentFilter();
        // Senders must use the same string resource as the action. Registration lasts only until
        // onPause, so paused screens do not receive the broadcast and stay open.
        filter.addAction(getResources().getString(R.string.action_exit_app));
        registerReceiver(broadcastReceiver, filter);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);          //统计时长
        if (broadcastReceiver != null){
            // The empty catch absorbs the exception Android throws when the receiver is not
            // currently registered.
            try {
                unregisterReceiver(broadcastReceiver);
            }catch (Exception e){
            }
        }
    }


    public void checkResultData(BaseBean baseMsg){
        // A null bean or null error code posts nothing; any non-null code is posted, and
        // subscribers to RefTokenEvent decide what it means.
        if(baseMsg != null && baseMsg.getErrcode() != null ){
            EventBus.getDefault().post(new RefTokenEvent(baseMsg.getErrcode()));
        }
    }

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * 空的订阅方法，保证 EventBus 注册时存在 @Subscribe 方法
     */
    @Subscribe
    public void onEvent(Object event) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled only when both the request code and the result code equal REQUEST_CODE.
        if (requestCode == DoDoLoginActivity.REQUEST_CODE
                && resultCode == DoDoLoginActivity.REQUEST_CODE) {
            String result =  data.getStringExtra(DoDoLoginActivity.LOGIN_RESULT);
            UserTokenBean accessToke = new Gson().fromJson(result, UserTokenBean.class);
            // A missing bean, access token or user id reopens the login screen instead of
            // proceeding.
            if (accessToke == null || accessToke.getAccess_token() == null || accessToke.getUser_id() == null){
                dodoLogin(this);
            }else{
                mApp.setAccessTokenBean(accessToke);
                // Goes to semester selection unless the semester text, subject code and version
                // code are all non-null and non-empty; for example, semester set but subject code
                // "" leads to ChooseSmesterActivity.
                if (mApp.getSemester() == null || mApp.getSemester().length() <= 0 || mApp.getSubject() == null || mApp.getSubject().getCode() == null ||
                        mApp.getSubject().getCode().length() <= 0 || mApp.getVersion() == null ||mApp.getVersion().getCode() == null ||
                        mApp.getVersion().getCode().length() <= 0) {
                    ChooseSmesterActivity.startActivity((Activity) mContext);
                }else{
                    MainActivity.startActivity((Activity) mContext);
                }
                // Closing this screen after routing keeps back navigation from returning to it.
                finish();
            }
        }
    }
}
