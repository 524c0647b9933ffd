/*
 * Confirmation screen for a chosen semester, subject and version. startActivity packs those
 * choices into the intent, and initData reads them back to fill the three labels. The start button
 * opens MainActivity, closes this screen and posts a StartMainEvent on the default EventBus.
 * Swipe-back is disabled on this screen.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.event.StartMainEvent;
import com.dalvolor.course.helper.util.KeywordUtil;
import com.jude.swipbackhelper.SwipeBackHelper;

import org.greenrobot.eventbus.EventBus;

public class StartMainActivity extends BaseActivity {

    @Bind(R.id.btn_start)
    TextView mBtnStart;
    @Bind(R.id.tv_semester)
    TextView mTvSemester;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.tv_subject)
    TextView mTvSubject;
    @Bind(R.id.tv_warn)
    TextView mTvWarn;

    /**
     * Bundle keys shared by startActivity and initData; both sides must use the same constants for
     * the values to come back.
     */
    private static String SEMESTER_CODE = "para_resource_semester_code";
    private static String SEMESTER_NAME = "para_resource_semester_name";
    private static String SBUECT_INFO = "para_resource_subject";
    private static String VERSION_INFO = "para_resource_version";


    private String mSemesterCode;
    private String mSemesterName;
    private SubjectBean mSubjectBean;
    private VersionBean mVersionBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);//禁止滑动效果。
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_start_main);
    }

    @Override
    protected void initView() {
        // Colors the quoted keyword inside the guide warning text with the yellow color resource.
        mTvWarn.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.yellow_bg), getResources().getString(R.string.guide_warn), "“我的”"));
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, the labels keep their layout text. With extras, both beans are expected
        // to be present, since their names are read with no null check.
        if (bundle != null) {
            mSemesterCode = bundle.getString(SEMESTER_CODE);
            mSemesterName = bundle.getString(SEMESTER_NAME);

            mSubjectBean = bundle.getParcelable(SBUECT_INFO);
            mVersionBean = bundle.getParcelable(VERSION_INFO);
            mTvSemester.setText(mSemesterName);
            mTvVersion.setText(mVersionBean.getName());
            mTvSubject.setText(mSubjectBean.getName());
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @OnClick({R.id.btn_start})
    public void onClick(TextView button) {
        switch (button.getId()) {
            case R.id.btn_start:
                // The event is posted after MainActivity is started and this screen is finishing,
                // and it reaches whatever subscribers are registered on the default bus.
                MainActivity.startActivity(StartMainActivity.this);
                finish();
                EventBus.getDefault().post(new StartMainEvent());
                break;

            default:
                break;
        }
    }

    /**
     * The two beans travel as Parcelables, under the same keys that initData reads back.
     */
    public static void startActivity(Activity fromActivity, String semester_code, String semester_name, SubjectBean subjectBean, VersionBean versionBean) {
        Intent intent = new Intent(fromActivity, StartMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SEMESTER_CODE, semester_code);
        bundle.putString(SEMESTER_NAME, semester_name);
        bundle.putParcelable(SBUECT_INFO, subjectBean);
        bundle.putParcelable(VERSION_INFO, versionBean);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

}
