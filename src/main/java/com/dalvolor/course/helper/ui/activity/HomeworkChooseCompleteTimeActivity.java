/*
 * Lets the user pick a homework completion time from a fixed list and hands it back to the caller.
 * startActivity puts the current choice into the intent and starts this screen for a result.
 * initData reads that choice back, builds the adapter with it preselected and fills six options
 * from 10 to 60 minutes. Tapping a row moves the adapter's selected value. The title bar's right
 * text returns the adapter's name and value under result code 1004, then finishes.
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
import com.dalvolor.course.helper.adapter.recycleview.ChooseListAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.mvp.presenter.PublicPresenter;
import com.dalvolor.course.helper.view.CustomTextView;

import java.util.ArrayList;

/**
 * 功能描述:作业完成用时选择界面
 */
public class HomeworkChooseCompleteTimeActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    //定义传入参数
    private static String CHOOSE_DEFAULT_VALUE = "dodo_default_choose_value";
    /**
     * Extra keys the caller reads from the returned intent in onActivityResult.
     */
    public static String RESULT_NAME = "result_name";
    public static String RESULT_VALUE = "result_value";

    private ChooseListAdapter mAdapter;
    private ArrayList<ValueNameBean> mDataList;
    /**
     * The value currently chosen; it is seeded from the intent extra and replaced on each row tap.
     */
    private String mDefaultValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_course_choose);
    }

    @Override
    protected void initView() {

        initTitleBar();

        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mDefaultValue = mDataList.get(position).getCode() == null ? mDataList.get(position).getCode() : mDataList.get(position).getId();
                // The adapter owns the selection that is shown on screen and read back by the
                // right title action, so it is updated and the whole list is redrawn to move the
                // highlight.
                mAdapter.setValue(mDefaultValue);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    public void initTitleBar(){
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener(){
            @Override
            public void OnLeftTvClick() {
                super.OnLeftTvClick();
                finish();
            }

            @Override
            public void OnLeftImgClick() {
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // With no adapter (the screen was launched without extras) or nothing chosen, the
                // screen closes without setResult, so the caller receives no name or value.
                if (mAdapter == null || mAdapter.getValue() == null){
                    finish();
                    return;
                }
                Intent data = new Intent();
                data.putExtra(RESULT_NAME,mAdapter.getName());
                data.putExtra(RESULT_VALUE,mAdapter.getValue());
                // Callers must match result code 1004, not RESULT_OK, before reading the two
                // extras.
                setResult(1004,data);

                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // The adapter and list are built only when extras are present; startActivity always adds a
        // bundle, so launches through it meet this condition.
        if (bundle != null){
            mDefaultValue = bundle.getString(CHOOSE_DEFAULT_VALUE);
            initAdapter();
            getData();
        }
    }

    private void initAdapter(){
        mDataList = new ArrayList<>();
        mAdapter = new ChooseListAdapter(this,mDataList);
        mAdapter.setValue(mDefaultValue);
        mRvList.setAdapter(mAdapter);
    }

    private void getData(){
        // Clearing first keeps a repeated call from duplicating the six options.
        mDataList.clear();
        mDataList.add(new ValueNameBean("10","10","10分钟"));
        mDataList.add(new ValueNameBean("20","20","20分钟"));
        mDataList.add(new ValueNameBean("30","30","30分钟"));
        mDataList.add(new ValueNameBean("40","40","40分钟"));
        mDataList.add(new ValueNameBean("50","50","50分钟"));
        mDataList.add(new ValueNameBean("60","60","60分钟"));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected PublicPresenter onCreatePresenter() {
        // No presenter is created; the options are built locally in getData.
        return null;
    }

    /**
     * 跳转页面
     * @param fromActivity 源页面
     * @param request_code  请求代码
     */
    public static void startActivity(Activity fromActivity, String default_value, int request_code){
        // startActivityForResult delivers the chosen time to fromActivity's onActivityResult under
        // request_code.
        Intent intent = new Intent(fromActivity,HomeworkChooseCompleteTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(CHOOSE_DEFAULT_VALUE,default_value);
        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent,request_code);
    }
}
