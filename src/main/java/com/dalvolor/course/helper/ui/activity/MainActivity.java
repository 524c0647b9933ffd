package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.RefTokenBean;
import com.dalvolor.course.helper.bean.UserTokenBean;
import com.dalvolor.course.helper.config.AppConfig;
import com.dalvolor.course.helper.event.ModifyCompleteEvent;
import com.dalvolor.course.helper.event.RefTokenEvent;
import com.dalvolor.course.helper.mvp.contract.PublicContract;
import com.dalvolor.course.helper.mvp.presenter.PublicPresenter;
import com.dalvolor.course.helper.ui.fragment.TabFindFragment;
import com.dalvolor.course.helper.ui.fragment.TabMeFragment;
import com.dalvolor.course.helper.ui.fragment.TabPlanFragment;
import com.dalvolor.course.helper.ui.fragment.TabResearchFragment;
import com.dalvolor.course.helper.ui.fragment.TabResourceFragment;
import com.dalvolor.login.Config;
import com.dalvolor.updateapp.update.UpdateHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面：课程、资源、研修、发现、我的 五个标签页
 * 同时处理接口返回的 token 过期（刷新 token）与 token 无效（重新登录）
 */
public class MainActivity extends BaseActivity<PublicPresenter> implements PublicContract.View<Object> {

    @Bind(R.id.tv_tab_plan)
    TextView mTvTabPlan;
    @Bind(R.id.tv_tab_resource)
    TextView mTvTabResource;
    @Bind(R.id.tv_tab_research)
    TextView mTvTabResearch;
    @Bind(R.id.tv_tab_find)
    TextView mTvTabFind;
    @Bind(R.id.tv_tab_me)
    TextView mTvTabMe;

    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<TextView> mTabList = new ArrayList<>();
    private int mCurrTab = -1;
    /**
     * Several requests can fail with errcode 7 at once; only the first one refreshes the token,
     * because a refresh token is valid for one use only.
     */
    private boolean isRefreshingToken = false;
    private boolean isForeground = false;
    /**
     * Set while the sign-in screen is open, so a burst of errcode 103 opens it once.
     */
    private boolean isSigningIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are made anew and added, so none is restored after a recreation to lie under
        // them.
        super.onCreate(null);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected PublicPresenter onCreatePresenter() {
        return new PublicPresenter(this);
    }

    @Override
    protected void initView() {
        mTabList.add(mTvTabPlan);
        mTabList.add(mTvTabResource);
        mTabList.add(mTvTabResearch);
        mTabList.add(mTvTabFind);
        mTabList.add(mTvTabMe);
    }

    @Override
    protected void initData() {
        // The tab fragments read the signed-in user at once, so without a token the user signs in
        // first; the login result reopens this screen.
        if (mApp.getAccessTokenBean() == null || mApp.getAccessTokenBean().getAccess_token() == null) {
            signInAgain();
            return;
        }
        // Same order as the tabs in the bottom bar.
        mFragmentList.add(new TabPlanFragment());
        mFragmentList.add(new TabResourceFragment());
        mFragmentList.add(new TabResearchFragment());
        mFragmentList.add(new TabFindFragment());
        mFragmentList.add(new TabMeFragment());
        // All tabs are added at once, so each loads and listens (TabMeFragment for finished downloads) from the start.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragmentList) {
            fragmentTransaction.add(R.id.fragment_container, fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        switchPages(0);
        // A quiet check for a newer version; its result goes to the "Updater" preferences that SettingActivity shows.
        new UpdateHelper.Builder(this).checkUrl(Config.DODOAPP_UPDATD).isAutoInstall(true).build().check(null);
    }

    @OnClick({R.id.tv_tab_plan, R.id.tv_tab_resource, R.id.tv_tab_research, R.id.tv_tab_find, R.id.tv_tab_me})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_plan:
                switchPages(0);
                break;
            case R.id.tv_tab_resource:
                switchPages(1);
                break;
            case R.id.tv_tab_research:
                switchPages(2);
                break;
            case R.id.tv_tab_find:
                switchPages(3);
                break;
            case R.id.tv_tab_me:
                switchPages(4);
                break;
        }
    }

    /**
     * Hides the other fragments and shows the chosen one, so each tab keeps its state while hidden.
     */
    private void switchPages(int index) {
        if (index == mCurrTab || index >= mFragmentList.size()) {
            return;
        }
        mCurrTab = index;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            if (i == index) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
            // The tab text colour follows the selected state (selector_text_selected).
            mTabList.get(i).setSelected(i == index);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * errcode 7: the access token has expired, so it is refreshed with the refresh token.
     * errcode 103: the token is invalid, so the user signs in again.
     */
    @Subscribe
    public void onEventMainThread(RefTokenEvent event) {
        if (RefTokenEvent.ERR_CODE_7.equals(event.getErrcode())) {
            if (isRefreshingToken) {
                return;
            }
            UserTokenBean token = mApp.getAccessTokenBean();
            if (token == null || token.getRefresh_token() == null) {
                signInAgain();
                return;
            }
            isRefreshingToken = true;
            mPresenter.refAccessToken(AppConfig.REFRESH_TOKEN_URL, token.getAccess_token(), token.getRefresh_token());
        } else if (RefTokenEvent.ERR_CODE_103.equals(event.getErrcode())) {
            signInAgain();
        }
    }

    private void signInAgain() {
        if (!isSigningIn) {
            isSigningIn = true;
            dodoLogin(this);
        }
    }

    @Override
    public void onSucceed(Object data) {
        isRefreshingToken = false;
        RefTokenBean refToken = (RefTokenBean) data;
        if (refToken == null || refToken.getAccess_token() == null || mApp.getAccessTokenBean() == null) {
            signInAgain();
            return;
        }
        // Stored like the login result: the user JSON with the two new tokens, read back as a
        // UserTokenBean.
        Gson gson = new Gson();
        JsonObject json = gson.toJsonTree(mApp.getAccessTokenBean()).getAsJsonObject();
        json.addProperty("access_token", refToken.getAccess_token());
        json.addProperty("refresh_token", refToken.getRefresh_token());
        mApp.setAccessTokenBean(gson.fromJson(json, UserTokenBean.class));
        // The tabs failed with the old token; when no other screen is on top they are loaded
        // again, as after a login.
        if (isForeground) {
            MainActivity.startActivity(this);
            finish();
        }
    }

    /**
     * The stage, subject or version was changed from the me tab: the tabs are loaded again for it.
     */
    @Subscribe
    public void onEventMainThread(ModifyCompleteEvent event) {
        MainActivity.startActivity(this);
        finish();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        isRefreshingToken = false;
        signInAgain();
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        isSigningIn = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    /**
     * Clears the task, so the splash screen and earlier copies of this screen are gone.
     */
    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
}
