/*
 * Settings screen that shows the image cache size and whether an update is pending, with actions
 * to clear the cache, check for an update and log out. initData reads the cache size and the
 * update flags stored in the Updater shared preferences. onClick dispatches the three clickable
 * rows by view id. No presenter is used, so onCreatePresenter returns null.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.bean.UserTokenBean;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.KeywordUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.iosdialog.widget.AlertDialog;
import com.dalvolor.login.Config;
import com.dalvolor.updateapp.update.UpdateHelper;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rl_clear_memory)
    RelativeLayout mRlClearMemory;
    @Bind(R.id.tv_memory_size)
    TextView mTvMemorySize;
    @Bind(R.id.tv_version_info)
    TextView mTvVersionInfo;
    @Bind(R.id.tv_logout)
    TextView mTvLogout;
    @Bind(R.id.ll_version)
    RelativeLayout mLlVersion;
    /**
     * Opened in initData and read again in onClick, so the version row acts on the flag as it is
     * at click time.
     */
    private SharedPreferences preferences_update;


    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_my_setting);
    }

    @Override
    protected void initView() {
        initTitleBar();

    }

    @Override
    protected void initData() {
        mTvMemorySize.setText(AppTools.getCacheSize(mContext));
        preferences_update = mContext.getSharedPreferences("Updater", Context.MODE_PRIVATE);

        // When nothing has been stored, the version name is empty and no update is assumed.
        String lastestVersionName = preferences_update.getString("lastestVersionName", "");
        boolean hasNewVersion = preferences_update.getBoolean("hasNewVersion", false);
        if (hasNewVersion) {
            // With an update pending, KeywordUtil colors the update wording inside the formatted
            // message; otherwise the plain up-to-date message is shown.
            mTvVersionInfo.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.star_color), String.format(getString(R.string.has_new_version), lastestVersionName), "有更新"));
        } else {
            mTvVersionInfo.setText(String.format(getString(R.string.already_new_version), lastestVersionName));
        }
    }

    /**
     * Builds an update checker on the configured check URL with automatic install enabled and
     * starts the check at once.
     */
    public void checkUpdate(boolean isHintNewVersion) {
        new UpdateHelper.Builder(this)
                .isHintNewVersion(isHintNewVersion)// 是否提示最新的版本号，建议手动检测更新提示
                .checkUrl(Config.DODOAPP_UPDATD).isAutoInstall(true).build().check(null);
    }

    @OnClick({R.id.rl_clear_memory, R.id.ll_version, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_clear_memory:
                // The cache is cleared only after the user confirms; the size label then shows a
                // fixed cleared message rather than a recomputed size.
                AlertDialog dialog = new AlertDialog(mContext).builder();
                dialog.setTitle("确定要清除缓存吗？").setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AppTools.clearImageDiskCache(mContext);
                                mTvMemorySize.setText("已清理");

                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }

                }).show();

                break;
            case R.id.ll_version:
                // The version row starts a check only when a new version is already flagged;
                // otherwise the tap does nothing.
                if (preferences_update.getBoolean("hasNewVersion", false)) {
                    checkUpdate(true);
                }
                break;
            case R.id.tv_logout:
                // The stored token is replaced with a new, empty UserTokenBean before the login
                // flow starts.
                mApp.setAccessTokenBean(new UserTokenBean());
                dodoLogin(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    public void initTitleBar() {
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {


            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                // The left image of the title bar acts as the back button.
                onBackPressed();
            }
        });
    }

    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SettingActivity.class);
        // An empty bundle is attached; the screen reads no extras.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

}
