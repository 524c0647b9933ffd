/*
 * Shows resource types as swipeable tabs in a ViewPager with a MagicIndicator strip, and offers a
 * grade picker from the title bar. initData sends up to two requests: the grade list and the
 * resource-type list. The result callbacks fill mGradeList and mDataTypeList, then rebuild the
 * pager adapter, the indicator, the title text and the popup from them. onStarted shows a shared
 * loading dialog. onFinish counts finished calls against mInterFaceSent and hides the dialog when
 * they match. Choosing a grade stores it in the application object, clears the stored node and
 * posts GradeRefreshEvent.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.ResourceTypePagerAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResourceTypeBean;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.event.GradeListGetSucEvent;
import com.dalvolor.course.helper.event.GradeRefreshEvent;
import com.dalvolor.course.helper.event.ResourceNodeRefreshEvent;
import com.dalvolor.course.helper.mvp.contract.ResourceNodeContract;
import com.dalvolor.course.helper.mvp.presenter.ResourceNodePresenter;
import com.dalvolor.course.helper.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.course.helper.ui.activity.SearchResourceActivity;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.BottomPopupWindow;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabResourceFragment extends BaseFragment<ResourceNodePresenter> implements ResourceNodeContract.View<BaseBean<Object>> {


    /**
     * Replaced, not updated, whenever the type list arrives or changeAdapter runs.
     */
    private ResourceTypePagerAdapter mAdapter;
    /**
     * Index 0 is a placeholder with code "-1" and an empty name, drawn as an icon. Index 1 is the
     * "all" entry, and server types follow from index 2.
     */
    private ArrayList<ResourceTypeBean> mDataTypeList = null;
    /**
     * The same list instance is handed to each BottomPopupWindow, so clearing and refilling it
     * changes what those popups were given.
     */
    private ArrayList<VersionBean> mGradeList;

    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Built lazily on a left-title click or rebuilt when grades arrive. It is set to null after a
     * pick, so the next click builds a new one.
     */
    private BottomPopupWindow mMoreClickPopupWindow;
    /**
     * Counts finished interface calls since the last onResume. The dialog is dismissed when this
     * reaches exactly mInterFaceSent, the number of calls initData sent (1 or 2).
     */
    private int mInterFaceTotal;
    /**
     * If initData returns early for a missing token, this keeps its earlier value (0 at first).
     * onFinish's count then starts at 1 and never equals it.
     */
    private int mInterFaceSent;
    /**
     * Stays null until setmCheckResourceId is called. It is passed to every adapter built here.
     */
    private ArrayList<String> mCheckResourceId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned to onCreateView's caller rather than
        // added to the container here.
        return inflater.inflate(R.layout.fragment_tab_resource, container, false);
    }

    @Override
    protected void initView() {
        initTitleBar();

        // Keeps up to four pages on each side of the current one alive, so nearby tabs' child
        // fragments are not rebuilt while swiping.
        mViewpager.setOffscreenPageLimit(4);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the finished-call count for calls made after this resume.
        mInterFaceTotal = 0;
        // Page 1 is the "all" tab, since page 0 is the icon placeholder.
        mViewpager.setCurrentItem(1);
    }

    @Subscribe
    public void onEventMainThread(ResourceNodeRefreshEvent event) {
        // A node refresh returns the pager to the "all" tab.
        mViewpager.setCurrentItem(1);
    }

    public void initTitleBar() {
        mTitleBar.getLeftIV().setVisibility(View.GONE);
        mTitleBar.getLeftTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        Drawable rightDrawable = getResources().getDrawable(
                R.mipmap.arrow_down_s);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight()); //设置边界

        mTitleBar.getLeftTv().setCompoundDrawables(null, null, rightDrawable,
                null);
        mTitleBar.getLeftTv().setCompoundDrawablePadding(10);
        mTvTitle.setText(R.string.structure_of_knowledge);

        mTitleBar.getRightIV().setBackgroundResource(R.drawable.shape_circle);
        mTitleBar.getRightIV().setPadding(20, 20, 20, 20);
        //设置监听
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftTvClick() {
                super.OnLeftTvClick();
                // If no grade list has arrived yet, the popup is built around the still-empty
                // list.
                if (mMoreClickPopupWindow == null)
                    mMoreClickPopupWindow = new BottomPopupWindow(mContext, mGradeList, onItemClick);
                // Anchored to rl_main in the host activity's layout, so the host must contain that
                // id.
                mMoreClickPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void OnRightImgClick() {
                super.OnRightImgClick();
                SearchResourceActivity.startActivity(getActivity());
            }
        });
    }


    // 初始化数据方法
    @Override
    protected void initData() {
        mDataTypeList = new ArrayList<>();
        mGradeList = new ArrayList<>();

        // Without a token nothing is requested, and both lists stay empty, which leaves the pager
        // without tabs.
        if (mApp.getAccessTokenBean() == null
                || mApp.getAccessTokenBean().getAccess_token() == null) {
            return;
        }

        // The grade request is added only when semester, subject code and version code are all
        // present. For example, with no subject only the type request is sent and the expected
        // count stays 1.
        mInterFaceSent = 1;
        if (mApp.getSemester() != null && mApp.getSubject() != null && mApp.getSubject().getCode() != null &&
                mApp.getVersion() != null && mApp.getVersion().getCode() != null) {
            mPresenter.getGradeList(mApp.getAccessTokenBean().getAccess_token(),
                    mApp.getSemester(), mApp.getSubject().getCode(), mApp.getVersion().getCode());
            mInterFaceSent = 2;
        }

        mPresenter.getResourceTypeList(App.getInstance().getAccessTokenBean().getAccess_token());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected ResourceNodePresenter onCreatePresenter() {
        return new ResourceNodePresenter(this);
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count includes the two fixed entries, so it is at least 2 once types have
                // loaded.
                return mDataTypeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                // load custom layout
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final ImageView titleImg = (ImageView) customLayout.findViewById(R.id.title_img);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                // For index 0 this sets the placeholder's empty name.
                titleText.setText(mDataTypeList.get(index).getName());
                commonPagerTitleView.setContentView(customLayout);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Tab 0 shows only an icon and swaps between its active and normal images.
                        // Other tabs hide the image and show text, blue when selected and black
                        // otherwise.
                        if (index == 0) {
                            titleImg.setImageResource(R.mipmap.icon_list_active);
                            titleText.setVisibility(View.GONE);
                            titleText.setTextColor(getResources().getColor(R.color.color_blue));
                        } else {
                            titleImg.setImageDrawable(null);
                            titleText.setVisibility(View.VISIBLE);
                            titleText.setTextColor(getResources().getColor(R.color.color_blue));
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        if (index == 0) {
                            titleImg.setImageResource(R.mipmap.icon_list_normal);
                            titleText.setVisibility(View.GONE);
                            titleText.setTextColor(getResources().getColor(R.color.color_black));
                        } else {
                            titleImg.setImageDrawable(null);
                            titleText.setVisibility(View.VISIBLE);
                            titleText.setTextColor(getResources().getColor(R.color.color_black));
                        }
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
                        // Tapping a title pages to its index. Swipes reach the indicator through
                        // the binding set up below.
                        mViewpager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title content rather than
                // the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection changes to the indicator so it tracks the
        // current page.
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }


    public void updateTitle(String title) {

        // A 12-character title becomes its first 8 characters plus "..." (11 characters). A
        // 5-character title gets 9 spaces, padding it to 14. Titles of 8 to 10 characters, and cut
        // titles of 11, are left as they are.
        if (title.length() > 10)
            title = title.substring(0, 8) + "...";
        if (title.length() < 8) {
            int lens = 14 - title.length();
            for (int i = 0; i < lens; i++)
                title = title + " ";
        }

        mTvTitle.setText(title);
    }

    private void setResourceType(List<ResourceTypeBean> res_data) {
        // The two fixed entries are added first. With null or empty res_data the pager has just
        // those two tabs.
        mDataTypeList.clear();
        mDataTypeList.add(new ResourceTypeBean("-1", ""));
        mDataTypeList.add(new ResourceTypeBean("0", getResources().getString(R.string.all)));
        if (res_data != null && res_data.size() > 0) {
            mDataTypeList.addAll(res_data);
        }

        // A new adapter is built for the new list, and the indicator is rebuilt afterwards so its
        // count matches the list.
        mAdapter = new ResourceTypePagerAdapter(mContext, getChildFragmentManager(), mDataTypeList, mCheckResourceId);
        mViewpager.setAdapter(mAdapter);
        initMagicIndicator();
    }

    private void setGradeList(List<VersionBean> ver_data) {
        mGradeList.clear();
        if (ver_data != null && ver_data.size() > 0) {
            mGradeList.addAll(ver_data);
        }

        // A grade already stored in the application object is kept. Otherwise the first grade in
        // the list is adopted, stored, and announced with GradeListGetSucEvent. With an empty list
        // neither happens.
        if (mApp.getGrade() != null && mApp.getGrade().getName() != null && mApp.getGrade().getCode() != null) {
            mTitleBar.getLeftTv().setText(mApp.getGrade().getName());
        } else if (!mGradeList.isEmpty()) {
            mTitleBar.getLeftTv().setText(mGradeList.get(0).getName());
            mApp.setGrade(mGradeList.get(0));
            EventBus.getDefault().post(new GradeListGetSucEvent());
        }

        // Rebuilt so the popup is created with the freshly filled list.
        mMoreClickPopupWindow = new BottomPopupWindow(mContext, mGradeList, onItemClick);
    }


    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissed and dropped, so the next left-title click builds a new popup.
            if (mMoreClickPopupWindow != null) {
                mMoreClickPopupWindow.dismiss();
                mMoreClickPopupWindow = null;
            }

            // The host may not be ChooseAllResourceActivity. The failed cast is caught and ignored
            // so the grade change below still runs.
            try {
                ChooseAllResourceActivity parentActivity = (ChooseAllResourceActivity) getActivity();
                parentActivity.clearResource();
            } catch (Exception e) {
            }


            mTitleBar.getLeftTv().setText(mGradeList.get(position).getName());
            mApp.setGrade(mGradeList.get(position));
            // The stored node is cleared together with the grade change, before GradeRefreshEvent
            // is posted.
            mApp.setNodeBean(null);
            EventBus.getDefault().post(new GradeRefreshEvent());
        }
    };

    @Override
    public void onGetTypeSucceed(BaseBean<Object> data) {
        // checkResultData runs on every response, even null. The cast assumes the payload is a
        // list of ResourceTypeBean.
        checkResultData(data);
        if ( data == null || data.getData() == null) {
            return;
        }
        setResourceType( (List<ResourceTypeBean>)data.getData() );
    }

    @Override
    public void onGetGradeSucceed(BaseBean<Object> data) {
        // Same pattern as the type callback, with the payload treated as a list of VersionBean.
        checkResultData(data);
        if ( data == null || data.getData() == null) {
            return;
        }
        setGradeList( (List<VersionBean>)data.getData() );
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The message is chosen by functionName alone. dataError is not shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // Every started call shows the dialog again, and only onFinish hides it.
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        // The calls sent end here. Once the count passes them, a later finish does not dismiss the
        // dialog again until onResume resets it.
        mInterFaceTotal++;
        if (mInterFaceTotal == mInterFaceSent) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Gives the host access to the title bar so it can change its texts or listeners.
     */
    public CustomTextView getmTitleBar() {
        return mTitleBar;
    }

    public void setmTitleBar(CustomTextView mTitleBar) {
        this.mTitleBar = mTitleBar;
    }

    public ArrayList<String> getmCheckResourceId() {
        return mCheckResourceId;
    }

    /**
     * Only stores the list. Pages already built keep the old one until changeAdapter is called.
     */
    public void setmCheckResourceId(ArrayList<String> mCheckResourceId) {
        this.mCheckResourceId = mCheckResourceId;
    }

    public void changeAdapter()
    {
        // Rebuilds the pager over the current type list so new pages receive the current
        // mCheckResourceId. The indicator is left as is because the tab count does not change.
        mAdapter = new ResourceTypePagerAdapter(mContext, getChildFragmentManager(), mDataTypeList,mCheckResourceId);
        mViewpager.setAdapter(mAdapter);
    }
}
