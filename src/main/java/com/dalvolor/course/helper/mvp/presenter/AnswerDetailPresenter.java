/*
 * Loads an answer's detail, sends agree or against votes on it, and pages through its comments,
 * each through a model Observable whose events are relayed to the view. The detail and comment
 * requests use the common pattern: onStarted, a typed success callback, onFail with the request
 * tag, then onFinish. setAnswerAction differs: the action string decides which success and failure
 * callbacks run, so one request method serves four voting actions. Subscriptions are registered
 * with addSubscribe.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.config.AnswerActionType;
import com.dalvolor.course.helper.mvp.contract.AnswerDetailContract;
import com.dalvolor.course.helper.mvp.model.AnswerDetailModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 回答详情Presenter层
 */

public class AnswerDetailPresenter extends AnswerDetailContract.Presenter {

    public AnswerDetailPresenter(AnswerDetailContract.View view) {
        mView = view;
        mModel = new AnswerDetailModel();
    }

    @Override
    public void getAnswerDetail(String access_token, String answer_id, String time) {
        final String funName = getCurrentMethodName();
        // answer_id and time go to the model unchanged, and the decoded AnswerBean wrapper is
        // handed whole to onAnserDetailSucceed.
        Subscription subscription = mModel.getAnswerDetail(access_token, answer_id, time)
                .subscribe(new Subscriber<BaseBean<AnswerBean>>() {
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
                    public void onNext(BaseBean<AnswerBean> data) {
                        mView.onAnserDetailSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void setAnswerAction(String access_token, final String answer_id, final String action) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.setAnswerAction(access_token, answer_id, action)
                .subscribe(new Subscriber<BaseBean<ResultBean>>() {
                    @Override
                    public void onStart() {
                        // funName still tags the start of the request, even though the failure
                        // branches below use fixed tags instead.
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failures are reported under fixed tags rather than funName: agree and
                        // cancel-agree share one tag, and against and cancel-against share
                        // another. Any other action string reports no failure, though onFinish
                        // still runs below.
                        if (action.equals(AnswerActionType.ACTION_AGREE.getName())
                                || action.equals(AnswerActionType.ACTION_CANCEL_AGREE.getName())) {
                            mView.onFail("onAnserAgreeFail", e.getMessage());
                        } else if (action.equals(AnswerActionType.ACTION_AGAINST.getName())
                                || action.equals(AnswerActionType.ACTION_CANCEL_AGAINST.getName())) {
                            mView.onFail("onAnserAgainstFail", e.getMessage());
                        }

                        this.onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        // Success routing mirrors onError: a cancel is reported through the same
                        // callback as the action it undoes, and nothing here tells the two apart.
                        // An action outside the four names produces no success callback.
                        if (action.equals(AnswerActionType.ACTION_AGREE.getName())
                                || action.equals(AnswerActionType.ACTION_CANCEL_AGREE.getName())) {
                            mView.onAnserAgreeSucceed(data);
                        } else if (action.equals(AnswerActionType.ACTION_AGAINST.getName())
                                || action.equals(AnswerActionType.ACTION_CANCEL_AGAINST.getName())) {
                            mView.onAnserAgainstSucceed(data);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
        final String funName = getCurrentMethodName();
        // num, page, resource_type and object_id are passed through as strings, without parsing or
        // validation here.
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
                        // Needed so a failed comment load still reaches onFinish; RxJava never
                        // follows onError with onCompleted.
                        this.onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<CommentBean>> data) {
                        mView.onGetCommentSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }
}
