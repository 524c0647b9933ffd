/*
 * Implements the evaluation Model with no state between calls. Each method obtains the API service
 * from ApiEngine, calls the endpoint of the same name with its arguments unchanged, and composes
 * the Observable with RxSchedulers.switchThread().
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.AddEvaluateContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * @className AddEvaluateModel
 */
public class AddEvaluateModel implements AddEvaluateContract.Model {
    /**
     * Five Strings, two ints and the file_params map go through in exactly this order. quality and
     * score share the int type, so the compiler does not catch a swap between them, and the same
     * holds for any two of the Strings.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCourseEvaluate(String access_token, String course_id, String description, String medal_id, String student_id, int quality, int score, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService()
                .addCourseEvaluate(access_token, course_id, description, medal_id, student_id, quality, score, file_params)
                .compose(RxSchedulers.switchThread());
    }

    /**
     * Identical to AddHomeWorkModel.getClassStudentList. The result is typed as a list of
     * ActivityStudyBean and keyed by class_id.
     */
    @Override
    public Observable<BaseBean<List<ActivityStudyBean>>> getClassStudentList(String access_token, String class_id) {
        return ApiEngine.getInstance().getApiService()
                .getClassStudentList(access_token, class_id)
                .compose(RxSchedulers.switchThread());
    }
}
