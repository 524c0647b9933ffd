/*
 * Loads one resource and its comments, and adds it to or removes it from a collection, each
 * through ResourceDetailModel. Every method takes a tag from getCurrentMethodName and subscribes
 * to the model's Observable. The view gets onStarted at subscription, then a callback specific to
 * that request for each emitted BaseBean, then onFinish after either completion or onFail. The
 * four success callbacks differ, so the view need not inspect payload types to tell responses
 * apart. All Subscriptions are registered through addSubscribe.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.ResourceDetailContract;
import com.dalvolor.course.helper.mvp.model.ResourceDetailModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ResourceDetailPresenter extends ResourceDetailContract.Presenter {
    /**
     * Each presenter instance creates and owns its own ResourceDetailModel, so no model state is
     * shared between presenters through this constructor.
     */
    public ResourceDetailPresenter(ResourceDetailContract.View view){
        mView = view;
        mModel = new ResourceDetailModel();
    }

    @Override
    public void getResourceDetail(String access_token, String resource_id, String time) {
        // Must be final because the anonymous Subscriber below captures it for both onStarted and
        // onFail.
        final String funName = getCurrentMethodName();

        Subscription subscription = mModel.getResourceDetail(access_token,resource_id,time)
                .subscribe(new Subscriber<BaseBean<ResourceBean>>() {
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
                        // Calling this Subscriber's own onCompleted makes the error path end in
                        // onFinish like the success path. The view sees onStarted, then onFail
                        // with the message, then onFinish.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResourceBean> baseBean) {
                        mView.onGetResouceSucceed(baseBean);
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * num and page are Strings here, not ints as in the other paged calls, and are passed on
     * without parsing. A value like "abc" is not rejected by this method; resource_type and
     * object_id also go straight through.
     */
    @Override
    public void getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
        final String funName = getCurrentMethodName();

        Subscription subscription = mModel.getCommentList(access_token,num,page,resource_type,object_id)
                .subscribe(new Subscriber<BaseBean<List<CommentBean>>>() {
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
                    public void onNext(BaseBean<List<CommentBean>> baseBean) {
                        mView.onGetResouceCommentSucceed(baseBean);
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * Takes only a resource id, unlike the question presenter's addCollection, which also passes
     * an object type; success reaches onCollectionResouceSucceed.
     */
    @Override
    public void addCollection(String access_token, String resouce_id) {
        final String funName = getCurrentMethodName();

        Subscription subscription = mModel.addCollection(access_token,resouce_id)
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
                    mView.onFail(funName,e.getMessage());
                    onCompleted();
                }

                @Override
                public void onNext(BaseBean<ResultBean> baseBean) {
                    mView.onCollectionResouceSucceed(baseBean);
                }
            });

        addSubscribe(subscription);
    }

    /**
     * Reverses addCollection for the same id and reports to onDelCollectionResouceSucceed. Failure
     * uses the shared onFail, where the tag distinguishes it from the other requests.
     */
    @Override
    public void delCollection(String access_token, String resouce_id) {
        final String funName = getCurrentMethodName();

        Subscription subscription = mModel.delCollection(access_token,resouce_id)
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
                        mView.onFail(funName,e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> baseBean) {
                        mView.onDelCollectionResouceSucceed(baseBean);
                    }
                });

        addSubscribe(subscription);
    }
}
