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
     * term and week travel as ints, while every other value is a String.
     */
    interface Model extends BaseModel {
        /**
         * startTime and endTime are passed through as given; this interface fixes no date format.
         */
        Observable<BaseBean<ResultBean>> addCoursePlan(String accessToken, String name, String gradeId, int term, int week, String content
                , String startTime, String endTime);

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
        public abstract void addCoursePlan(String accessToken, String name, String gradeId, int term, int week, String content
                , String startTime, String endTime);

        public abstract void getSchoolList(String accessToken);

    }




}
