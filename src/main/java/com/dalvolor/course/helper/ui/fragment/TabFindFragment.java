/*
 * Builds a tab screen with a bold title bar, two rows that open the question-and-answer and
 * information activities, and a child AppListFragment placed in fly_content. The child list
 * reports back through a CallBack. A download request starts an APK download through UpdateHelper
 * with auto-install turned on. A web-app request opens WebViewActivity at a URL carrying the
 * current access and refresh tokens. The tab creates no presenter and loads no data of its own.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.app.AppListFragment;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.ui.activity.SubjectInfomationActivity;
import com.dalvolor.course.helper.ui.activity.SubjectQuestionAndAnswerActivity;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.login.WebViewActivity;
import com.dalvolor.updateapp.update.UpdateHelper;
import com.dalvolor.updateapp.update.pojo.UpdateInfo;

public class TabFindFragment extends BaseFragment {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.lyt_information)
    LinearLayout mLytInformation;
    @Bind(R.id.lyt_question_and_answer)
    LinearLayout mLytQuestionAndAnswer;
    private AppListFragment mAppListFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_find, container, false);
    }

    @Override
    protected void initView() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has set up the view, so the fly_content container exists for
        // the child transaction.
        setAppFragment();

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }
    private void setAppFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child instance is kept and reused when the view is rebuilt, but its callback is set
        // again each time so it refers to this fragment.
        if (mAppListFragment == null) {
            mAppListFragment = new AppListFragment();
        }
        mAppListFragment.setmCallBack(new AppListFragment.CallBack() {
            @Override
            public void downloadAPk(String download_url) {
                new UpdateTextTask(mContext).execute(download_url);
            }

            @Override
            public void openWebApp(String webapp_url, String app_name) {
                // Appends the query with '?', so the base URL is taken to have no query of its
                // own. Example: base "app" with access token A and refresh token R gives
                // "app?token=A&refresh_token=R&remote_client_key=A&remote_re_key=R". The token
                // bean must be non-null here.
                String web_url = webapp_url + "?token=" + mApp.getAccessTokenBean().getAccess_token() + "&refresh_token=" + mApp.getAccessTokenBean().getRefresh_token() + "&remote_client_key=" + mApp.getAccessTokenBean().getAccess_token()
                        + "&remote_re_key=" + mApp.getAccessTokenBean().getRefresh_token();
                WebViewActivity.startActivity(getActivity(), web_url, app_name);
            }
        });
        // replace removes whatever fragment is already in fly_content, so repeated calls still
        // leave a single list.
        transaction.replace(R.id.fly_content, mAppListFragment);
        transaction.commit();
    }

    @OnClick({R.id.lyt_question_and_answer, R.id.lyt_information})
    public void onClick(View v) {
        // Only the two ids bound in @OnClick are handled; any other view id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.lyt_question_and_answer:
                SubjectQuestionAndAnswerActivity.startActivity(getActivity());
                break;
            case R.id.lyt_information:
                SubjectInfomationActivity.startActivity(getActivity());
                break;
        }
    }


    /**
     * The AsyncTask overrides are empty; the work is done in execute(String), a separate overload.
     * It runs on the caller's thread and does not start the AsyncTask's background step.
     */
    class UpdateTextTask extends AsyncTask<Void, Integer, Integer> {

        private Context context;

        UpdateTextTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        public void execute(String download_url) {
            // A short toast is shown before the download is set up.
            ToastUtil.show(mContext, "开始下载应用", Toast.LENGTH_SHORT);
            UpdateHelper updateHelper = new UpdateHelper.Builder(mContext)
                    .isAutoInstall(true)
                    .build();
            // Only the APK URL is filled in; the rest of UpdateInfo keeps its defaults.
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setApkUrl(download_url);
            updateHelper.downloadRecommendApp(updateInfo);

        }
    }
}
