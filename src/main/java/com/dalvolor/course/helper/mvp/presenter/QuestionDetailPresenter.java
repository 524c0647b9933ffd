/*
 * Drives a question detail screen: each public method gets an RxJava Observable from
 * QuestionDetailModel, subscribes to it and forwards the outcome to the view in mView. Every
 * request reports the same lifecycle. onStarted gets a tag when the subscription starts, a
 * request-specific success callback gets each emitted item, and the stream ends either in onFinish
 * alone or in onFail followed by onFinish. The view must be supplied in the constructor, because
 * every callback calls into mView. Each Subscription is passed to addSubscribe in the base
 * presenter.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.QuestionBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.QuestionDetailContract;
import com.dalvolor.course.helper.mvp.model.QuestionDetailModel;

import java.util.List;

import retrofit2.http.Field;

import rx.Subscriber;
import rx.Subscription;

public class QuestionDetailPresenter extends QuestionDetailContract.Presenter{

    /**
     * Binds the view and creates a fresh model for this presenter; mView and mModel come from the
     * contract's presenter base and are not reassigned anywhere in this class.
     */
    public QuestionDetailPresenter(QuestionDetailContract.View view){
        mView = view;
        mModel = new QuestionDetailModel();
    }

    @Override
    public void getQuestionDetail(String access_token, String question_id, String time) {
        // Declared final so the anonymous Subscriber can read it. The same tag goes to onStarted
        // and onFail, so a view running several requests can tell which one began or failed.
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getQuestionDetail(access_token,question_id,time)
                .subscribe(new Subscriber<BaseBean<QuestionBean>>() {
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
                        // getMessage() is null for exceptions built without a message, and that
                        // null reaches onFail unchanged.
                        mView.onFail(funName,e.getMessage());
                        // RxJava ends a stream with either onError or onCompleted, never both, so
                        // this explicit call is what makes onFinish fire on failure. A failed
                        // request reports onStarted, onFail, then onFinish; without this line the
                        // view would get no onFinish.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<QuestionBean> data) {
                        mView.onGetQuestionSucceed(data);
                    }
                });
        // The Subscription is registered only after subscribe returns, so onStart has already run,
        // and with a synchronous Observable the whole request may already have ended.
        addSubscribe(subscription);
    }

    /**
     * page_size and page go to the model unchanged, with no check here on zero or negative values.
     * A successful call yields onStarted, then onGetAnswerSucceed with the page wrapped in
     * BaseBean, then onFinish.
     */
    @Override
    public void getQuestionAnswerList(String access_token, String question_id, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getQuestionAnswerList(access_token,question_id,page_size,page)
                .subscribe(new Subscriber<BaseBean<List<AnswerBean>>>() {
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
                    public void onNext(BaseBean<List<AnswerBean>> data) {
                        mView.onGetAnswerSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Success reports to onCollectionSucceed with a ResultBean, not the collected object itself.
     */
    @Override
    public void addCollection(String access_token, String object_id, String object_type) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addCollection(access_token,object_id,object_type)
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
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onCollectionSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Undoes addCollection for the same id and type and reports to onCancelCollectionSucceed. Both
     * calls share the error and finish path, so the view tells them apart only by the tag and the
     * success callback.
     */
    @Override
    public void delCollection(@Field("access_token") String access_token, @Field("id") String object_id, @Field("type") String object_type) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.delCollection(access_token,object_id,object_type)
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
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onCancelCollectionSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }
}
