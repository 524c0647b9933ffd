/*
 * Displays one onboarding page, an image plus an image of text, with a start button shown only
 * from position 2 on. The two resource ids and the position are passed through the arguments by
 * newInstance and read back in onCreate. The views are filled in onActivityCreated, once binding
 * has happened. The page uses no presenter.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.ui.activity.GuidePagesActivity;

public final class GuidePageFragment extends BaseFragment {

    @Bind(R.id.img_page)
    ImageView mImgView;
    @Bind(R.id.text_page)
    ImageView mImgTextView;

    @Bind(R.id.btn_start_app)
    ImageView mBtnStartApp;
    private GuidePagesActivity activity;
    private int mResourceImgId;
    private int mResourceTextId;
    private int position = 0;


    /**
     * The values travel in the arguments, so a page the system recreates after a rotation keeps
     * them.
     */
    public static GuidePageFragment newInstance(int text_resource_id, int img_resource_id, int position) {
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle args = new Bundle();
        args.putInt("img_resource_id", img_resource_id);
        args.putInt("text_resource_id", text_resource_id);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance, because getArguments() is dereferenced without a
        // null check.
        mResourceImgId = getArguments().getInt("img_resource_id");
        mResourceTextId = getArguments().getInt("text_resource_id");
        position = getArguments().getInt("position");
        // Requires the host to be a GuidePagesActivity, or this cast throws.
        activity = (GuidePagesActivity) getActivity();
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_page, container, false);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter is created for this page.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Positions 0 and 1 hide the start button, and position 2 or higher shows it.
        if (position < 2) {
            mBtnStartApp.setVisibility(View.GONE);
        } else {
            mBtnStartApp.setVisibility(View.VISIBLE);
        }
        mImgView.setImageResource(mResourceImgId);
        mImgTextView.setImageResource(mResourceTextId);
    }
}
