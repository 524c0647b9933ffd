/*
 * Posts comments, scores resources and activities, and loads comment lists, all by subscribing to
 * model Observables and forwarding their events to the view. Every method reports onStarted with a
 * tag read before subscribing and sends the reply to a success callback. Failures go to onFail
 * with the tag and message, and onError calls onCompleted so onFinish runs after failures too.
 * Each Subscription is handed to addSubscribe; nothing here cancels a request itself.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.CommentContract;
import com.dalvolor.course.helper.mvp.model.CommentModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 评论Presenter层
 */

public class CommentPresenter extends CommentContract.Presenter {

    /**
     * Creates a fresh CommentModel for each presenter and keeps the view reference it is given.
     */
    public CommentPresenter(CommentContract.View view) {
        mView = view;
        mModel = new CommentModel();
    }

    @Override
    public void addComment(String access_token, String comment_id, String comment_content,
                           String resource_type, String type_id) {
        final String funName = getCurrentMethodName();
        // comment_id, comment_content, resource_type and type_id pass through as given; nothing
        // here rejects empty content.
        Subscription subscription = mModel.addComment(access_token, comment_id, comment_content,
                resource_type, type_id)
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
                        mView.onCommentSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void scoreResource(String access_token, String resouce_id, int score) {
        // Read before subscribing, so onStarted and onFail carry the same tag for this request.
        final String funName = getCurrentMethodName();
        // The int score reaches the model without a range check here.
        Subscription subscription = mModel.scoreResource(access_token, resouce_id, score)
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
                        // RxJava delivers onError instead of onCompleted, so this call keeps
                        // onFinish on the failure path.
                        this.onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        // Only resource-scoring replies reach onScoreResourceSucceed; activity
                        // scores have their own callback.
                        mView.onScoreResourceSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }


    @Override
    public void getCommentList(String access_token, String num, String page,
                               String resource_type, String object_id) {
        final String funName = getCurrentMethodName();
        // The paging parameters are strings forwarded to the model unchanged.
        Subscription subscription = mModel.getCommentList(access_token, num, page, resource_type, object_id)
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
                        mView.onFail(funName, e.getMessage());
                        // Without this, a failed list load would never trigger onFinish in the
                        // view.
                        this.onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<CommentBean>> data) {
                        // The loaded list goes to onCommentSucceed, the same view callback that
                        // addComment uses for its ResultBean reply.
                        mView.onCommentSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void scoreActivity(String access_token, String activity_id, int score) {
        final String funName = getCurrentMethodName();
        // Mirrors scoreResource, but targets an activity id and reports success through
        // onScoreActivitySucceed.
        Subscription subscription = mModel.scoreActivity(access_token, activity_id, score)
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
                        mView.onScoreActivitySucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

}
