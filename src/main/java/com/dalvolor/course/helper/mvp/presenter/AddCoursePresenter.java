/*
 * Fetches the school list and submits a course plan, turning each model Observable into view
 * callbacks. Each request reports onStarted with a tag captured in the calling method. Its payload
 * goes to onGetSchoolSucceed or onCommitSucceed, and a failure goes to onFail with that tag and
 * the error message. The request ends with onFinish after success or failure. The Subscription
 * from each call is handed to the inherited addSubscribe.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.mvp.contract.AddCourseContract;
import com.dalvolor.course.helper.mvp.model.AddCourseModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 添加课程Presenter层
 */

public class AddCoursePresenter extends AddCourseContract.Presenter {
    public AddCoursePresenter(AddCourseContract.View view) {
        mView = view;
        mModel = new AddCourseModel();
    }

    @Override
    public void getSchoolList(String access_token) {
        // Read once in the calling method and held in a final local, because the anonymous
        // Subscriber can only capture effectively final locals and uses the same tag in onStarted
        // and onFail.
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getSchoolList(access_token)
                .subscribe(new Subscriber<BaseBean<List<ValueNameBean>>>() {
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
                        // Calls onCompleted directly because RxJava ends a stream with either
                        // onError or onCompleted, never both. Without it a failed request would
                        // never reach onFinish.
                        this.onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<ValueNameBean>> data) {
                        mView.onGetSchoolSucceed(data);
                    }
                });

        addSubscribe(subscription);
    }

    @Override
    public void addCoursePlan(String access_token, String subject_code, String class_id, int repeat_flag, int savetotimetable, String start_date, String end_date, String order) {
        final String funName = getCurrentMethodName();
        // All eight arguments pass to the model unchanged; nothing here checks the dates, the two
        // int flags or the order string.
        Subscription subscription = mModel.addCoursePlan(access_token, subject_code, class_id, repeat_flag, savetotimetable, start_date, end_date, order)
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
                        mView.onCommitSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }
}
