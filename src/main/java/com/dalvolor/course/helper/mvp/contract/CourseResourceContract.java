/*
 * Declares the roles for a course's resource list. Its Model adds nothing to
 * CoursePlanContract.Model, and the View has three success callbacks. The abstract Presenter
 * exposes only the list, add and delete resource calls, with the same arguments as that Model.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;

public interface CourseResourceContract {


    interface Model extends CoursePlanContract.Model {


    }
    interface View<T> extends BaseView {


        void onGetResourceListSucceed(T json);
        void onDelCourseResourceSucceed(T json);
        void onAddCourseResourceSucceed(T json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {



        public abstract void getCourseResourceList(String token,String courseId,String time);
        public abstract void addCourseResource(String token, String courseId, String resourceId);
        public abstract void delCourseResource(String token, String courseId, String resourceId);
    }




}
