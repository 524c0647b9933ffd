/*
 * Lets the user pick up to ten resources to attach to a course, spread over tabs whose titles come
 * from a string array and whose pages come from ChooseMyResourceTypePagerAdapter. The starting
 * intent carries the course ID and the IDs already checked; initData reads them, builds the pager
 * and the tab indicator bound to it, and shows the count in the title. addResource and delResource
 * edit mCurrCheckResourceId and refresh that count. The right title-bar button joins the chosen
 * IDs with commas and sends them through CoursePlanPresenter, and onSucceed closes the screen when
 * the server reports success.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ChooseMyResourceTypePagerAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.CoursePlanContract;
import com.dalvolor.course.helper.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 选择我的资源界面
 */

public class ChooseMyResourceActivity extends BaseActivity<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<ResultBean>> {
    /**
     * These three fields are filled by ChooseMyResourceActivity$$ViewBinder and cleared again by
     * its unbind.
     */
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    private ChooseMyResourceTypePagerAdapter mAdapter;
    /**
     * Its length sets the number of tabs, and each entry is one tab's title.
     */
    private String[] mDataTypeList = null;

    /**
     * Extra keys written by startActivity and read back by initData, so both sides must use the
     * same strings.
     */
    private static String CHECKED_RESOURCE = "checked_resource";
    private static String COURSE_ID = "course_id";
    private ArrayList<String> mCurrCheckResourceId;//当前所勾选的资源ID
    private ArrayList<String> mCheckedResource;//已经勾选过的资源ID
    /**
     * initData overwrites this with the extra, which is null when the extra is absent;
     * OnRightTvClick checks for that null.
     */
    private String mCourseId = ""; //课程ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_my_resource);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }


    @Override
    protected void initData() {
        // Created before showTitle runs at the end of this method, because showTitle reads the
        // list's size.
        mCurrCheckResourceId = new ArrayList<String>();
        Bundle bundle = getIntent().getExtras();
        // Without extras, mCheckedResource stays null and is handed to the adapter as null.
        if (bundle != null) {
            mCheckedResource = bundle.getStringArrayList(CHECKED_RESOURCE);
            mCourseId = bundle.getString(COURSE_ID);
        }
        mDataTypeList = getResources().getStringArray(R.array.choose_my_resource_type);
        //设置Viewpager
        mAdapter = new ChooseMyResourceTypePagerAdapter(getSupportFragmentManager(), mDataTypeList, mCheckedResource);
        mViewpager.setAdapter(mAdapter);
        // Must come after setAdapter, because the indicator is bound to this pager.
        initMagicIndicator();
        // Shows the starting count, which is 0 here.
        showTitle();
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//中间标题栏字体加粗
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//右侧按钮字体加粗
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Needs a course ID and an access token; if either is missing, only a
                // parameter-error toast is shown.
                if (mCourseId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                    // An empty selection sends no request.
                    if (mCurrCheckResourceId == null || mCurrCheckResourceId.size() == 0) {
                        ToastUtil.show(mContext, "请选择要添加的课程资源");
                    } else {
                        // Builds a comma list, e.g. IDs "12" and "34" give "12,34,", and the
                        // trailing comma is cut below to give "12,34".
                        String res_id = "";
                        for(String id:mCurrCheckResourceId){
                            res_id += id+",";
                        }
                        //去掉最后的一个","
                        if (res_id.length() > 1) {
                            res_id = res_id.substring(0, res_id.length() - 1);
                        }
                        // The outcome comes back through onStarted, onSucceed or onFail and
                        // onFinish.
                        mPresenter.addCourseResource(mApp.getAccessTokenBean().getAccess_token(), mCourseId, res_id);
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

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataTypeList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab inflates its own title layout, and its text is set from mDataTypeList
                // at the same index.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setText(mDataTypeList[index]);
                commonPagerTitleView.setContentView(customLayout);
                // Only the selected tab's text turns blue and the others go black; onLeave and
                // onEnter do nothing, so the colour switches without fading.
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
                // Tapping a tab moves the pager to that tab's index, and the indicator then
                // follows the pager.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(getResources().getDimension(R.dimen.item_title_middle));
                // MODE_EXACTLY draws the line at the fixed width set just above.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the pager and the indicator so that page changes update the tab selection.
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }

    /**
     * resource_id may be null, and the extra is then read back as null in initData.
     */
    public static void startActivity(Activity fromActivity, ArrayList<String> resource_id, String course_id) {
        Intent intent = new Intent(fromActivity, ChooseMyResourceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(CHECKED_RESOURCE, resource_id);
        bundle.putString(COURSE_ID, course_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * 在mCurrCheckResourceId数组中添加资源ID
     *
     * @param res_id
     */
    public boolean addResource(String res_id) {
        boolean added = false;//返回是否添加成功
        showTitle();
        if (mCurrCheckResourceId == null) {
            mCurrCheckResourceId = new ArrayList<String>();
        }
        //最多可以添加10个，达过10个则不允许继续添加
        if (mCurrCheckResourceId.size() >= 10) {
            ToastUtil.show(mContext,"单次最多添加10个资源");
        } else {
            if (!mCurrCheckResourceId.contains(res_id)) {
                mCurrCheckResourceId.add(res_id);
                showTitle();
                added = true;
            }
        }
        return added;
    }

    /**
     * 在mCurrCheckResourceId数组中移除资源ID
     *
     * @param res_id
     */
    public void delResource(String res_id) {
        if (mCurrCheckResourceId == null) {
            mCurrCheckResourceId = new ArrayList<String>();
        }

        if (mCurrCheckResourceId.contains(res_id)) {
            // Uses remove(Object) because res_id is a String, so it deletes by value, not by
            // index; an unknown ID leaves the list unchanged.
            mCurrCheckResourceId.remove(res_id);
        }
        // Refreshes the title even when nothing was removed.
        showTitle();
    }

    /**
     * 显示勾选的资源个数
     */
    private void showTitle() {
        // The title string is formatted with the current count and the limit, both passed as
        // strings.
        mTitleBar.getCenterTv().setText(String.format(getResources().getString(R.string.my_resource_title), "" + mCurrCheckResourceId.size(), "10"));
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller alter this screen's
     * selection.
     */
    public ArrayList<String> getmCurrCheckResourceId() {
        return mCurrCheckResourceId;
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // A true status closes the screen; a false status only shows a toast; null data or a
            // null payload shows nothing.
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
        // The message shown is looked up from functionName alone.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // The loading dialog is shown when a presenter call starts and hidden in onFinish.
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }
}
