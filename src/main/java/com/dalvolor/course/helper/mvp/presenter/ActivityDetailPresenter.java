/*
 * Loads one research activity's detail and sends a join request for it. Each request subscribes to
 * an Observable from the model and relays its events to the view. Both requests work the same way:
 * onStarted gets a tag read before subscribing, and the payload goes to onSucceed or
 * onJoinSucceed. A failure goes to onFail with that tag and the error message, and onFinish runs
 * after either outcome. Each resulting Subscription is passed to the inherited addSubscribe.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.ActivityDetailBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.ActivityDetailContract;
import com.dalvolor.course.helper.mvp.model.ActivityDetailModel;

import rx.Subscriber;
import rx.Subscription;

/**
 * 研训活动详情Presenter层
 */
public class ActivityDetailPresenter extends ActivityDetailContract.Presenter {

    /**
     * Binds the view and builds a new model. Both fields are inherited, and every request method
     * dereferences them, so the presenter must be created through this constructor before it is
     * used.
     */
    public ActivityDetailPresenter(ActivityDetailContract.View view) {
        mView = view;
        mModel = new ActivityDetailModel();
    }

    @Override
    public void getResearchActivityDetail(String access_token, String activity_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getResearchActivityDetail(access_token, activity_id)
                .subscribe(new Subscriber<BaseBean<ActivityDetailBean>>() {
                    @Override
                    public void onStart() {
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail(funName, e.getMessage());
                        // RxJava does not call onCompleted after onError, so it is invoked by hand
                        // here to give the view its onFinish on failure as well.
                        this.onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ActivityDetailBean> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void joinYxActivity(String access_token, String activity_id) {
        final String funName = getCurrentMethodName();
        // Same flow as the detail request, but a successful reply goes to onJoinSucceed instead of
        // onSucceed.
        Subscription subscription = mModel.joinYxActivity(access_token, activity_id)
                .subscribe(new Subscriber<BaseBean<ResultBean>>() {
                    @Override
                    public void onStart() {
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail(funName, e.getMessage());
                        this.onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onJoinSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

}
