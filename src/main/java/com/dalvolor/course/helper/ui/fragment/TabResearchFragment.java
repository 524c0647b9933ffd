/*
 * Builds the research tab. After the view is set up, initData asks ResearchPresenter for the
 * activity type list when an access token exists, and the presenter answers through onStarted,
 * then onSucceed or onFail, then onFinish. Success and failure both call setResearchType. It
 * rebuilds the type list with the all entry of id "0" first, creates one ResearchListFragment per
 * entry, and gives them to the pager before it builds the tab strip. mDataTypeList and
 * mFragmentList stay index-aligned, so title i, page i and fragment i refer to the same type.
 * Without a token no request is sent, and this class never sets a pager adapter.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.CourseInfoPagerAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResourceTypeBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.ResearchContract;
import com.dalvolor.course.helper.mvp.presenter.ResearchPresenter;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 研修标签页：按研修活动类型分页，每页一个 ResearchListFragment。
 * Page 0 is "全部" (type "0"), then one page per type from getResearchTypeList.
 */
public class TabResearchFragment extends BaseFragment<ResearchPresenter> implements ResearchContract.View<BaseBean<List<ResourceTypeBean>>> {

    /**
     * Package-private so the generated binder in the same package can assign these fields
     * directly; they are null before bind and after unbind.
     */
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Tab titles in page order; entry 0 is always the all entry built in setResearchType.
     */
    private ArrayList<ResourceTypeBean> mDataTypeList = new ArrayList<>();
    /**
     * One page fragment per entry of mDataTypeList, at the same index.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_research, container, false);
    }

    @Override
    protected void initView() {
        // The title bar here shows only a bold centred title; the back icon is hidden because this
        // is a top-level tab.
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getLeftIV().setVisibility(View.GONE);
        mTitleBar.getCenterTv().setText(R.string.tab_research);
    }

    @Override
    protected void initData() {
        // Both the token bean and its token string must be present, or the request is skipped and
        // no pages appear.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getResearchTypeList(mApp.getAccessTokenBean().getAccess_token());
        }
    }

    @Override
    protected ResearchPresenter onCreatePresenter() {
        return new ResearchPresenter(this);
    }

    /**
     * Rebuilds pages and tabs from scratch; types may be null or empty, which leaves the single
     * all page.
     */
    private void setResearchType(List<ResourceTypeBean> types) {
        // Clearing both lists first lets a repeated callback replace the pages instead of
        // appending duplicates.
        mDataTypeList.clear();
        mFragmentList.clear();
        // Id "0" is passed to ResearchListFragment like any other type id.
        mDataTypeList.add(new ResourceTypeBean("0", getResources().getString(R.string.all)));
        if (types != null) {
            mDataTypeList.addAll(types);
        }
        for (ResourceTypeBean type : mDataTypeList) {
            mFragmentList.add(ResearchListFragment.newInstance(type.getId()));
        }
        // The limit equals the page count, so every page stays alive once created: with 4 server
        // types there are 5 pages and the limit is 5.
        mViewpager.setOffscreenPageLimit(mFragmentList.size());
        // Pages are nested inside this fragment, so they use the child fragment manager.
        mViewpager.setAdapter(new CourseInfoPagerAdapter(mContext, getChildFragmentManager(), mFragmentList));
        // Must come after the list is filled, because the navigator adapter reads mDataTypeList
        // for its count and titles.
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Up to 5 titles share the strip width evenly; with 6 or more the strip scrolls instead.
        commonNavigator.setAdjustMode(mDataTypeList.size() <= 5);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataTypeList.size();
            }

            // Inflates one title per type; index is final so the click listener can jump to that
            // page.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setText(mDataTypeList.get(index).getName());
                commonPagerTitleView.setContentView(customLayout);
                // Selected titles turn blue and the rest black; onLeave and onEnter are empty, so
                // the colour switches at once rather than blending during a swipe.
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
                // MODE_EXACTLY draws the underline at the fixed item_title_middle width under each
                // title, whatever the title's length.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(getResources().getDimension(R.dimen.item_title_middle));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the strip to the pager, so swipes move the underline and the selection, while
        // title clicks move the pager through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }

    @Override
    public void onSucceed(BaseBean<List<ResourceTypeBean>> data) {
        checkResultData(data);
        // A null response still builds the all page, because setResearchType accepts null.
        setResearchType(data == null ? null : data.getData());
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The toast text is chosen by the failing function's name; dataError is not shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        // The "全部" page still lists every activity.
        setResearchType(null);
    }

    @Override
    public void onStarted(String methodName) {
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }
}
