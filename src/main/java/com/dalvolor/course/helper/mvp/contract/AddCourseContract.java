package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.ValueNameBean;

import java.util.List;

import rx.Observable;

public interface AddCourseContract {


    /**
     * repeat and saveToTimetable travel as ints, while every other value is a String.
     */
    interface Model extends BaseModel {
        /**
         * startDate and endDate are passed through as given; this interface fixes no date format.
         */
        Observable<BaseBean<ResultBean>> addCoursePlan(String accessToken, String subjectCode, String classId, int repeat, int saveToTimetable, String startDate
                , String endDate, String order);

        Observable<BaseBean<List<ValueNameBean>>> getSchoolList(String accessToken);
    }


    /**
     * Committing a plan and loading schools have separate callbacks, so one view can drive both
     * requests.
     */
    interface View<T> extends BaseView {


        void onCommitSucceed(T json);
        void onGetSchoolSucceed(T json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void addCoursePlan(String accessToken, String subjectCode, String classId, int repeat, int saveToTimetable, String startDate
                , String endDate, String order);

        public abstract void getSchoolList(String accessToken);

    }




}
