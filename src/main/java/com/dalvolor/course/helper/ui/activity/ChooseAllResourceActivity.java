/*
 * Lets the user pick resources from the resource library and add them to a course in one request.
 * initData reads the course id and the ids already in the course from the start extras, then adds
 * a TabResourceFragment that is given those ids. The fragment's lists call addResource,
 * delResource and clearResource, which all edit mCurrCheckResourceId and refresh the count in the
 * title. The confirm button joins the picked ids with commas and sends them through
 * CoursePlanPresenter.addCourseResource, and onSucceed closes the screen when the reply's status
 * is true. At most ten ids can be picked at a time.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.CoursePlanContract;
import com.dalvolor.course.helper.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.course.helper.ui.fragment.TabResourceFragment;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;

import java.util.ArrayList;

/**
 * 从资源库选择资源添加到课程。
 * Hosts a TabResourceFragment in choose mode: its resource lists show check boxes and report
 * picks through addResource and delResource.
 */
public class ChooseAllResourceActivity extends BaseActivity<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<ResultBean>> {

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    /**
     * Extra keys shared by startActivity and initData; both must use the same strings for the id
     * list and course id to arrive.
     */
    private static String CHECKED_RESOURCE = "checked_resource";
    private static String COURSE_ID = "course_id";

    private ArrayList<String> mCurrCheckResourceId;//当前所勾选的资源ID
    private ArrayList<String> mCheckedResource;//已经在课程中的资源ID
    /**
     * Starts empty but becomes null when the extras lack COURSE_ID, and the confirm handler
     * rejects a null id.
     */
    private String mCourseId = ""; //课程ID
    private TabResourceFragment mTabResourceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are made anew and added, so none is restored after a recreation to lie under
        // them.
        super.onCreate(null);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_all_resource);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        // Made before the fragment is added, so the picks start empty each time the screen is set
        // up.
        mCurrCheckResourceId = new ArrayList<String>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCheckedResource = bundle.getStringArrayList(CHECKED_RESOURCE);
            mCourseId = bundle.getString(COURSE_ID);
        }
        // The lists are in choose mode only with a non-null id list.
        if (mCheckedResource == null) {
            mCheckedResource = new ArrayList<String>();
        }
        showTitle();
        mTabResourceFragment = new TabResourceFragment();
        // Set before the fragment loads its type list, which hands the ids to every list page.
        mTabResourceFragment.setmCheckResourceId(mCheckedResource);
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved; the fragment goes into fragment_container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mTabResourceFragment).commitAllowingStateLoss();
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setText(R.string.confirm);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Needs a course id and an access token; otherwise a parameter error toast shows
                // and nothing is sent.
                if (mCourseId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                    if (mCurrCheckResourceId == null || mCurrCheckResourceId.size() == 0) {
                        ToastUtil.show(mContext, "请选择要添加的课程资源");
                    } else {
                        // Joins the picks with commas and no trailing separator, e.g. the picks
                        // "a", "b", "c" give "a,b,c".
                        StringBuilder res_id = new StringBuilder();
                        for (String id : mCurrCheckResourceId) {
                            if (res_id.length() > 0) {
                                res_id.append(",");
                            }
                            res_id.append(id);
                        }
                        mPresenter.addCourseResource(mApp.getAccessTokenBean().getAccess_token(), mCourseId, res_id.toString());
                    }
                } else {
                    ToastUtil.show(mContext, "参数错误");
                }
            }
        });
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    /**
     * Packs the ids already in the course and the course id under the keys initData reads; a null
     * id list is replaced by an empty one there.
     */
    public static void startActivity(Activity fromActivity, ArrayList<String> resource_id, String course_id) {
        Intent intent = new Intent(fromActivity, ChooseAllResourceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(CHECKED_RESOURCE, resource_id);
        bundle.putString(COURSE_ID, course_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * 在mCurrCheckResourceId数组中添加资源ID，最多10个；返回是否添加成功
     */
    public boolean addResource(String res_id) {
        // Returns false both when ten ids are already picked (after a toast) and when res_id is
        // already in the list, e.g. with ten picked an eleventh call returns false; the title is
        // refreshed either way.
        boolean added = false;
        if (mCurrCheckResourceId == null) {
            mCurrCheckResourceId = new ArrayList<String>();
        }
        if (mCurrCheckResourceId.size() >= 10) {
            ToastUtil.show(mContext, "单次最多添加10个资源");
        } else if (!mCurrCheckResourceId.contains(res_id)) {
            mCurrCheckResourceId.add(res_id);
            added = true;
        }
        showTitle();
        return added;
    }

    /**
     * 在mCurrCheckResourceId数组中移除资源ID
     */
    public void delResource(String res_id) {
        if (mCurrCheckResourceId == null) {
            mCurrCheckResourceId = new ArrayList<String>();
        }
        // Removes the first equal entry only; an id not in the list leaves it unchanged.
        mCurrCheckResourceId.remove(res_id);
        showTitle();
    }

    /**
     * 切换年级后清空已勾选的资源
     */
    public void clearResource() {
        if (mCurrCheckResourceId != null) {
            mCurrCheckResourceId.clear();
        }
        showTitle();
    }

    /**
     * 显示勾选的资源个数
     */
    public void showTitle() {
        // Fills all_resource_title with the pick count and the limit, both as strings; e.g. three
        // picks give the arguments "3" and "10".
        int count = mCurrCheckResourceId == null ? 0 : mCurrCheckResourceId.size();
        mTitleBar.getCenterTv().setText(String.format(getResources().getString(R.string.all_resource_title), "" + count, "10"));
    }

    /**
     * Returns the live list, so the adapters see every change.
     */
    public ArrayList<String> getmCurrCheckResourceId() {
        return mCurrCheckResourceId;
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        // A reply with null data or a null payload shows no toast and keeps the screen open.
        checkResultData(data);
        if (data != null && data.getData() != null) {
            if (data.getData().isStatus()) {
                ToastUtil.show(mContext, "添加课程资源成功");
                finish();
            } else {
                ToastUtil.show(mContext, "添加课程资源失败");
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The message depends only on the failed function name; dataError is not shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // The loading dialog shown here is dismissed again in onFinish.
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }
}
