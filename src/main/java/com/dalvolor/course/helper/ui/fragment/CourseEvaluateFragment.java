/*
 * Shows the evaluations recorded for one lesson as a list inside a multi-state view that switches
 * between loading, content, empty, error and network-error screens. newInstance stores the lesson
 * id, class id, class name and date as arguments, and onCreate reads them back. Each onResume asks
 * the presenter for the list with the current access token, so the list reloads whenever the
 * fragment returns to view. Results arrive through onStarted, onSucceed and onFail, which set the
 * view state; onSucceed refills mDatalist in place and then notifies the adapter built on it.
 * Tapping a row opens its detail, and tapping the add container opens ChooseEvaluateActivity.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.app.Activity;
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
import com.dalvolor.course.helper.adapter.recycleview.CourseEvalulateListAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CourseEvaluateBean;
import com.dalvolor.course.helper.mvp.contract.CoursePlanContract;
import com.dalvolor.course.helper.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.course.helper.ui.activity.ChooseEvaluateActivity;
import com.dalvolor.course.helper.ui.activity.EvaluateDetailActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

//课节评价
public class CourseEvaluateFragment extends BaseFragment<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<List<CourseEvaluateBean>>> {

    /**
     * Bundle keys shared by newInstance and onCreate; each value must be written and read under
     * the same constant.
     */
    private static final String COURSE_ID = "course_id"; //课节id
    private static final String ClASS_ID = "class_id";   //班级id
    private static final String COURSE_DATE = "course_date"; //课节时间
    private static final String CLASS_NAME = "CLASS_NAME";   //班级名字

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.ll_add_evaluate)
    LinearLayout mLlAddEvaluate;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    private String mCourseId; //课节id
    private String mClassId;  //班级id
    private String mClassName;
    private String mCourseDate;

    /**
     * Rows behind the list: created once in initAdapter, cleared and refilled by onSucceed, and
     * indexed by tap position in initView.
     */
    private ArrayList<CourseEvaluateBean> mDatalist;
    private CourseEvalulateListAdapter mAdapter;

    /**
     * Passing the values as arguments keeps them with the fragment when the system recreates it;
     * onCreate reads them back under the same keys.
     */
    public static CourseEvaluateFragment newInstance(String course_id, String class_id,String classname,String course_date) {
        CourseEvaluateFragment fragment = new CourseEvaluateFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, course_id);
        args.putString(ClASS_ID, class_id);
        args.putString(CLASS_NAME, classname);
        args.putString(COURSE_DATE, course_date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every id stays null, so onclick shows the error toast and onResume
        // sends no request.
        if (getArguments() != null) {
            mCourseId = getArguments().getString(COURSE_ID);
            mClassId = getArguments().getString(ClASS_ID);
            mClassName = getArguments().getString(CLASS_NAME);
            mCourseDate = getArguments().getString(COURSE_DATE);
        }
    }

    @OnClick({R.id.ll_add_evaluate})
    public void onclick(View view) {
        // Only the course id is checked; class id and name are passed on as they are. mContext is
        // cast to Activity, so it must be the hosting activity here.
        if (mCourseId != null) {
            ChooseEvaluateActivity.startActivity((Activity) mContext, mCourseId, mClassId,mClassName);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }


    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_evaluate, container, false);
    }

    @Override
    protected void initView() {

        mRvList.setLayoutManager(new LinearLayoutManager(App.mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDatalist directly, so the list must hold exactly the rows
                // the adapter shows; the lesson date goes along with the chosen evaluation.
                EvaluateDetailActivity.startActivity(getActivity(),mDatalist.get(position),mCourseDate);
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume refetches the list after coming back from the add or detail
        // screens. Without a token or course id nothing is sent and the view keeps its current
        // state. The page argument is AppTools.getRefPage() turned into a string.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            mPresenter.getCourseEvaluateList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, AppTools.getRefPage() + "");
        }
    }

    private void initAdapter() {
        mDatalist = new ArrayList<>();
        mAdapter = new CourseEvalulateListAdapter(mDatalist);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }


    @Override
    public void onStarted(String methodName) {
        // The loading screen appears only while no rows are held, so a reload after data was shown
        // keeps the old rows visible until the result comes. If mDatalist is still null, nothing
        // changes.
        if (mDatalist != null && mDatalist.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<CourseEvaluateBean>> data) {
        // Clearing first means an empty or null result leaves no stale rows behind;
        // checkResultData sees the response before its rows are read.
        mDatalist.clear();
        checkResultData(data);
        // For example, a response with 3 entries adds 3 rows and shows CONTENT; a null response, a
        // null list or 0 entries shows EMPTY with the no-evaluation text and its drawables
        // removed.
        if (data != null && data.getData() != null && data.getData().size() > 0) { //判断有无列表数据
            mDatalist.addAll(data.getData());
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_course_evaluate);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
        }

        // Called after either branch, so the adapter redraws both a refilled list and a cleared
        // one.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFail(String functionName, String tips) {

        // Only failures of the list request change the view.
        if (functionName.equals("getCourseEvaluateList")) {
            // With the network reachable, the request itself failed, so the error screen is shown
            // with tap-to-retry; otherwise the network-error screen is shown, and it gets no retry
            // listener here.
            if (AppTools.isNetworkAvailable(mContext)) { //加载失败界面
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setText(R.string.course_evaluate_load_fail);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
                // Each failure installs a new listener in place of the previous one; a tap repeats
                // onResume's request under the same token and course id checks.
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
                            mPresenter.getCourseEvaluateList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, AppTools.getRefPage() + "");
                        }
                    }
                });
            } else {  //加载网络错误界面
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
