/*
 * Shows the resources attached to one course in a swipe-to-delete list and lets the user open,
 * delete or add them. The course id comes from the fragment arguments, and each request through
 * CourseResourcePresenter needs that id plus an access token, or nothing is sent. The presenter
 * reports back through onStarted, the success callbacks and onFail, all of which work on the
 * single mDataList that the adapter also displays. The list reloads on every onResume. Delete taps
 * are queued in mDelResources and matched to replies in order, and the add button opens a bottom
 * popup whose choice starts a resource picker.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.mvp.contract.CourseResourceContract;
import com.dalvolor.course.helper.mvp.presenter.CourseResourcePresenter;
import com.dalvolor.course.helper.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.course.helper.ui.activity.ChooseMyResourceActivity;
import com.dalvolor.course.helper.ui.activity.ResourceDetailActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.view.GeneralBottomPopupWindow;
import com.dalvolor.course.helper.view.RemoveItemRecycleview.ItemRemoveRecyclerView;
import com.dalvolor.course.helper.view.RemoveItemRecycleview.OnItemClickListener;
import com.dalvolor.course.helper.view.RemoveItemRecycleview.RemoveItemRecycleviewAdapter;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 课程资源Fragment
 */
public class CourseResourceFragment extends BaseFragment<CourseResourcePresenter> implements CourseResourceContract.View<BaseBean<Object>> {
    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    private static final String COURSE_ID = "course_id";

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    ItemRemoveRecyclerView mRvList;
    @Bind(R.id.ll_add_course)
    LinearLayout mLlAddCourse;//添加资源

    /**
     * Built over mDataList, so each change to that list must be followed by notifyDataSetChanged
     * on this adapter.
     */
    private RemoveItemRecycleviewAdapter mAdapter;
    private String mCourseId;//课程id
    /**
     * The same instance is handed to the adapter in initAdapter, so it is cleared and refilled in
     * place, never replaced.
     */
    private List<ResourceBean> mDataList;//课程数据
    /**
     * Built in initData, set to null once an option is picked, and rebuilt by onclick on the next
     * tap.
     */
    private GeneralBottomPopupWindow mAddReSourcePopupWindow;
    /**
     * Rows awaiting deletion, oldest first. A row is queued when its delete button is tapped and
     * taken off when the reply to its delete arrives, so each reply removes its own row.
     */
    private LinkedList<ResourceBean> mDelResources = new LinkedList<>();

    public CourseResourceFragment() {
        // Required empty public constructor
    }

    /**
     * The id travels in the arguments, so a fragment the system recreates still finds it in
     * onCreate.
     */
    public static CourseResourceFragment newInstance(String course_id) {
        CourseResourceFragment fragment = new CourseResourceFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, course_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCourseId stays null, and every later request is skipped.
        if (getArguments() != null) {
            mCourseId = getArguments().getString(COURSE_ID);
        }
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_resource, container, false);
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Requires the context to be an Activity. The position indexes mDataList directly,
                // which holds because the adapter shows that same list.
                ResourceDetailActivity.startActivity((Activity) mContext, mDataList.get(position).getId(), mDataList.get(position).getTitle());
            }

            @Override
            public void onDeleteClick(int position) {
                // The tapped row is queued so onDelCourseResourceSucceed knows which entry to drop
                // from the list.
                delResource(mDataList.get(position).getId());
                mDelResources.add(mDataList.get(position));
            }
        });
    }

    //删除课程资源
    public void delResource(String id) {
        // If the token or course id is missing, nothing is sent and no callback will come.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            mPresenter.delCourseResource(mApp.getAccessTokenBean().getAccess_token(), mCourseId, id);
        }
    }

    @Override
    protected void initData() {
        initAdapter();
        // The options come from the add_resource_type array, and onItemClick acts on positions 0
        // and 1 only.
        mAddReSourcePopupWindow = new GeneralBottomPopupWindow(mContext, new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.add_resource_type))),
                onItemClick);
        // The first load passes a null time, while onResume and the error retry pass
        // AppTools.getRefPage() as a string.
        getCourseResource(null);
    }

    //请求课程资源
    private void getCourseResource(String time) {
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            mPresenter.getCourseResourceList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, time);
        }
    }

    //初始化
    public void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new RemoveItemRecycleviewAdapter(mContext, mDataList);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the picker activities, so resources added
        // there show up here.
        getCourseResource(AppTools.getRefPage() + "");
    }

    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup is dropped after a choice, so onclick builds a fresh one next time.
            if (mAddReSourcePopupWindow != null) {
                mAddReSourcePopupWindow.dismiss();
                mAddReSourcePopupWindow = null;
            }
            // Collects the ids already in the course so the picker receives them. It stays empty
            // when the list is empty.
            ArrayList<String> checkId = new ArrayList<>();
            if (mDataList != null && mDataList.size() > 0) {
                for (ResourceBean rs : mDataList) {
                    checkId.add(rs.getId());
                }
            }
            // Position 0 opens the picker for the user's own resources and position 1 the picker
            // for all resources. Any other position only closes the popup.
            if (position == 0) {
                ChooseMyResourceActivity.startActivity(getActivity(), checkId, mCourseId);
            } else if (position == 1) {
                ChooseAllResourceActivity.startActivity(getActivity(), checkId, mCourseId);
            }
        }
    };

    @OnClick(R.id.ll_add_course)
    public void onclick(View v) {
        if (mAddReSourcePopupWindow == null) {
            mAddReSourcePopupWindow = new GeneralBottomPopupWindow(mContext, new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.add_resource_type))),
                    onItemClick);
        }
        // Requires the host activity's layout to contain R.id.rl_main, which serves as the anchor
        // for the popup.
        mAddReSourcePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected CourseResourcePresenter onCreatePresenter() {
        return new CourseResourcePresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // The loading view is shown only while the list is empty, so a reload with rows already
        // present keeps them visible.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onGetResourceListSucceed(BaseBean<Object> data) {
        checkResultData(data);
        // The list is cleared even when the reply has no data. In that case the rows disappear but
        // the view state is left as it was.
        mDataList.clear();
        if (data != null && data.getData() != null) {
            // The payload must be a collection of ResourceBean. Only the Collection type is
            // checked here, and the element type is not.
            mDataList.addAll((Collection<? extends ResourceBean>) data.getData());
            if (mDataList.size() > 0) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            } else {
                // The shared empty view gets this screen's text, and its drawables are removed.
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_course_resource);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDelCourseResourceSucceed(BaseBean<Object> data) {
        // Removes the row of the oldest delete still waiting; after a reload in between it is no
        // longer listed and nothing is removed.
        mDataList.remove(mDelResources.poll());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Nothing happens here. The list changes only through the reload that onResume performs.
     */
    @Override
    public void onAddCourseResourceSucceed(BaseBean<Object> data) {

    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Only a failed list load changes the view; a failed delete leaves the current state and
        // its row.
        if (functionName.equals("delCourseResource")) {
            // Drops the oldest queued row so that the next delete reply still matches its own row.
            // On an empty queue this is a no-op.
            mDelResources.poll();
        }
        if (functionName.equals("getCourseResourceList")) {
            // With a network, the error view offers a tap-to-retry. Without one, the network error
            // view is shown with no retry.
            if (AppTools.isNetworkAvailable(mContext)) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setText(R.string.course_resource_load_fail);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry uses the same time argument as onResume.
                        getCourseResource(AppTools.getRefPage() + "");
                    }
                });
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public void onFinish() {
    }
}
