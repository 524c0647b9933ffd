/*
 * Lists the semesters defined in SemesterConfig and starts a chain of edit screens. Tapping a
 * semester opens ModifySubjectActivity with that semester, which leads on to
 * ModifyVersionActivity. This screen stays open until a ModifyCompleteEvent arrives. It also acts
 * as the view of a PublicPresenter: onStarted shows the loading dialog, onSucceed replaces the
 * list with the returned items, onFail shows the error as a toast, and onFinish dismisses the
 * dialog.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ModifySemsterSubjectAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.config.SemesterConfig;
import com.dalvolor.course.helper.event.ModifyCompleteEvent;
import com.dalvolor.course.helper.mvp.contract.PublicContract;
import com.dalvolor.course.helper.mvp.presenter.PublicPresenter;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述:修改学期
 */
public class ModifySmesterActivity extends BaseActivity<PublicPresenter> implements PublicContract.View<BaseBean<List<ValueNameBean>>> {

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    private ModifySemsterSubjectAdapter mAdapter;
    private ArrayList<ValueNameBean> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_modify_smester);
    }

    @Override
    protected void initView() {

        initTitleBar();

        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped ValueNameBean is passed whole; ModifySubjectActivity sends its code
                // in the subject-list request.
                ModifySubjectActivity.startActivity(ModifySmesterActivity.this,mDataList.get(position));
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    public void initTitleBar(){
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener(){
            @Override
            public void OnLeftImgClick() {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    private void initAdapter(){
        mDataList = new ArrayList<>();
        ValueNameBean bean;
        // Each SemesterConfig index i becomes one row. getValue(i) is the name shown, and
        // getKeyValue(i) fills both id and code, so later screens can read the key from either
        // field.
        for (int i = 0; i < SemesterConfig.SEMESTER_CONFIG.size(); i++){
            bean = new ValueNameBean();
            bean.setName(SemesterConfig.getValue(i));
            bean.setId(SemesterConfig.getKeyValue(i));
            bean.setCode(SemesterConfig.getKeyValue(i));
            mDataList.add(bean);
        }
        mAdapter = new ModifySemsterSubjectAdapter(this,mDataList);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Finishes once the chain of edit screens reports completion, so the user returns past this
     * list.
     */
    @Subscribe
    public void onEventMainThread(ModifyCompleteEvent event){
        finish();
    }

    @Override
    protected PublicPresenter onCreatePresenter() {
        return new PublicPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // Skips show() when the dialog is already visible, so a second start does not call it
        // again.
        if (!mLoadingDialog.isShowIng()){
            mLoadingDialog.show();
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ValueNameBean>> data) {
        checkResultData(data);
        // The list is replaced, not appended to. A null response or a null payload leaves it
        // empty, and the adapter is still refreshed.
        mDataList.clear();
        if (data != null && data.getData() != null){
            mDataList.addAll(data.getData());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext,InterFaceResultMsg.getErrMsg(mContext,functionName));
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    //跳转
    public static void startActivity(Activity fromActivity){
        // Plain start with no extras and no result; the list comes from SemesterConfig, not from
        // the intent.
        Intent intent = new Intent(fromActivity,ModifySmesterActivity.class);
        fromActivity.startActivity(intent);
    }
}
