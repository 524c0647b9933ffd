/*
 * Publishes a homework assignment with attached file parts and loads the student list of a class.
 * Both requests subscribe to model Observables and relay their events to the view. Each call
 * signals onStarted with its tag and passes the server reply to onCommitSucceed or
 * onGetStudentSucceed. Errors go to onFail with the same tag. onFinish follows both completion and
 * failure, and onError reaches it through a direct onCompleted call. Every Subscription is
 * registered through addSubscribe.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.AddHomeWorkContract;
import com.dalvolor.course.helper.mvp.model.AddHomeWorkModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

/**
 * 发布作业 Presenter层
 */

public class AddHomeWorkPresenter extends AddHomeWorkContract.Presenter {

    public AddHomeWorkPresenter(AddHomeWorkContract.View view) {
        mView = view;
        mModel = new AddHomeWorkModel();
    }

    @Override
    public void addCourseHomeWork(String access_token, String audit, String deadline,
                                  String description, String end_date, String estimate, String id,
                                  String notify, String parent, String student, String title,
                                  Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        // The eleven string fields and the file map are passed to the model in declaration order.
        // Swapping two of the same-typed strings here would still compile but send the wrong
        // values.
        Subscription subscription = mModel.addCourseHomeWork(access_token, audit, deadline, description,
                end_date, estimate, id, notify, parent, student, title, file_params)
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
                        // Invoked by hand because RxJava does not follow onError with onCompleted;
                        // this keeps onFinish on the failure path.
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
        // The reply's student list goes to onGetStudentSucceed. Failures share onFail with the
        // homework submit and are told apart only by the tag.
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
