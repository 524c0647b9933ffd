/*
 * Handles adding, removing and listing a course's resources for its view. Each method asks the
 * model for an Observable, subscribes with a Subscriber that reports start, failure and finish the
 * same way, and registers the Subscription with addSubscribe. Unlike a shared onSucceed, each
 * request's result goes to its own view callback (onAddCourseResourceSucceed,
 * onDelCourseResourceSucceed, onGetResourceListSucceed), so the view needs no type checks to route
 * replies. onError calls onCompleted itself, so onFinish follows onFail when a request fails.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.CourseResourceContract;
import com.dalvolor.course.helper.mvp.model.CourseResourceModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class CourseResourcePresenter extends CourseResourceContract.Presenter {
    /**
     * The view passed in is stored in the inherited mView, and a new CourseResourceModel is
     * created for this presenter.
     */
    public CourseResourcePresenter(CourseResourceContract.View mView) {
        this.mView = mView;
        this.mModel = new CourseResourceModel();
    }

    @Override
    public void addCourseResource(String access_token, String course_id, String resource_id) {
        // Captured in the presenter method before subscribing, so every callback in this request
        // is tagged with the same value.
        String funName = getCurrentMethodName();
        Subscription subscribe = mModel.addCourseResource(access_token, course_id, resource_id)
                .subscribe(new Subscriber<BaseBean<ResultBean>>() {
                    @Override
                    public void onStart() {
                        // No null check here: the view must stay set for as long as this request
                        // can deliver callbacks.
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail(funName, e.getMessage());
                        // RxJava skips onCompleted after onError, so this call is what gives the
                        // view onFinish after onFail.
                        onCompleted();

                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        // A successful add goes to its own callback, separate from delete and list
                        // results.
                        mView.onAddCourseResourceSucceed(data);

                    }
                });

        addSubscribe(subscribe);
    }

    @Override
    public void delCourseResource(String access_token, String course_id, String resource_id) {

        String funName = getCurrentMethodName();
        Subscription subscribe = mModel.delCourseResource(access_token, course_id, resource_id)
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
                        // Same failure path as the other methods: onFail, then onFinish.
                        onCompleted();

                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onDelCourseResourceSucceed(data);

                    }
                });

        addSubscribe(subscribe);
    }

    @Override
    public void getCourseResourceList(String access_token,String id,String time) {
        String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getCourseResourceList(access_token, id,time)
                .subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<ResourceBean>> data) {
                        // An empty resource list still arrives here, followed by onFinish; only a
                        // failed stream reaches onFail.
                        mView.onGetResourceListSucceed(data);

                    }
                });

        // The Subscription is handed to the base class and is not kept anywhere else in this
        // presenter.
        addSubscribe(subscribe);

    }
}
