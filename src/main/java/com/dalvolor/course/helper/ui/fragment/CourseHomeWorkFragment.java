/*
 * Shows a course's homework list in a RecyclerView inside a MultiStateView that switches between
 * loading, content, empty, error and network-error screens. The course id, class id and class name
 * come in through newInstance's arguments and are read back in onCreate. initData builds the
 * adapter and asks the presenter for the list, and results come back through onStarted, onSucceed
 * and onFail. The same fetch runs again when a RefreshCourseHomeworkListEvent arrives while the
 * fragment is visible, and when the error screen is tapped. All three fetches need an access token
 * and a course id, and do nothing without them.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.CourseHomeworkListAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.HomeWorkBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.RefreshCourseHomeworkListEvent;
import com.dalvolor.course.helper.mvp.contract.CoursePlanContract;
import com.dalvolor.course.helper.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.course.helper.ui.activity.AddHomeWorkActivity;
import com.dalvolor.course.helper.ui.activity.HomeWorkDetailActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CourseHomeWorkFragment extends BaseFragment<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<List<HomeWorkBean>>> {
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.ll_add_homework)
    LinearLayout mLlAddHomework;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.view)
    View mView;
    private String mCourseId;
    private String mClassId;
    private String mClassName;
    private CourseHomeworkListAdapter mAdapter;
    /**
     * Backing list shared with the adapter; onSucceed refills it in place and item clicks index
     * into it, so the instance created in initAdapter must not be replaced.
     */
    private ArrayList<HomeWorkBean> mDatalist;
    private static final String COURSE_ID = "course_id";
    private static final String ClASS_ID = "class_id";
    private static final String CLASS_NAME = "class_name";

    public CourseHomeWorkFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param course_id 课程id
     * @param class_id  班级id
     * @return A new instance of fragment CourseHomeWorkFragment.
     */
    public static CourseHomeWorkFragment newInstance(String course_id, String class_id, String class_name) {
        CourseHomeWorkFragment fragment = new CourseHomeWorkFragment();
        // The values travel in the arguments bundle because the platform restores a fragment's
        // arguments when it recreates the fragment through the empty constructor; onCreate reads
        // them back under the same keys.
        Bundle args = new Bundle();
        args.putString(COURSE_ID, course_id);
        args.putString(ClASS_ID, class_id);
        args.putString(CLASS_NAME, class_name);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.ll_add_homework)
    public void onclick(View view) {
        // Without a course id the add screen cannot be opened, so the user gets an error toast
        // instead.
        if (mCourseId != null) {
            //添加作业
            AddHomeWorkActivity.startActivity(getActivity(), mCourseId, mClassId, mClassName);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshCourseHomeworkListEvent event) {
        //判断是否处于前台
        if (isVisible()) {
            // Refreshes only with a non-null access token and course id; the page argument is
            // AppTools.getRefPage() appended to an empty string to make it text.
            if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
                //刷新作业列表
                mPresenter.getCourseAssignmentList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, AppTools.getRefPage() + "");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor instead of
        // newInstance; the ids then stay null, every fetch is skipped and onclick shows the error
        // toast.
        if (getArguments() != null) {
            mCourseId = getArguments().getString(COURSE_ID);
            mClassId = getArguments().getString(ClASS_ID);
            mClassName = getArguments().getString(CLASS_NAME);
        }
    }


    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_home_work, container, false);
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(App.mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into mDatalist, the list handed to the adapter in
                // initAdapter.
                HomeWorkDetailActivity.startActivity(getActivity(), mDatalist.get(position));
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // The adapter and list must exist before the fetch, since onSucceed clears mDatalist and
        // notifies mAdapter.
        initAdapter();
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            mPresenter.getCourseAssignmentList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, AppTools.getRefPage() + "");
        }
    }

    private void initAdapter() {
        mDatalist = new ArrayList<HomeWorkBean>();
        mAdapter = new CourseHomeworkListAdapter(mContext, mDatalist);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // LOADING is shown only while the list is empty, so a refresh over existing items leaves
        // them on screen; the null check covers calls made before initAdapter has run.
        if (mDatalist != null && mDatalist.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<HomeWorkBean>> data) {
        checkResultData(data);
        // Clearing first means a reply with no items also empties the list: 3 old items and an
        // empty reply leave 0 items and the EMPTY screen, while a reply with 5 items leaves
        // exactly those 5 and shows CONTENT.
        mDatalist.clear();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            mDatalist.addAll(data.getData());
            //判断显示view
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            //无数据
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_course_homework);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
        }
        // Runs in both branches, so the adapter reflects the refilled or emptied list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The toast text is looked up by the failing function's name; dataError is not used here.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        // A reachable network means the request itself failed, so the ERROR screen is shown with a
        // tap-to-retry listener; otherwise the NETWORK_ERROR screen is shown without one.
        if (AppTools.isNetworkAvailable(mContext)) {
            //不是网络错误
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setText(R.string.course_homework_load_fail);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
            //重新加载
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each failure sets a new listener on the error view, replacing the earlier
                    // one; the retry repeats the same token and course-id checks as initData.
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
                        //刷新作业列表
                        mPresenter.getCourseAssignmentList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, AppTools.getRefPage() + "");
                    }
                }
            });
        } else {
            //网络错误
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null, null, null, null);
        }
    }
}
