/*
 * Requests two lists for a resource node view from ResouceNodeModel: a grade list taking semester,
 * subject and version codes, and a list of resource types. Each method subscribes to the model's
 * Observable and reports onStarted with the request's tag. It then passes the result to its own
 * success callback and ends with onFinish, either on completion or after onFail on error.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResourceTypeBean;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.mvp.contract.ResourceNodeContract;
import com.dalvolor.course.helper.mvp.model.ResouceNodeModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ResourceNodePresenter extends ResourceNodeContract.Presenter {
    /**
     * Sets the view before any request; a null view would make the first onStarted call fail.
     */
    public ResourceNodePresenter(ResourceNodeContract.View view){
        mView = view;
        mModel = new ResouceNodeModel();
    }
    /**
     * The three codes are forwarded without validation. The result, a BaseBean wrapping
     * VersionBean items, goes to onGetGradeSucceed unchanged.
     */
    @Override
    public void getGradeList(String access_token,String smester_code,String subject_code,String version_code) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getGradeList(access_token,smester_code,subject_code,version_code)
                .subscribe(new Subscriber<BaseBean<List<VersionBean>>>() {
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
                        mView.onFail(funName,e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<VersionBean>> baseBean) {
                        mView.onGetGradeSucceed(baseBean);
                    }
                });
        // addSubscribe is reached only after subscribe returns, so a request that completes
        // synchronously has already reported to the view by the time it is registered.
        addSubscribe(subscription);
    }

    @Override
    public void getResourceTypeList(String access_token) {
        final String funName = getCurrentMethodName();

        Subscription subscription = mModel.getResourceTypeList(access_token)
                .subscribe(new Subscriber<BaseBean<List<ResourceTypeBean>>>() {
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
                        mView.onFail(funName,e.getMessage());
                        // Needed because RxJava does not call onCompleted after onError; without
                        // it a failed type request would end with onFail and no onFinish.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<ResourceTypeBean>> baseBean) {
                        mView.onGetTypeSucceed(baseBean);
                    }
                });
        addSubscribe(subscription);
    }
}
