/*
 * Shows the app version and a share entry under a title bar with a bold centre title, whose left
 * image goes back. Tapping the share row builds a ShareDataBean from the user's access token,
 * configured URLs and the app name, then opens a SharePopupWindow at the bottom of the content
 * layout. The ViewBinder binds both click handlers to the share row.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.config.AppConfig;
import com.dalvolor.course.helper.config.CommentType;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dodoshare.ShareDataBean;
import com.dodoshare.SharePopupWindow;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;//标题栏
    @Bind(R.id.tv_version)
    TextView mTvVersion;//版本号

    @Bind(R.id.lyt_share)
    LinearLayout mLytShare;//分享
    /**
     * Anchor for the share window, which opens at its bottom centre.
     */
    @Bind(R.id.lyt_content)
    LinearLayout mLytContent;
    /**
     * 分享框
     */
    private SharePopupWindow mSharePopupWindow;
    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        // Version text comes from AppTools.getVersion for this context.
        mTvVersion.setText(AppTools.getVersion(mContext));
    }

    /**
     * Left empty; the share row's work happens in Onclick, which the binder calls right after this
     * one.
     */
    @OnClick({R.id.lyt_share})
    public void onClick(View view) {
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * 标题栏设置
     */
    public void initTitleBar() {
        // Only the centre title text is made bold.
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                // The left image of the title bar acts as the back button.
                onBackPressed();
            }
        });
    }
    /**
     * Opens this screen; the bundle it attaches carries no extras.
     */
    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, AboutUsActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @OnClick({R.id.lyt_share})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.lyt_share:
                // 分享应用
                String id = "";
                String title = getString(R.string.app_name);
                String sumary = "教师的口袋教学辅助小能手";
                ShareDataBean mshareData = new ShareDataBean();
                // Requires mApp to hold an access token bean, since the token is read from it
                // directly here.
                mshareData.setToken(mApp.getAccessTokenBean().getAccess_token());
                mshareData.setDodo_post_share_url(AppConfig.DODO_SHARE_URL);
                mshareData.setDodo_share_log_url(AppConfig.DODO_SHARE_LOG_URL);
                mshareData.setId(id);
                mshareData.setType(CommentType.COMMENT_RESOURCE.getName());
                mshareData.setShare_title_url(AppConfig.SHARE_APP_URL);
                mshareData.setShare_url(AppConfig.SHARE_APP_URL);
                mshareData.setShare_title(title);
                mshareData.setShare_text(sumary);
                mshareData.setShare_img_url("http://static.courseapp.example/jiaocaiPage/static/images/app_share.png");
                // A new window is built on each tap and stored in mSharePopupWindow, replacing any
                // earlier one.
                mSharePopupWindow = new SharePopupWindow(this, mshareData, "0", null);
                mSharePopupWindow.showAtLocation(mLytContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }
}
