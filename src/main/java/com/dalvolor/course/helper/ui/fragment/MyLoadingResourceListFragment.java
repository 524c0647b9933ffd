/*
 * Lists the download tasks held by the app's download manager. Tasks whose full-size file passes
 * the check are marked complete; tasks whose full-size file fails it are deleted from the manager
 * and from the list. Tapping a complete item opens the local file with a viewer chosen by its file
 * type, tapping any other item opens its detail screen, and the delete action removes the files
 * and the task. Refresh, load-more and the two refresh events reset or advance mCurrPage and call
 * getResourceList. A successful reply's total goes into mTotal, which gates load-more.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.config.FileTypeConfig;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.DownloadTipNumEvent;
import com.dalvolor.course.helper.event.GradeRefreshEvent;
import com.dalvolor.course.helper.event.ResourceNodeRefreshEvent;
import com.dalvolor.course.helper.mvp.contract.ResourceContract;
import com.dalvolor.course.helper.mvp.presenter.ResourcePresenter;
import com.dalvolor.course.helper.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.course.helper.ui.activity.ResourceDetailActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.RemoveItemRecycleview.ItemLoadTaskRemoveRecyclerView;
import com.dalvolor.course.helper.view.RemoveItemRecycleview.LoadTaskRemoveItemRecycleviewAdapter;
import com.dalvolor.course.helper.view.RemoveItemRecycleview.OnItemClickListener;
import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.multaskdownload.TaskInfo;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;
import com.multistateview.MultiStateView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyLoadingResourceListFragment extends BaseFragment<ResourcePresenter> implements ResourceContract.View<BaseBean<List<ResourceBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate{
    @Bind(R.id.rv_list)
    ItemLoadTaskRemoveRecyclerView mRvList;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Total from the last successful reply; it starts at 0, so load-more on page 1 ends at once
     * until a reply arrives.
     */
    private long mTotal = 0;
    /**
     * The 1-based page sent by getResourceList, at 10 items per page.
     */
    private int mCurrPage = 1;
    /**
     * Argument keys that newInstance writes and initData reads back.
     */
    public static final String RESOURCE_TYPE = "para_resource_type";
    public static final String CHECKED_RESOURCE = "checked_resource";
    /**
     * Tasks from the download manager, filtered in initAdapter; the click and delete handlers
     * index into it by adapter position.
     */
    private ArrayList<TaskInfo> mDataList;
    private ArrayList<String> mCheckResourceId;
    private LoadTaskRemoveItemRecycleviewAdapter mAdapter;
    /**
     * Resource type passed with each list request; it stays empty until initData reads the
     * arguments.
     */
    private String mSelectType = "";
    /**
     * Set only when a checked-resource list was passed in.
     */
    private ChooseAllResourceActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.download_resource_list, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // mRefreshLayout is configured right away, so the super call must already have bound the
        // views.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState,mRefreshLayout);
        return rootView;
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (mDataList.get(position).isDownloadComplete()) {       //点击打开文件
                    // The local name is "/(id)" plus the file name, e.g. id 12 and a.pdf give
                    // "/(12)a.pdf" under the download folder.
                    final String fileName = "/(" + mDataList.get(position).getId() + ")" + mDataList.get(position).getFileName();
                    Uri path ;
                    path = Uri.fromFile(new File(FileHelper.dowloadFilePath + fileName));
                    Intent intent;
                    int fileType;
                    // Any exception from the lookup falls back to type 1, so the file is offered
                    // with the Word MIME type.
                    try {
                        fileType = FileTypeConfig.FILE_TYPE_MAP.get(mDataList.get(position).getFile_type());
                    }catch (Exception e){
                        fileType = 1;
                    }
                    // Types 1 to 7 each pick a MIME type for an ACTION_VIEW intent; any other
                    // value starts nothing.
                    switch (fileType){
                        case 1:
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(path, "application/msword");
                            getActivity().startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(path, "application/vnd.ms-excel");
                            getActivity().startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(path, "application/vnd.ms-powerpoint");
                            getActivity().startActivity(intent);
                            break;
                        case 4:
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(path, "application/pdf");
                            getActivity().startActivity(intent);
                            break;
                        case 5:
                            // Video is started with CLEAR_TOP instead of NEW_TASK, and with two
                            // extras set to 0.
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("oneshot", 0);
                            intent.putExtra("configchange", 0);
                            intent.setDataAndType(path, "video/*");
                            getActivity().startActivity(intent);
                            break;
                        case 6:
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(path, "application/x-gzip");
                            getActivity().startActivity(intent);
                            break;
                        case 7:
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(path, "image/*");
                            getActivity().startActivity(intent);
                            break;
                    }
                }else {
                    // An item that is not complete opens its detail screen; mContext must be an
                    // Activity for this cast.
                    ResourceDetailActivity.startActivity((Activity)mContext,mDataList.get(position).getId(),mDataList.get(position).getTitle());
                }

            }

            @Override
            public void onDeleteClick(final int position) {
                // A running download has its partial file removed and a DownloadTipNumEvent posted
                // with its id; a finished one has its complete file removed.
                if(mDataList.get(position).isOnDownloading()){
                    AppTools.delLoadingFile(mDataList.get(position));
                    EventBus.getDefault().post(new DownloadTipNumEvent(mDataList.get(position).getId()));
                }else {
                    AppTools.delCompleteFile(mDataList.get(position));
                }
                // The task is deleted from the manager before the row is removed, while position
                // still points at the same entry.
                mApp.getmDownLoadManager().deleteTask(mContext, mDataList.get(position).getId());
                mDataList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(ResourceNodeRefreshEvent event) {
        if(isVisible()){
            mCurrPage = 1;
            getResourceList();
        }
    }

    @Subscribe
    public void onEventMainThread(GradeRefreshEvent event) {
        if(isVisible()){
            mCurrPage = 1;
            getResourceList();
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = this.getArguments();//得到从Activity传来的数据
        // When a checked-resource list is passed, the fragment must sit in a parent fragment whose
        // activity is a ChooseAllResourceActivity, or the cast throws.
        if(bundle != null){
            mSelectType = bundle.getString(RESOURCE_TYPE);
            mCheckResourceId = bundle.getStringArrayList(CHECKED_RESOURCE);
            if(mCheckResourceId != null){
                mActivity = (ChooseAllResourceActivity)getParentFragment().getActivity();
                mActivity.showTitle();
            }
        }
        initAdapter();
    }

    protected void  initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout){
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    private void initAdapter(){
        // The manager is created once and kept in mApp; on creation it is also switched to the
        // current user id, which needs the access token bean.
        if(mApp.getmDownLoadManager() == null){
            mApp.setmDownLoadManager(DownLoadService.getDownLoadManager());
            mApp.getmDownLoadManager().setSupportBreakpoint(true);
            mApp.getmDownLoadManager().changeUser(mApp.getAccessTokenBean().getUser_id());
        }
        mDataList = mApp.getmDownLoadManager().getAllTask();


        if(mDataList != null && mDataList.size() > 0){
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            Iterator<TaskInfo> listIterator = mDataList.iterator();
            TaskInfo data;
            // The iterator's remove drops entries during the loop without a
            // ConcurrentModificationException. A task counts as finished when its downloaded size
            // equals its file size, e.g. 500 of 500: it is marked complete if cheakFileDownload
            // passes, or deleted from the manager and the list if it fails. A task at 200 of 500
            // is left untouched.
            while(listIterator.hasNext()){
                data = listIterator.next();
                if(data.getFileSize() == data.getDownFileSize()){
                    if(AppTools.cheakFileDownload(data)){
                        data.setDownloadComplete(true);
                        continue;
                    }else {
                        mApp.getmDownLoadManager().deleteTask(mContext,data.getId());
                        listIterator.remove();
                    }
                }
            }
        }else {
            // A null or empty task list is replaced by a fresh list, so the adapter and handlers
            // always have one.
            mDataList = new ArrayList<>();
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }

        // The adapter receives the manager as well as the list.
        mAdapter = new LoadTaskRemoveItemRecycleviewAdapter(mContext,mDataList,mApp.getmDownLoadManager());
        mRvList.setAdapter(mAdapter);
    }


    /**
     * The type and checked ids travel as fragment arguments, so initData can read them, including
     * after the fragment is recreated.
     */
    public static MyLoadingResourceListFragment newInstance(String resource_type,ArrayList<String> checkResourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_TYPE,resource_type);
        bundle.putStringArrayList(CHECKED_RESOURCE,checkResourceId);
        MyLoadingResourceListFragment fragment = new MyLoadingResourceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void getResourceList(){
        String nid = "";
        String bb = "";
        String grade ="";
        String xd = "";
        // Node id, grade code, version code and semester each default to an empty string when mApp
        // lacks them.
        if(mApp.getNodeBean() != null && mApp.getNodeBean().getId() != null){
            nid = mApp.getNodeBean().getId();
        }
        if(mApp.getGrade() != null && mApp.getGrade().getCode() != null){
            grade = mApp.getGrade().getCode();
        }
        if(mApp.getVersion() != null && mApp.getVersion().getCode() != null){
            bb = mApp.getVersion().getCode();
        }
        if(mApp.getSemester() != null){
            xd = mApp.getSemester();
        }
        if(mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean() != null){
            // The page size 10 and mCurrPage are sent as strings, between the grade and the
            // selected type.
            mPresenter.getResourceList(mApp.getAccessTokenBean().getAccess_token(),bb,nid,grade, String.valueOf(10),String.valueOf(mCurrPage),mSelectType,xd,mApp.getSubject().getCode());

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }




    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onSucceed(BaseBean<List<ResourceBean>> data) {
        checkResultData(data);
        // Only the total is taken from a successful reply, and it feeds the load-more check.
        mTotal = data.getTotal();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Every failure is shown as a toast with the message for functionName.
        ToastUtil.show(mContext,InterFaceResultMsg.getErrMsg(mContext, functionName));

    }

    @Override
    public void onFinish() {
        // Both indicators are ended because either a refresh or a load-more may have started the
        // request.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mCurrPage = 1;
        getResourceList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Same rule as a 10-item page: with mTotal 15 on page 1, 15 > 10, so page 2 is requested
        // and true is returned; on page 2, 15 > 20 fails, so the no-data toast shows and loading
        // ends.
        if(mTotal > (mCurrPage * 10)){
            mCurrPage++;
            getResourceList();
        }else if(mCurrPage > 1){
            ToastUtil.show(mContext,R.string.no_data);
            refreshLayout.endLoadingMore();
            return false;
        }else {
            refreshLayout.endLoadingMore();
            return false;
        }
        return true;
    }


}
