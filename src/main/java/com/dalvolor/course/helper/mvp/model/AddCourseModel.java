/*
 * Implements the add-course Model as two pass-through requests. Each fetches the API service from
 * ApiEngine, calls the matching endpoint with the same arguments and applies
 * RxSchedulers.switchThread() to the resulting Observable.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.mvp.contract.AddCourseContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

/**
 * @className AddCourseModel
 */
public class AddCourseModel implements AddCourseContract.Model {
    /**
     * Forwards all eight arguments in order. repeat_flag and savetotimetable are both ints and the
     * other six are Strings, so swapping two of the same type still compiles.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCoursePlan(String access_token, String subject_code, String class_id, int repeat_flag, int savetotimetable, String start_date, String end_date, String order) {
        return ApiEngine.getInstance().getApiService()
                .addCoursePlan(access_token, subject_code, class_id, repeat_flag, savetotimetable, start_date, end_date, order)
                .compose(RxSchedulers.switchThread());
    }

    @Override
    public Observable<BaseBean<List<ValueNameBean>>> getSchoolList(String access_token) {
        return ApiEngine.getInstance().getApiService()
                .getSchoolList(access_token)
                .compose(RxSchedulers.switchThread());
    }
}
