/*
 * Implements the homework Model with two pass-through calls. Each fetches the API service from
 * ApiEngine, invokes the same-named endpoint with unchanged arguments and wraps the Observable
 * with RxSchedulers.switchThread().
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.AddHomeWorkContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * @className AddHomeWorkModel
 */
public class AddHomeWorkModel implements AddHomeWorkContract.Model {
    /**
     * The eleven String parameters and the file_params map are forwarded by position. Callers must
     * keep audit, deadline, description, end_time, estimate, id, notify, parent, student and title
     * in this order, because any swap among them still compiles.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCourseHomeWork(String access_token, String audit, String deadline, String description, String end_time, String estimate, String id, String notify, String parent, String student, String title, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService()
                .addCourseHomeWork(access_token, audit, deadline, description, end_time, estimate, id, notify, parent, student, title, file_params)
                .compose(RxSchedulers.switchThread());
    }

    @Override
    public Observable<BaseBean<List<ActivityStudyBean>>> getClassStudentList(String access_token, String class_id) {
        return ApiEngine.getInstance().getApiService()
                .getClassStudentList(access_token, class_id)
                .compose(RxSchedulers.switchThread());
    }
}
