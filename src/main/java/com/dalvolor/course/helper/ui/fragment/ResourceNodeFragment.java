/*
 * Shows a two-level list of resource nodes for the current version, grade, semester and subject.
 * The nodes are fetched through ResourcePresenter and drawn by GradeResourceListAdapter inside a
 * MultiStateView. initData builds the list and adapter and makes the first request, and the two
 * EventBus handlers request again. The presenter reports back through onStarted, onSucceed and
 * onFail, which switch the view among loading, content, empty, error and network-error states.
 * mDataList is shared with the adapter, so it is cleared and refilled in place and never replaced.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.GradeResourceListAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResourceNodeBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.GradeListGetSucEvent;
import com.dalvolor.course.helper.event.GradeRefreshEvent;
import com.dalvolor.course.helper.mvp.contract.ResourceContract;
import com.dalvolor.course.helper.mvp.presenter.ResourcePresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ResourceNodeFragment extends BaseFragment<ResourcePresenter> implements ResourceContract.View<BaseBean<List<ResourceNodeBean>>> {
    @Bind(R.id.rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    private GradeResourceListAdapter mAdapter;
    /**
     * The same list object handed to the adapter in initData; it stays null until initData runs,
     * and every change to it must be followed by notifyDataSetChanged.
     */
    private ArrayList<MultiItemEntity> mDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_resource_node, container, false);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(App.mContext));
    }
    @Subscribe
    public void onEventMainThread(GradeRefreshEvent event) {
        // Only the visible fragment reacts. Clearing first leaves the list empty, which is the
        // condition onStarted uses to show the loading state. Afterwards the parent tab's title is
        // reset.
        if (isVisible()) {
            mDataList.clear();
            getResourceNodeData();
            // Assumes the fragment is hosted as a child of TabResourceFragment.
            TabResourceFragment tabFragment = (TabResourceFragment) getParentFragment();
            tabFragment.updateTitle(getResources().getString(R.string.structure_of_knowledge));
        }
    }
    @Override
    protected void initData() {
        mDataList = new ArrayList<MultiItemEntity>();
        mAdapter = new GradeResourceListAdapter(getActivity(), mDataList);
        mRecyclerView.setAdapter(mAdapter);
        getResourceNodeData();
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    public static ResourceNodeFragment newInstance() {
        return new ResourceNodeFragment();
    }

    private void getResourceNodeData() {
        // Sends a request only when the access token and the version, grade and subject codes are
        // all non-null; the semester is passed unchecked. Otherwise nothing happens and the view
        // state is left as it was.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mApp.getVersion() != null && mApp.getVersion().getCode() != null && mApp.getGrade() != null && mApp.getGrade().getCode() != null && mApp.getSubject() != null && mApp.getSubject().getCode() != null) {
            mPresenter.getResourceNodeList(App.getInstance().getAccessTokenBean().getAccess_token(), mApp.getVersion().getCode(), mApp.getGrade().getCode(), mApp.getSemester(), mApp.getSubject().getCode());
        }
    }

    @Override
    public void onStarted(String methodName) {
        // Shows the loading overlay only when nothing is listed yet, so a reload keeps any
        // existing rows visible.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ResourceNodeBean>> data) {
        // Stays -1 unless a top-level node's id equals the stored node's fid; if several match,
        // the last index wins.
        int postion = -1;
        mDataList.clear();
        checkResultData(data);
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            for (int j = 0; j < data.getData().size(); j++) {
                ResourceNodeBean nodeBean = data.getData().get(j);
                // Each top-level node is copied with only its fid, id and name, and its children
                // are attached as sub-items so the adapter can expand it. Example: with three
                // nodes where the second one's id equals the stored fid, postion becomes 1 and the
                // list holds three entries.
                ResourceNodeBean lv1 = new ResourceNodeBean(nodeBean.getFid(), nodeBean.getId(), nodeBean.getName());
                if(mApp.getNodeBean()!=null&&mApp.getNodeBean().getFid()!=null){
                    if(lv1.getId().equals(mApp.getNodeBean().getFid())){
                        postion = j;
                    }
                }
                if (nodeBean.getChild() != null) {
                    for (int k = 0; k < nodeBean.getChild().size(); k++) {
                        lv1.addSubItem(nodeBean.getChild().get(k));
                    }
                }
                mDataList.add(lv1);
            }
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
        // The adapter is told about the new rows before expanding. Index j equals the adapter
        // position because the list holds only top-level entries at this point, so in the example
        // the second row opens to show its children.
        mAdapter.notifyDataSetChanged();
        if(postion>=0){
            mAdapter.expand(postion,true);
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // When the network is up, this shows a toast with the message for functionName and an
        // error view that retries the request on tap. When it is down, it shows the network-error
        // view, which gets no retry listener here.
        if (AppTools.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext,InterFaceResultMsg.getErrMsg(mContext, functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            // The listener is set again on every failure, so each tap on the error view sends
            // exactly one new request.
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getResourceNodeData();
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
    }

    @Override
    public void onFinish() {

    }
    @Subscribe
    public void onEventMainThread(GradeListGetSucEvent event) {
        getResourceNodeData();
    }

}
