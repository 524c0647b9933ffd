/*
 * Declares the roles behind the course plan screens. Each Model call returns an RxJava Observable.
 * The calls list plans over a date range, add a plan, read a course's record, assignments,
 * evaluations and resources, list medals, and write evaluations, records and course resources. The
 * View has a single onSucceed callback. The abstract Presenter declares one void method per Model
 * call, with the same argument lists. CourseResourceContract reuses this Model by extending it.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CourseEvaluateBean;
import com.dalvolor.course.helper.bean.CourseRecordBean;
import com.dalvolor.course.helper.bean.HomeWorkBean;
import com.dalvolor.course.helper.bean.MedalEvealuateBean;
import com.dalvolor.course.helper.bean.PlanBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.bean.ResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public interface CoursePlanContract {


    /**
     * Every call takes the token first; the per-course calls below take courseId after it.
     */
    interface Model extends BaseModel {

        /**
         * Filters by semester and subject codes and a startDate to endDate span, all as Strings.
         * time is a separate trailing String, and the reply is a single PlanBean, not a list.
         */
        Observable<BaseBean<PlanBean>> getCoursePlanList(String accessToken, String semesterCode, String subjectCode, String startDate, String endDate, String time);

        /**
         * Has the same signature as AddCourseContract.Model.addCoursePlan: repeat and
         * saveToTimetable are ints and everything else is a String.
         */
        Observable<BaseBean<ResultBean>> addCoursePlan(String accessToken, String subjectCode, String classId, int repeat, int saveToTimetable, String startDate
                , String endDate, String order);

        /**
         * These calls take token, courseId and time, all Strings, so swapping any two still
         * compiles.
         */
        Observable<BaseBean<CourseRecordBean>> getCourseRecord(String token,String courseId,String time);

        Observable<BaseBean<List<HomeWorkBean>>> getCourseAssignmentList(String token,String courseId,String time);

        Observable<BaseBean<List<CourseEvaluateBean>>> getCourseEvaluateList(String token,String courseId,String time);

        /**
         * Needs only the token, unlike the other reads here, which also take courseId and time.
         */
        Observable<BaseBean<MedalEvealuateBean>> getEvaluateMedalList(String token);

        /**
         * quality and score are ints, and map holds the multipart attachment parts.
         */
        Observable<BaseBean<ResultBean>> addCourseEvaluate(String token, String courseId, String description, String medalId,
                                                           String studentId, int quality, int score, Map<String, RequestBody> map);

        //添加或修改课堂回顾
        Observable<BaseBean<ResultBean>> addCourseRecord(String token, String courseId, String content, Map<String, RequestBody> map);

        /**
         * Remove and add take the same three Strings, token, courseId and resourceId, so swapping
         * the two ids still compiles.
         */
        Observable<BaseBean<ResultBean>> delCourseResource(String token, String courseId, String resourceId);
        Observable<BaseBean<ResultBean>> addCourseResource(String token, String courseId, String resourceId);

        Observable<BaseBean<List<ResourceBean>>> getCourseResourceList(String token,String courseId,String time);
    }
    /**
     * Declares only one success callback, while CourseResourceContract.View declares three.
     */
    interface View<T> extends BaseView {


        void onSucceed(T json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {



        public abstract void getCoursePlanList(String accessToken, String  semesterCode, String subjectCode, String startDate, String endDate, String time);

        public abstract void addCoursePlan(String accessToken, String subjectCode, String classId, int repeat, int saveToTimetable, String startDate
                , String endDate, String order);

        public abstract void getCourseRecord(String token,String courseId,String time);

        public abstract void getCourseAssignmentList(String token,String courseId,String time);

        public abstract void getCourseEvaluateList(String token,String courseId,String time);

        public abstract void getEvaluateMedalList(String token);

        public abstract void addCourseEvaluate(String token, String courseId, String description, String medalId,
                                               String studentId, int quality, int score, Map<String, RequestBody> map);
        public abstract void addCourseRecord(String token, String courseId, String content, Map<String, RequestBody> map);

        /**
         * Add is declared before delete here, while the Model lists delete first; the order of
         * declaration has no effect on calls.
         */
        public abstract void addCourseResource(String token, String courseId, String resourceId);
        public abstract void delCourseResource(String token, String courseId, String resourceId);
        public abstract void getCourseResourceList(String token,String courseId,String time);

    }




}
