/*
 * Connects TabPlanFragment's title bar and week pager fields to the views of its inflated layout,
 * and clears both references again on unbind.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.DownloadTipNumEvent;
import com.dalvolor.course.helper.event.ModifyCompleteEvent;
import com.dalvolor.course.helper.mvp.contract.UpdateDownloadLogContract;
import com.dalvolor.course.helper.mvp.presenter.UpdateDownloadLogPresenter;
import com.dalvolor.course.helper.ui.activity.AboutUsActivity;
import com.dalvolor.course.helper.ui.activity.FeedbackActivity;
import com.dalvolor.course.helper.ui.activity.ModifySmesterActivity;
import com.dalvolor.course.helper.ui.activity.MyCollectActivity;
import com.dalvolor.course.helper.ui.activity.MyResourceActivity;
import com.dalvolor.course.helper.ui.activity.SettingActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.multaskdownload.TaskInfo;

import org.greenrobot.eventbus.Subscribe;

/**
 * Works as the view side of the download-log contract: the presenter made in onCreatePresenter
 * sends the result of addDownLoadLog back to onSucceed or onFail.
 */
public class TabMeFragment extends BaseFragment<UpdateDownloadLogPresenter> implements UpdateDownloadLogContract.View<BaseBean<ResultBean>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.user_icon)
    ImageView mUserIcon;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_school)
    TextView mUserSchool;
    @Bind(R.id.user_select_info)
    TextView mUserSelectInfo;
    @Bind(R.id.tv_tip_number)
    TextView mTvTipNumber;

    public TabMeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("download_complete");
        // Pairs with the unregister call in onDestroyView; registering twice without it would
        // deliver each "download_complete" broadcast twice and log the download twice.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Registered again in onActivityCreated when a new view is made.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    protected View initContentLayout(LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_tab_me, parent, false);
    }

    @Override
    protected void initView() {
        // Creates the shared download manager the first time any instance needs it and points it
        // at the logged-in user's tasks. Later calls reuse the manager stored on mApp, so the
        // setup runs only while none is stored.
        if (mApp.getmDownLoadManager() == null) {
            mApp.setmDownLoadManager(DownLoadService.getDownLoadManager());
            mApp.getmDownLoadManager().setSupportBreakpoint(true);
            mApp.getmDownLoadManager().changeUser(mApp.getAccessTokenBean().getUser_id());
        }
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Builds the selection line as semester name, subject name and version name joined by ".";
        // onEventMainThread(ModifyCompleteEvent) rebuilds it the same way after a change.
        mUserSelectInfo.setText(mApp.getSemesterName() + "." + mApp.getSubject().getName() + "." + mApp.getVersion().getName());

        showTaskNum();


    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
        // A download started on a screen over this one is counted when the user comes back.
        showTaskNum();
    }

    /**
     * Starts from the total number of tasks and subtracts one for each task whose downloaded size
     * equals its file size. Example: 4 tasks with 1 finished leaves 3. A count below 1 hides the
     * badge instead of showing "0".
     */
    private void showTaskNum() {
        taskNum = mApp.getmDownLoadManager().getAllTask().size();

        for (TaskInfo task : mApp.getmDownLoadManager().getAllTask()) {
            if (task.getFileSize() == task.getDownFileSize()) {
                taskNum--;
            }
        }

        if (taskNum < 1) {
            mTvTipNumber.setVisibility(View.GONE);
        } else {
            mTvTipNumber.setVisibility(View.VISIBLE);
            mTvTipNumber.setText(taskNum + "");
        }
    }

    /**
     * 修改学段后事件的接收
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(ModifyCompleteEvent event) {
        mUserSelectInfo.setText(mApp.getSemesterName() + "." + mApp.getSubject().getName() + "." + mApp.getVersion().getName());
    }


    /**
     * 下载任务数量更新事件
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(DownloadTipNumEvent event) {
        // Counts unfinished tasks as initView does, leaving out the task of the event (just finished,
        // or being deleted). Example: 5 tasks with 2 complete, one of the others just deleted, gives 2.
        taskNum = mApp.getmDownLoadManager().getAllTask().size();

        for (TaskInfo task : mApp.getmDownLoadManager().getAllTask()) {
            if (task.getFileSize() == task.getDownFileSize() || task.getId().equals(event.getId())) {
                taskNum--;
            }
        }

        if (taskNum < 1) {
            mTvTipNumber.setVisibility(View.GONE);
        } else {
            mTvTipNumber.setVisibility(View.VISIBLE);
            mTvTipNumber.setText(taskNum + "");
        }
    }

    /**
     * Shared by showTaskNum and the DownloadTipNumEvent handler; each overwrites it from scratch,
     * so it holds only the last count shown.
     */
    int taskNum;

    @Override
    protected void initData() {

    }

    private void showUser() {
        // With no access token nothing is filled in and the views keep their current text. A
        // missing school name likewise leaves mUserSchool unchanged rather than clearing it.
        if (mApp.getAccessTokenBean() != null) {
            mUserName.setText(mApp.getAccessTokenBean().getUser_realname());
            AppTools.loadCircleImg(mContext, mApp.getAccessTokenBean().getIcon(), mUserIcon);
            if (mApp.getAccessTokenBean().getUser_school_name() != null) {
                mUserSchool.setText(mApp.getAccessTokenBean().getUser_school_name());
            }
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected UpdateDownloadLogPresenter onCreatePresenter() {
        return new UpdateDownloadLogPresenter(this);
    }

    /**
     * Each id in this list must also have a case below; an id left out of the switch falls into
     * default and the click does nothing.
     */
    @OnClick({R.id.tv_modify, R.id.lyt_collect, R.id.lyt_resource, R.id.lyt_setting, R.id.lyt_feedback, R.id.lyt_about_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify://修改学段
                ModifySmesterActivity.startActivity(getActivity());
                break;
            case R.id.lyt_collect://我的收藏
                MyCollectActivity.startActivity(getActivity());
                break;
            case R.id.lyt_resource://我的资源
                MyResourceActivity.startActivity(getActivity());
                break;
            case R.id.lyt_setting://设置
                SettingActivity.startActivity(getActivity());
                break;
            case R.id.lyt_feedback://意见反馈
                FeedbackActivity.startActivity(getActivity());
                break;
            case R.id.lyt_about_us://关于我们
                AboutUsActivity.startActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        // checkResultData runs first, and the success toast appears only when the returned data
        // reports a true status.
        if (data.getData().isStatus()) {

            ToastUtil.show(mContext, "资源下载状态上传成功");
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The message is chosen by the failing function's name through InterFaceResultMsg; the
        // dataError text is not shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onFinish() {

    }

    /**
     * Handles only the "download_complete" action and needs a non-null "id" extra naming the
     * finished resource; that id and the user's access token go to the presenter to be logged.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("download_complete")) {
                String resourseId = intent.getStringExtra("id");
                if (resourseId != null) {
                    mPresenter.addDownLoadLog(mApp.getAccessTokenBean().getAccess_token(), resourseId);
                }
            }

        }
    };
}
