/*
 * Shows the semesters from R.array.semester_info as selectable tags. Choosing one makes the next
 * button clickable and stores the semester's name and a SemesterConfig code in the application
 * object. The next button opens ChooseSubjectActivity with that code and name. A StartMainEvent
 * delivered to the @Subscribe handler closes this screen, and swipe-back is turned off for it.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.StringTagAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.config.SemesterConfig;
import com.dalvolor.course.helper.event.StartMainEvent;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * 选择学期
 */
public class ChooseSmesterActivity extends BaseActivity {
    @Bind(R.id.flow_layout)
    TagFlowLayout mTagFlowLayout;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    ArrayList<String> sourceData;
    private List<String> selectItems;
    private StringTagAdapter adapter;
    private String mSemesterCode;
    private String mSemesterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off swipe-back for this screen only.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_smester);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // This screen makes no server calls, so it has no presenter.
        return null;
    }

    /**
     * Closes this screen when a StartMainEvent is delivered.
     */
    @Subscribe
    public void onEventMainThread(StartMainEvent event) {
        finish();
    }

    void initAdapter() {
        adapter = new StringTagAdapter(this, sourceData, selectItems);
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> selectedItem) {

                mBtnNext.setClickable(true);
                mBtnNext.setBackgroundResource(R.drawable.button_green_bg);

                // The name is the first selected tag.
                mSemesterName = selectedItem.get(0);

                // Checks the first three semester entries in order and takes the SemesterConfig
                // code at the index of the first one selected, e.g. selecting sourceData[1] gives
                // getKeyValue(1); if none of them matches, mSemesterCode keeps its previous value.
                if (selectedItem.contains(sourceData.get(0))) {
                    mSemesterCode = SemesterConfig.getKeyValue(0);
                }
                else if (selectedItem.contains(sourceData.get(1))) {
                    mSemesterCode = SemesterConfig.getKeyValue(1);
                }
                else if (selectedItem.contains(sourceData.get(2))) {
                    mSemesterCode = SemesterConfig.getKeyValue(2);
                }

                // Stored in the application object so that later screens can read the chosen
                // semester.
                mApp.setSemester(mSemesterCode);
                mApp.setSemesterName(mSemesterName);
            }
        });
        mTagFlowLayout.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        sourceData = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.semester_info)));
        // Stays unclickable until a tag is chosen in onSubscribe.
        mBtnNext.setClickable(false);
        initAdapter();
    }

    @OnClick(R.id.btn_next)
    public void onClick(View v) {
        // Passes the code and name that the last onSubscribe set.
        ChooseSubjectActivity.startActivity(this, mSemesterCode, mSemesterName);
    }


    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, ChooseSmesterActivity.class);
        fromActivity.startActivity(intent);
    }
}
