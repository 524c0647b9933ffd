/*
 * Submits a course evaluation with multipart file parts and loads a class's student list, bridging
 * model Observables to the view. For both, onStart reports the request tag before any result, and
 * onNext hands the reply to onCommitSucceed or onGetStudentSucceed. onError reports the tag and
 * message to onFail, then runs onCompleted so onFinish fires on both outcomes. Subscriptions go to
 * the inherited addSubscribe.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.AddEvaluateContract;
import com.dalvolor.course.helper.mvp.model.AddEvaluateModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

/**
 * 添加课程评价Presenter层
 */
public class AddEvaluatePresenter extends AddEvaluateContract.Presenter {

    /**
     * Each presenter gets its own AddEvaluateModel; mView and mModel are declared by the
     * contract's Presenter base.
     */
    public AddEvaluatePresenter(AddEvaluateContract.View view) {
        mView = view;
        mModel = new AddEvaluateModel();
    }

    @Override
    public void addCourseEvaluate(String access_token, String course_id, String description,
                                  String medal_id, String student_id, int quality, int score,
                                  Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        // The file_params map of named RequestBody parts and the scalar fields go to the model as
        // given; building the multipart request is left to the model.
        Subscription subscription = mModel.addCourseEvaluate(access_token, course_id, description,
                medal_id, student_id, quality, score, file_params)
                .subscribe(new Subscriber<BaseBean<ResultBean>>() {
                    @Override
                    public void onStart() {
                        // RxJava 1 calls onStart on the subscribing thread when subscribe is
                        // invoked, before the model emits anything.
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail(funName, e.getMessage());
                        // Without this call a failed submit would leave the view with no onFinish,
                        // since onError ends the stream without onCompleted.
                        this.onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onCommitSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getClassStudentList(String access_token, String class_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getClassStudentList(access_token, class_id)
                .subscribe(new Subscriber<BaseBean<List<ActivityStudyBean>>>() {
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
                    public void onNext(BaseBean<List<ActivityStudyBean>> data) {
                        mView.onGetStudentSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }
}
