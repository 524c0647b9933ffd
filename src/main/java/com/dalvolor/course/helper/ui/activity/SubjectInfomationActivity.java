/*
 * Builds the paged information screen for the current subject. initData asks the presenter for the
 * subject's columns when a token and a subject code exist; otherwise it builds the pages at once
 * with no columns. Success and failure both end in setInformationType. That method rebuilds the
 * title and fragment lists, installs a new pager adapter, and then builds the tab strip from the
 * same title list. The strip counts titles while the pager counts fragments, so both lists must
 * stay equal in length and order.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.CourseInfoPagerAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.SubjectInfomationTypeBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.SubjectInfomationContract;
import com.dalvolor.course.helper.mvp.presenter.SubjectInfomationPresenter;
import com.dalvolor.course.helper.ui.fragment.InformationListFragment;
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
 * 学科资讯：按栏目分页，每页一个 InformationListFragment。
 * Page 0 is "全部" (column id "", the whole subject), then one page per column of the subject.
 */
public class SubjectInfomationActivity extends BaseActivity<SubjectInfomationPresenter> implements SubjectInfomationContract.View<BaseBean<List<SubjectInfomationTypeBean>>> {

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    /**
     * Tab titles. Index i labels the fragment at index i of mFragmentList.
     */
    private ArrayList<String> mTitleList = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_subject_infomation);
    }

    @Override
    protected void initView() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getCenterTv().setText(R.string.information_title);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null
                && mApp.getSubject() != null && mApp.getSubject().getCode() != null) {
            mPresenter.getSubjectInfomationType(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode());
        } else {
            setInformationType(null);
        }
    }

    @Override
    protected SubjectInfomationPresenter onCreatePresenter() {
        return new SubjectInfomationPresenter(this);
    }

    private void setInformationType(List<SubjectInfomationTypeBean> types) {
        // Clearing first makes a repeated call rebuild the pages instead of appending a second
        // "全部" page.
        mTitleList.clear();
        mFragmentList.clear();
        mTitleList.add(getResources().getString(R.string.all));
        mFragmentList.add(InformationListFragment.newInstance(""));
        if (types != null) {
            // Column order is kept as the server sends it, after the fixed first page.
            for (SubjectInfomationTypeBean type : types) {
                mTitleList.add(type.getName());
                mFragmentList.add(InformationListFragment.newInstance(type.getId()));
            }
        }
        // The limit equals the page count, so every page stays alive; for example, 4 columns give
        // 5 pages and a limit of 5, so switching tabs never recreates a list.
        mViewpager.setOffscreenPageLimit(mFragmentList.size());
        mViewpager.setAdapter(new CourseInfoPagerAdapter(mContext, getSupportFragmentManager(), mFragmentList));
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With five titles or fewer the tabs share the strip's width evenly. With six or more the
        // strip scrolls.
        commonNavigator.setAdjustMode(mTitleList.size() <= 5);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab inflates its own title layout. onSelected turns it blue and
                // onDeselected turns it black, and onLeave and onEnter do nothing, so the color
                // switches without a fade.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setText(mTitleList.get(index));
                commonPagerTitleView.setContentView(customLayout);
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
                        // A tap moves the pager. The bind call below relays the pager's scrolling
                        // and selection back to the strip.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline has a fixed width taken from item_title_middle, because
                // MODE_EXACTLY uses the given width rather than the title's width.
                linePagerIndicator.setLineWidth(getResources().getDimension(R.dimen.item_title_middle));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Must come after setNavigator so the strip has its navigator when the pager starts
        // reporting pages.
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }

    /**
     * No extras are passed. The screen reads the token and the subject from mApp.
     */
    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SubjectInfomationActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<List<SubjectInfomationTypeBean>> data) {
        checkResultData(data);
        // A null response or a null list leaves only the "全部" page.
        setInformationType(data == null ? null : data.getData());
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        // The "全部" page still lists the whole subject.
        setInformationType(null);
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
