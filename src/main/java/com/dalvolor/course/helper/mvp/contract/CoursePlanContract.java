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

/**
 * Shared by the plan screens; CourseResourceContract.Model extends this Model, so any change here
 * reaches that contract too.
 */
public interface CoursePlanContract {


    /**
     * Only getCoursePlanList and addCoursePlan take the token first; the per-course calls below
     * take it after courseId and planId.
     */
    interface Model extends BaseModel {

        Observable<BaseBean<PlanBean>> getCoursePlanList(String accessToken, String countryId, String subjectId, String term, String page, String type);

        Observable<BaseBean<ResultBean>> addCoursePlan(String accessToken, String name, String gradeId, int term, int week, String content
                , String startTime, String endTime);

        /**
         * These calls take courseId, planId and token, all Strings, so swapping any two still
         * compiles.
         */
        Observable<BaseBean<CourseRecordBean>> getCourseRecord(String courseId,String planId,String token);

        Observable<BaseBean<List<HomeWorkBean>>> getCourseAssignmentList(String courseId,String planId,String token);

        Observable<BaseBean<List<CourseEvaluateBean>>> getCourseEvaluateList(String courseId,String planId,String token);

        Observable<BaseBean<MedalEvealuateBean>> getEvaluateMedalList(String token);

        /**
         * token is the fifth argument here, between studentId and type; type and medalId are ints,
         * and map holds the multipart attachment parts.
         */
        Observable<BaseBean<ResultBean>> addCourseEvaluate(String courseId, String planId, String content, String studentId,
                                                           String token, int type, int medalId, Map<String, RequestBody> map);

        //添加或修改课堂回顾
        Observable<BaseBean<ResultBean>> addCourseRecord(String courseId, String planId, String token, Map<String, RequestBody> map);

        /**
         * Deleting and adding a resource take identical arguments, so only the method name tells
         * them apart.
         */
        Observable<BaseBean<ResultBean>> delCourseResource(String courseId, String planId, String token);
        Observable<BaseBean<ResultBean>> addCourseResource(String courseId, String planId, String token);

        Observable<BaseBean<List<ResourceBean>>> getCourseResourceList(String courseId,String planId,String token);
    }
    /**
     * One callback for every request, so T varies with the call and the view must tell the results
     * apart by type.
     */
    interface View<T> extends BaseView {


        void onSucceed(T json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {



        public abstract void getCoursePlanList(String accessToken, String  countryId, String subjectId, String gradeId, String page, String size);

        public abstract void addCoursePlan(String accessToken, String name, String gradeId, int term, int week, String content
                , String startTime, String endTime);

        public abstract void getCourseRecord(String courseId,String planId,String token);

        public abstract void getCourseAssignmentList(String courseId,String planId,String token);

        public abstract void getCourseEvaluateList(String courseId,String planId,String token);

        public abstract void getEvaluateMedalList(String token);

        public abstract void addCourseEvaluate(String courseId, String planId, String content, String studentId,
                                               String token, int type, int medalId, Map<String, RequestBody> map);
        public abstract void addCourseRecord(String courseId, String planId, String token, Map<String, RequestBody> map);

        public abstract void addCourseResource(String courseId, String planId, String token);
        public abstract void delCourseResource(String courseId, String planId, String token);
        public abstract void getCourseResourceList(String courseId,String planId,String token);

    }




}
