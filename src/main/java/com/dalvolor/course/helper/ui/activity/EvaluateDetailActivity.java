/*
 * Shows the detail of one course evaluation: medal name and icon, publisher, description, a date,
 * and a grid of the users it targets. Callers start it through startActivity, which packs a
 * CourseEvaluateBean and a date string into the intent extras. initData reads them back and fills
 * the views through showData. The adapter is created before any data is read, because showData
 * writes into the list that adapter holds. onCreatePresenter returns null, so the screen has no
 * presenter.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.EvaluateStudentsAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.bean.CourseEvaluateBean;
import com.dalvolor.course.helper.bean.CourseEvaluateUserBean;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.course.helper.view.SpaceItemDecoration;

import java.util.ArrayList;

public class EvaluateDetailActivity extends BaseActivity {

    /**
     * Extra key for the serialized CourseEvaluateBean. startActivity writes under it and initData
     * reads under it, so both must use the same key.
     */
    private static String COURSE_EVALUATE = "course_evaluate";
    private static final String COURSE_DATE = "course_date";

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    @Bind(R.id.tv_evaluate_name)
    TextView mTvEvaluateName;
    @Bind(R.id.item_icon)
    ImageView mIVEvaluateIcon;
    @Bind(R.id.tv_time)
    TextView mTvEvaluateTime;
    @Bind(R.id.tv_publish_name)
    TextView mTvPublishName;
    @Bind(R.id.tv_eval_content)
    TextView mTvContent;
    @Bind(R.id.winning_number)
    TextView mTvWinningNumber;

    private ArrayList<CourseEvaluateUserBean> mDatalist;
    private EvaluateStudentsAdapter mAdapter;
    private CourseEvaluateBean mCourseEvaluate;
    private String mCourseDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_course_evaluate_detail);
    }

    @Override
    protected void initView() {
        initTitleBar();

        // With a span count of 8, the target users fill eight per row; 20 users, for example, take
        // three rows of 8, 8 and 4.
        mRvList.setLayoutManager(new GridLayoutManager(mContext, 8));//设置纵向8列
        mRvList.addItemDecoration(new SpaceItemDecoration(20));//item之间的间隔
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                // The title bar's back arrow behaves like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {

        //适配器
        initAdapter();

        //取出数据
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is read or shown, and every view keeps what the layout gives it.
        if (bundle != null) {
            mCourseEvaluate = (CourseEvaluateBean) bundle.getSerializable(COURSE_EVALUATE);
            mCourseDate = bundle.getString(COURSE_DATE);
            // mCourseDate is read before showData runs because showData puts it into the time
            // view. When no bean was passed, showData is skipped entirely.
            if (mCourseEvaluate != null) showData(mCourseEvaluate);
        }
    }

    /**
     * 适配器
     */
    private void initAdapter() {
        // mDatalist is the very list object handed to the adapter. showData can then change it in
        // place and only call notifyDataSetChanged, without building a new adapter.
        mDatalist = new ArrayList<>();
        mAdapter = new EvaluateStudentsAdapter(mContext, mDatalist);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * 展示数据
     */
    private void showData(CourseEvaluateBean data) {
        mTvEvaluateName.setText(data.getMedal_name());

        // course_evaluate_username is a format string, and the publisher's user name fills its
        // placeholder.
        mTvPublishName.setText(String.format(getString(R.string.course_evaluate_username), data.getUser_name()));


        mTvContent.setText(data.getDescription());

        // Without a date extra, the time view keeps its layout text.
        if (mCourseDate != null)
            mTvEvaluateTime.setText(mCourseDate);

        // A null or empty target list leaves the grid empty and the winning-number text unset,
        // rather than showing a count of 0.
        if (data.getTarget_user() != null && data.getTarget_user().size() > 0) {
            mDatalist.clear();
            mDatalist.addAll(data.getTarget_user());
            mAdapter.notifyDataSetChanged();

            // Type 1 selects the course_evaluate_number_1 text and any other type selects
            // course_evaluate_number_2. Both get the target count as a string, e.g. "5" for five
            // users.
            if (data.getType() == 1) {
                mTvWinningNumber.setText(String.format(getString(R.string.course_evaluate_number_1), data.getTarget_user().size() + ""));
            } else {
                mTvWinningNumber.setText(String.format(getString(R.string.course_evaluate_number_2), data.getTarget_user().size() + ""));
            }
        }

        // The medal icon is loaded whether or not any target users were listed.
        AppTools.loadImg(mContext, data.getMedal_icon(), mIVEvaluateIcon);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * Launch helper that fills the two extras read by initData. The bean goes in through
     * putSerializable, which matches the Serializable cast on the reading side.
     */
    public static void startActivity(Activity fromActivity, CourseEvaluateBean evaluate, String course_date) {
        Intent intent = new Intent(fromActivity, EvaluateDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_EVALUATE, evaluate);
        bundle.putString(COURSE_DATE, course_date);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }


}
