/*
 * Shows a course's class record as rich text, or an add-record button when none exists, inside a
 * MultiStateView with loading, content, empty, error and network-error screens. The course id
 * arrives through newInstance's arguments and is read in onCreate. onResume then asks the
 * presenter for the record, and results come back through onStarted, onSucceed and onFail. Because
 * the fetch sits in onResume rather than initData, it runs again each time the fragment resumes,
 * for example after returning from the add-record screen.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CourseRecordBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.CoursePlanContract;
import com.dalvolor.course.helper.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.course.helper.ui.activity.AddCourseRecordActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.multistateview.MultiStateView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CourseRecordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CourseRecordFragment extends BaseFragment<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<CourseRecordBean>> {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.tv_record_content)
    TextView mTvContent;
    @Bind(R.id.ll_add_course_record)
    LinearLayout mLlAddCourseRecord;

    private static final String COURSE_ID = "course_id";
    private String mCourseId;
    /**
     * Builder returned by RichText.from for the latest record; kept in a field and dropped in
     * onDestroy.
     */
    private RichTextConfig.RichTextConfigBuild richText;

    public CourseRecordFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param course_id 课程id
     * @return A new instance of fragment CourseRecordFragment.
     */
    public static CourseRecordFragment newInstance(String course_id) {
        CourseRecordFragment fragment = new CourseRecordFragment();
        Bundle args = new Bundle();
        // Storing the id in the arguments lets the platform restore it when it recreates the
        // fragment through the empty constructor.
        args.putString(COURSE_ID, course_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCourseId = getArguments().getString(COURSE_ID);
        }
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_record, container, false);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only with an access token and a course id; the page argument is
        // AppTools.getRefPage() turned into a string.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            mPresenter.getCourseRecord(mApp.getAccessTokenBean().getAccess_token(), mCourseId, AppTools.getRefPage() + "");
        }
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    @OnClick(R.id.ll_add_course_record)
    public void onclick(View view) {
        // Without a course id the add screen cannot be opened, so an error toast is shown instead.
        if (mCourseId != null) {
            //添加上课记录
            AddCourseRecordActivity.startActivity(getActivity(), mCourseId);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }

    @Override
    public void onStarted(String methodName) {
        // Unlike the homework list, LOADING is shown on every request, hiding any record already
        // displayed until the reply arrives.
        mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    @Override
    public void onSucceed(BaseBean<CourseRecordBean> data) {
        checkResultData(data);
        // A record counts as present only when its content is non-null; then the add row is hidden
        // and the text is shown, so exactly one of the two is visible after each reply.
        if (data != null && data.getData() != null && data.getData().getContent() != null) {
            mLlAddCourseRecord.setVisibility(View.GONE);
            mTvContent.setVisibility(View.VISIBLE);
            // Rendering errors are caught and ignored, so the CONTENT screen is shown even if the
            // text could not be rendered.
            try {
                richText = RichText.from(data.getData().getContent());
                richText.into(mTvContent);
            } catch (Exception e) {
            }
            //判断显示view
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            //无数据
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_course_record);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
            // With no record the text is hidden and the add row is shown, the reverse of the
            // branch above.
            mTvContent.setVisibility(View.GONE);
            mLlAddCourseRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The toast text depends only on the failing function's name.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        // A reachable network means the request failed, so ERROR is shown with a tap-to-retry
        // listener that reissues getCourseRecord under the same checks; otherwise NETWORK_ERROR is
        // shown without one.
        if (AppTools.isNetworkAvailable(mContext)) {
            //不是网络错误
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setText(R.string.course_record_load_fail);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
            //重新加载
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
                        mPresenter.getCourseRecord(mApp.getAccessTokenBean().getAccess_token(), mCourseId, AppTools.getRefPage() + "");
                    }
                }
            });
        } else {
            //网络错误
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the reference to the last rich-text builder when the fragment is destroyed.
        richText = null;
    }
}
