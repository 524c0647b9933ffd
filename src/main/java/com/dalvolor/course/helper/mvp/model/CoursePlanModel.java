/*
 * Implements the course-plan Model as pass-through requests with no fields. Each method takes the
 * API service from ApiEngine.getInstance(), calls the endpoint with the same name and the same
 * arguments in the same order, and returns the Observable after composing it with
 * RxSchedulers.switchThread(). Reads cover the plan, a course's record, resources, evaluations,
 * assignments and the medal list. Writes add a plan, add or remove a course resource, and add a
 * record or an evaluation.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CourseEvaluateBean;
import com.dalvolor.course.helper.bean.CourseRecordBean;
import com.dalvolor.course.helper.bean.HomeWorkBean;
import com.dalvolor.course.helper.bean.MedalEvealuateBean;
import com.dalvolor.course.helper.bean.PlanBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.CoursePlanContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * @className CoursePlanModel
 */
public class CoursePlanModel implements CoursePlanContract.Model {
    /**
     * start_date, end_date and time are Strings passed unchanged. The result is one PlanBean, not a
     * list.
     */
    @Override
    public Observable<BaseBean<PlanBean>> getCoursePlanList(String access_token, String semester_code, String subject_code, String start_date, String end_date, String time) {
        return ApiEngine.getInstance().getApiService()
                .getCoursePlanList(access_token, semester_code, subject_code, start_date, end_date, time)
                .compose(RxSchedulers.switchThread());
    }

    /**
     * Has the same signature and forwarding as AddCourseModel.addCoursePlan. The two ints,
     * repeat_flag and savetotimetable, sit between class_id and start_date.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCoursePlan(String access_token, String subject_code, String class_id, int repeat_flag, int savetotimetable, String start_date, String end_date, String order) {
        return ApiEngine.getInstance().getApiService()
                .addCoursePlan(access_token, subject_code, class_id, repeat_flag, savetotimetable, start_date, end_date, order)
                .compose(RxSchedulers.switchThread());
    }

    /**
     * getCourseRecord and the three list reads below share the shape (access_token, course_id,
     * time). Only the result type differs: a single CourseRecordBean here, against lists of
     * ResourceBean, CourseEvaluateBean and HomeWorkBean.
     */
    @Override
    public Observable<BaseBean<CourseRecordBean>> getCourseRecord(String access_token, String course_id, String time) {
        return ApiEngine.getInstance().getApiService()
                .getCourseRecord(access_token, course_id, time)
                .compose(RxSchedulers.switchThread());
    }

    @Override
    public Observable<BaseBean<List<ResourceBean>>> getCourseResourceList(String access_token, String course_id, String time) {
        return ApiEngine.getInstance().getApiService()
                .getCourseResourceList(access_token, course_id, time)
                .compose(RxSchedulers.switchThread());
    }

    @Override
    public Observable<BaseBean<List<CourseEvaluateBean>>> getCourseEvaluateList(String access_token, String course_id, String time) {
        return ApiEngine.getInstance().getApiService()
                .getCourseEvaluateList(access_token, course_id, time)
                .compose(RxSchedulers.switchThread());
    }

    @Override
    public Observable<BaseBean<List<HomeWorkBean>>> getCourseAssignmentList(String access_token, String course_id, String time) {
        return ApiEngine.getInstance().getApiService()
                .getCourseAssignmentList(access_token, course_id, time)
                .compose(RxSchedulers.switchThread());
    }

    /**
     * Takes course_id before resource_id, the same order delCourseResource uses. Both are Strings,
     * so a swap compiles.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCourseResource(String access_token, String course_id, String resource_id) {
        return ApiEngine.getInstance().getApiService()
                .addCourseResource(access_token, course_id, resource_id)
                .compose(RxSchedulers.switchThread());
    }

    /**
     * The file_params map is forwarded as given, after course_id and description.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCourseRecord(String access_token, String course_id, String description, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService()
                .addCourseRecord(access_token, course_id, description, file_params)
                .compose(RxSchedulers.switchThread());
    }

    /**
     * Forwards the same eight values as AddEvaluateModel.addCourseEvaluate, but names the fourth
     * parameter medal_code where that model names it medal_id. quality and score are both ints, so
     * their order is not type-checked.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCourseEvaluate(String access_token, String course_id, String description, String medal_code, String student_id, int quality, int score, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService()
                .addCourseEvaluate(access_token, course_id, description, medal_code, student_id, quality, score, file_params)
                .compose(RxSchedulers.switchThread());
    }

    /**
     * Removal mirrors addCourseResource, with the same arguments and the same ResultBean result.
     */
    @Override
    public Observable<BaseBean<ResultBean>> delCourseResource(String access_token, String course_id, String resource_id) {
        return ApiEngine.getInstance().getApiService()
                .delCourseResource(access_token, course_id, resource_id)
                .compose(RxSchedulers.switchThread());

    }

    /**
     * Only the token is sent, and the result is one MedalEvealuateBean rather than a list.
     */
    @Override
    public Observable<BaseBean<MedalEvealuateBean>> getEvaluateMedalList(String access_token) {
        return ApiEngine.getInstance().getApiService()
                .getEvaluateMedalList(access_token)
                .compose(RxSchedulers.switchThread());
    }
}
