/*
 * Connects the course-plan screen to its model, one public method per server request. Each method
 * asks the model for an Observable, subscribes an anonymous Subscriber, and hands the resulting
 * Subscription to addSubscribe. The Subscriber turns Rx events into view calls: onStart reports
 * which request began, onNext passes the decoded BaseBean to the view's onSucceed, and onError
 * reports the failure and then calls onCompleted itself, so the view gets onFinish on both
 * outcomes. The view and model set in the constructor are shared by all requests, and since every
 * result goes to onSucceed, the view tells them apart by the bean type inside the BaseBean.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CourseEvaluateBean;
import com.dalvolor.course.helper.bean.CourseRecordBean;
import com.dalvolor.course.helper.bean.HomeWorkBean;
import com.dalvolor.course.helper.bean.MedalEvealuateBean;
import com.dalvolor.course.helper.bean.PlanBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.CoursePlanContract;
import com.dalvolor.course.helper.mvp.model.CoursePlanModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

public class CoursePlanPresenter extends CoursePlanContract.Presenter {

    /**
     * Stores the given view and creates a new CoursePlanModel, so every request made by this
     * presenter goes through this one model instance.
     */
    public CoursePlanPresenter(CoursePlanContract.View view) {
        mView = view;
        mModel = new CoursePlanModel();
    }

    /**
     * 获取课程计划列表
     */
    @Override
    public void getCoursePlanList(String access_token, String smester_code, String subject_code, String start_date, String end_date,String time) {
        // Taken once, in the presenter method, before subscribing; the callbacks reuse this value
        // to tag both onStarted and onFail, so the view can tell which request started or failed.
        String funName = getCurrentMethodName();
        // All six arguments are forwarded unchanged and in the same order; no date or code format
        // is checked here.
        Subscription subscribe = mModel.getCoursePlanList(access_token, smester_code, subject_code, start_date, end_date,time)
                .subscribe(new Subscriber<BaseBean<PlanBean>>() {
                    // Rx calls onStart before any item is delivered, so the view hears of the
                    // request before it can receive onSucceed.
                    @Override
                    public void onStart() {
                        // This Subscriber checks mView for null before each view call, so with no
                        // view attached its events are dropped instead of throwing.
                        if (mView != null) {
                            mView.onStarted(funName);
                        }
                    }

                    // RxJava calls onCompleted only after a normal end, so on its own this covers
                    // only the success path.
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // e.getMessage() can be null for an exception built without a message,
                            // and the view then receives null as the text.
                            mView.onFail(funName, e.getMessage());
                        }
                        // RxJava does not call onCompleted after onError, so this explicit call is
                        // what makes onFinish follow onFail; without it a failed request would end
                        // with no onFinish.
                        onCompleted();


                    }

                    // Each emitted BaseBean is passed through as is; whether it holds a success or
                    // a server-side error code is left to the view.
                    @Override
                    public void onNext(BaseBean<PlanBean> data) {
                        if (mView != null) {
                            mView.onSucceed(data);
                        }

                    }
                });

        // The Subscription is handed to the base class here and is not kept anywhere else in this
        // presenter.
        addSubscribe(subscribe);

    }


    /**
     * 添加课程
     */
    @Override
    public void addCoursePlan(String access_token, String subject_code, String class_id, int repeat_flag, int savetotimetable, String start_date, String end_date, String order) {
        // The flags repeat_flag and savetotimetable are passed to the model as plain ints, with no
        // range check in this method.
        String funName = getCurrentMethodName();
        Subscription subscribe = mModel.addCoursePlan(access_token, subject_code, class_id, repeat_flag, savetotimetable, start_date, end_date, order)
                .subscribe(new Subscriber<BaseBean<ResultBean>>() {
                    @Override
                    public void onStart() {
                        // From here on the Subscribers call mView without a null check, so the
                        // view must still be set whenever one of their callbacks runs, or a
                        // NullPointerException is thrown.
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail(funName, e.getMessage());
                        // The order onFail, then onFinish, is the same in every Subscriber of this
                        // presenter.
                        onCompleted();

                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        // The ResultBean reply goes to the same onSucceed as every other request;
                        // only its payload type sets it apart.
                        mView.onSucceed(data);

                    }
                });

        addSubscribe(subscribe);
    }

    /**
     * 获取课程记录
     */
    @Override
    public void getCourseRecord(String access_token,String id,String time) {
        String funName = getCurrentMethodName();
        // Arguments are forwarded unchanged; the record is selected by id.
        Subscription subscribe = mModel.getCourseRecord(access_token, id,time)
                .subscribe(new Subscriber<BaseBean<CourseRecordBean>>() {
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
                    public void onNext(BaseBean<CourseRecordBean> data) {
                        mView.onSucceed(data);

                    }
                });

        addSubscribe(subscribe);

    }

    /**
     * 获取课程资源列表
     */
    @Override
    public void getCourseResourceList(String access_token, String id,String time) {
        String funName = getCurrentMethodName();
        // The result is a list wrapped in BaseBean; an empty list still arrives through onNext and
        // then onFinish, not through onFail.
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
                        mView.onSucceed(data);

                    }
                });

        addSubscribe(subscribe);

    }

    /**
     * 获取上课评价列表
     */
    @Override
    public void getCourseEvaluateList(String access_token, String id,String time) {
        String funName = getCurrentMethodName();
        // Arguments are forwarded unchanged; the evaluations are selected by id.
        Subscription subscribe = mModel.getCourseEvaluateList(access_token, id,time)
                .subscribe(new Subscriber<BaseBean<List<CourseEvaluateBean>>>() {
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
                    public void onNext(BaseBean<List<CourseEvaluateBean>> data) {
                        mView.onSucceed(data);

                    }
                });

        addSubscribe(subscribe);

    }

    /**
     * 获取作业列表
     */
    @Override
    public void getCourseAssignmentList(String access_token, String id,String time) {
        String funName = getCurrentMethodName();
        // The assignments are delivered to the view as a List of HomeWorkBean inside the BaseBean.
        Subscription subscribe = mModel.getCourseAssignmentList(access_token, id,time)
                .subscribe(new Subscriber<BaseBean<List<HomeWorkBean>>>() {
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
                    public void onNext(BaseBean<List<HomeWorkBean>> data) {
                        mView.onSucceed(data);

                    }
                });

        addSubscribe(subscribe);

    }


    /**
     * 添加课程资源
     */
    @Override
    public void addCourseResource(String access_token, String course_id, String resource_id) {
        String funName = getCurrentMethodName();
        // Links a resource to a course by the two ids; the reply carries only a ResultBean.
        Subscription subscribe = mModel.addCourseResource(access_token, course_id, resource_id)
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

        addSubscribe(subscribe);

    }

    /**
     * 上传课程记录
     */
    @Override
    public void addCourseRecord(String access_token, String course_id, String content, Map<String, RequestBody> file_params) {
        String funName = getCurrentMethodName();
        // The multipart parts in file_params are passed to the model as they are; this presenter
        // neither reads nor changes them.
        Subscription subscribe = mModel.addCourseRecord(access_token, course_id, content, file_params)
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

        addSubscribe(subscribe);
    }


    /**
     * 上传课程评价
     */
    @Override
    public void addCourseEvaluate(String access_token, String course_id, String description, String medal_id, String  student_id, int quality, int score, Map<String, RequestBody> file_params) {
        String funName = getCurrentMethodName();
        // quality and score are forwarded as given, with no range check in this method, together
        // with the optional file parts.
        Subscription subscribe = mModel.addCourseEvaluate(access_token, course_id, description,medal_id,student_id,quality,score,file_params)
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

        addSubscribe(subscribe);
    }


    /**
     * 删除课程资源
     */
    @Override
    public void delCourseResource(String access_token, String course_id, String resource_id) {


        String funName = getCurrentMethodName();
        // The reverse of addCourseResource: same three arguments and the same ResultBean reply.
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
                        onCompleted();

                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onSucceed(data);

                    }
                });

        addSubscribe(subscribe);
    }

    /**
     * 获取评价学生勋章列表
     */
    @Override
    public void getEvaluateMedalList(String access_token) {
        String funName = getCurrentMethodName();
        // Needs only the access token, unlike the other requests, which also take an id.
        Subscription subscribe = mModel.getEvaluateMedalList(access_token)
                .subscribe(new Subscriber<BaseBean<MedalEvealuateBean>>() {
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
                    public void onNext(BaseBean<MedalEvealuateBean> data) {
                        mView.onSucceed(data);

                    }
                });

        // As in every method here, this returns right after subscribing; results reach the view
        // later through the callbacks.
        addSubscribe(subscribe);

    }


}
