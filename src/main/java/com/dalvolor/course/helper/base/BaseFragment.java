package com.dalvolor.course.helper.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.event.RefTokenEvent;
import com.multistateview.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment counterpart of BaseActivity. onCreateView inflates and binds the layout, registers with
 * EventBus, creates the presenter and the loading dialog, then runs initView; initData runs once the view is
 * created, after the subclass's onCreateView has set up what it reads (arguments, the refresh layout).
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected App mApp;
    protected Context mContext;
    protected P mPresenter;
    protected LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mApp = App.getInstance();
        mContext = getActivity();
        View root = initContentLayout(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = onCreatePresenter();
        // Made before initData: a request's onStarted runs inside subscribe() and may show it.
        mLoadingDialog = new LoadingDialog(mContext, "");
        initView();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected abstract View initContentLayout(LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState);

    protected abstract P onCreatePresenter();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowIng()) {
            mLoadingDialog.dismiss();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * Any response carrying a non-null errcode is forwarded as a RefTokenEvent, as in BaseActivity.
     */
    public void checkResultData(BaseBean baseMsg) {
        if (baseMsg != null && baseMsg.getErrcode() != null) {
            EventBus.getDefault().post(new RefTokenEvent(baseMsg.getErrcode()));
        }
    }

    /**
     * 空的订阅方法，保证 EventBus 注册时存在 @Subscribe 方法
     */
    @Subscribe
    public void onEvent(Object event) {

    }
}
