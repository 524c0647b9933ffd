/*
 * Lets the user pick a medal for a course evaluation and passes it on to AddEvaluateActivity.
 * initData asks the presenter for the medal list, onSucceed stores the result, and onFinish then
 * builds two CourseEvaluateInfoFragments: one from the bean's by part and one from its pp part.
 * They sit under a tab strip whose titles come from a string array. A tab click swaps the visible
 * fragment and sets mCheckMedalType to "+" for the first tab and "-" for any other. The chosen
 * medal arrives through setmCheckMedal, and the title bar's right text starts the next screen with
 * that medal, the type, and the course, class and class name taken from the launching intent.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CourseEvaluateBean;
import com.dalvolor.course.helper.bean.MedalEvealuateBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.CoursePlanContract;
import com.dalvolor.course.helper.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.course.helper.ui.fragment.CourseEvaluateInfoFragment;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ChooseEvaluateActivity extends BaseActivity<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<MedalEvealuateBean>> {

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    /**
     * Extra keys shared by startActivity, which writes them, and initData, which reads them back.
     */
    private static String COURSE_ID = "course_id";
    private static final String ClASS_ID = "class_id";
    private static final String CLASS_NAME = "CLASS_NAME";
    /**
     * Starts empty but becomes null if the intent bundle lacks the key, which is why the
     * right-click handler checks it for null.
     */
    private String mCourseId = "";
    private String mClassId;
    private String mClassName;

    private String[] evaluateTypeArr;
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Matches the first tab, which is selected when the fragments are built, so a screen whose
     * tabs were never touched sends "+".
     */
    private String mCheckMedalType="+";

    /**
     * Stays null until setmCheckMedal is called; the right-click handler will not go on while it
     * is null.
     */
    private CourseEvaluateBean mCheckMedal;
    /**
     * Request code for AddEvaluateActivity; onActivityResult also compares the returned result
     * code against this value.
     */
    private static int QEQUEST_CODE=100;

    public void setmCheckMedal(CourseEvaluateBean mCheckMedal) {
        this.mCheckMedal = mCheckMedal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are made anew and added, so none is restored after a recreation to lie under
        // them.
        super.onCreate(null);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_select_evaluate);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        // getCount in the navigator adapter reads this array's length, so it must be loaded before
        // initFragments builds the indicator.
        evaluateTypeArr = getResources().getStringArray(R.array.course_evaluate_type);
        // Starts the medal request; the tabs are built only later, from onFinish.
        mPresenter.getEvaluateMedalList(mApp.getAccessTokenBean().getAccess_token());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mCourseId=bundle.getString(COURSE_ID);
            mClassId = bundle.getString(ClASS_ID);
            mClassName = bundle.getString(CLASS_NAME);
        }
    }

    /**
     * Each tab's data reaches its fragment as a JSON string, with by becoming page 0 and pp page
     * 1. The bean is set in onSucceed, so tabs appear only if that ran before onFinish.
     */
    private void initFragments() {
        // After a failed medal request there is nothing to show (onFail has toasted).
        if (mMedalEvealuateBean == null) {
            return;
        }
        String by_string = new Gson().toJson(mMedalEvealuateBean.getBy());
        String pp_string = new Gson().toJson(mMedalEvealuateBean.getPp());
        mFragmentList.add(CourseEvaluateInfoFragment.newInstance(by_string));
        mFragmentList.add(CourseEvaluateInfoFragment.newInstance(pp_string));
        initMagicIndicator();
        // Tab 0 is marked selected in the indicator and then shown, so the indicator and the
        // visible fragment agree from the start.
        mFragmentContainerHelper.handlePageSelected(0, false);
        switchPages(0);
    }


    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title per array entry. switchPages uses the same index into mFragmentList,
                // so each title position needs a fragment at that position.
                return evaluateTypeArr.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title inflates its own layout, and the anonymous listeners keep this
                // title's TextView and index. A click on the second title therefore passes 1 to
                // both handlePageSelected and switchPages.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(
                        R.layout.resource_pager_title_layout, null);
                final TextView titleText= (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setTextColor(getResources().getColor(R.color.color_black));
                titleText.setText(evaluateTypeArr[index]);
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragmentContainerHelper.handlePageSelected(index);
                        switchPages(index);
                        // The sign travels with the medal to AddEvaluateActivity: the first tab
                        // means "+" and every other tab means "-".
                        if(index==0){
                            mCheckMedalType="+";
                        }else {
                            mCheckMedalType="-";
                        }
                    }
                });

                // Selection changes only recolor the text, blue when selected and black otherwise;
                // the enter and leave progress callbacks do nothing.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_blue));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_black));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {


                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the underline is drawn at the fixed item_title_width set just
                // above.
                linePagerIndicator.setLineWidth(getResources().getDimension(R.dimen.item_title_width));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Attaching the helper lets the handlePageSelected calls move this indicator, since no
        // ViewPager drives it.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }


    /**
     * Hides every added fragment except the target, then shows the target or, on first use, adds
     * it to fragment_container, all in one transaction. For example, the first click on tab 1
     * hides fragment 0 and adds fragment 1; going back to tab 0 hides fragment 1 and shows
     * fragment 0 without recreating either.
     */
    private void switchPages(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int j = mFragmentList.size();
        for (int i = 0; i < j; i++) {
            if (i != index) {
                Fragment fragment = mFragmentList.get(i);
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        Fragment fragment = mFragmentList.get(index);
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fragment_container, fragment);
        }
        // commitAllowingStateLoss lets a switch run even after the activity's state was saved,
        // where commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void initTitleBar(){
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener(){
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Three outcomes: with no medal chosen a prompt toast is shown; with a course id
                // and a type it starts AddEvaluateActivity for a result; otherwise an error toast
                // is shown.
                if(mCheckMedal==null){
                    ToastUtil.show(mContext,"请选择一个勋章吧");
                }else if(mCourseId!=null&&mCheckMedalType!=null){
                    AddEvaluateActivity.startActivity((Activity) mContext, mCheckMedal, mCheckMedalType,mCourseId  ,mClassId,mClassName,QEQUEST_CODE);
                }else {
                    ToastUtil.show(mContext,"参数错误");
                }
            }
        });

    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    /**
     * Puts the course id, class id and class name under the keys initData reads; null values are
     * passed along as they are.
     */
    public static void startActivity(Activity fromActivity,
                                     String course_id, String class_id, String class_name) {
        Intent intent = new Intent(fromActivity, ChooseEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID,course_id);
        bundle.putString(ClASS_ID, class_id);
        bundle.putString(CLASS_NAME, class_name);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * Holds the last non-null payload from onSucceed; initFragments reads it once loading
     * finishes.
     */
    private MedalEvealuateBean mMedalEvealuateBean;
    @Override
    public void onSucceed(BaseBean<MedalEvealuateBean> data) {
        checkResultData(data);
        if (data!=null&&data.getData()!=null){
            mMedalEvealuateBean=data.getData();
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext,functionName));
    }

    @Override
    public void onStarted(String methodName) {
        mLoadingDialog.show();
    }

    /**
     * The tabs are built here rather than in onSucceed, once loading has ended either way.
     */
    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
        initFragments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes this screen when the returned result code equals QEQUEST_CODE (100), so coming
        // back from AddEvaluateActivity with that code closes this chooser too.
        if (resultCode==QEQUEST_CODE&&resultCode==QEQUEST_CODE){
            finish();
        }
    }
}
