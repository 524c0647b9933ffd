/*
 * Relays question-and-answer requests from a view to a QuestionAnswerModel and reports the outcome
 * back: per-subject question and answer lists, posting questions and answers with file parts,
 * single-item details, an action on an answer, and a collected-question list. Each method
 * subscribes an anonymous rx Subscriber to the Observable returned by mModel and hands the
 * Subscription to the inherited addSubscribe. The callbacks reach mView in a fixed order:
 * onStarted with a tag from getCurrentMethodName, onSucceed for each emitted item, then either
 * onFinish alone or onFail followed by onFinish. mView and mModel are assigned in the constructor
 * and shared by every request method.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.QuestionBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.QuestionAnswerContract;
import com.dalvolor.course.helper.mvp.model.QuestionAnswerModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

public class QuestionAnswerPresenter extends QuestionAnswerContract.Presenter {

    /**
     * Assigns the view and creates this presenter's own QuestionAnswerModel, so both inherited
     * fields are set before any request method is called.
     */
    public QuestionAnswerPresenter(QuestionAnswerContract.View mView) {
        this.mView = mView;
        this.mModel = new QuestionAnswerModel();
    }

    @Override
    public void getSubjectQuestionList(String access_token, String subject_code, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getSubjectQuestionList(access_token, subject_code, page_size, page)
                .subscribe(new Subscriber<BaseBean<List<QuestionBean>>>() {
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
                        // The manual onCompleted call ensures the view receives onFinish after a
                        // failure too. RxJava delivers onError instead of onCompleted, never both,
                        // so without this call a failed request would end with no onFinish.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<QuestionBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getSubjectMyAnswerList(String access_token, String subject_code, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getSubjectMyAnswerList(access_token, subject_code, page_size, page)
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
                        mView.onFail(funName, e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<AnswerBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getSubjectMyQuestionList(String access_token, String subject_code, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getSubjectMyQuestionList(access_token, subject_code, page_size, page)
                .subscribe(new Subscriber<BaseBean<List<QuestionBean>>>() {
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
                    public void onNext(BaseBean<List<QuestionBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addQuestion(String access_token, String subject_code, String smester_code, String grade_code, String title, String content, String tags, Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addQuestion(access_token, subject_code, smester_code, grade_code, title, content, tags, file_params)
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
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addAnswer(String access_token, String question_id, String content, Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addAnswer(access_token, question_id, content, file_params)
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
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getAnswerDetail(String access_token, String answer_id, String time) {
        final String funName = getCurrentMethodName();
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
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<AnswerBean> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getQuestionDetail(String access_token, String question_id, String time) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getQuestionDetail(access_token, question_id, time)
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
                        mView.onFail(funName, e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<QuestionBean> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getQuestionAnswerList(String access_token, String question_id, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getQuestionAnswerList(access_token, question_id, page_size, page)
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
                        mView.onFail(funName, e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<AnswerBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void setAnswerAction(String access_token, String answer_id, String action) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.setAnswerAction(access_token, answer_id, action)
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
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getMyQuestionCollectionList(String access_token, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getMyQuestionCollectionList(access_token, page_size, page)
                .subscribe(new Subscriber<BaseBean<List<QuestionBean>>>() {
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
                    public void onNext(BaseBean<List<QuestionBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        // The Subscription goes to the inherited addSubscribe; this method keeps no other
        // reference to it after returning.
        addSubscribe(subscription);
    }
}
