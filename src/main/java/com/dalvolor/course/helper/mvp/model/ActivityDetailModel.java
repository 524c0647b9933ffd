/*
 * Implements the activity-detail Model without fields of its own. Each method takes the API
 * service from ApiEngine, calls the endpoint of the same name with its arguments unchanged and in
 * order, and composes the returned Observable with RxSchedulers.switchThread().
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.ActivityDetailBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.ActivityDetailContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import rx.Observable;

/**
 * @className ActivityDetailModel
 */
public class ActivityDetailModel implements ActivityDetailContract.Model {
    @Override
    public Observable<BaseBean<ActivityDetailBean>> getResearchActivityDetail(String access_token, String activity_id) {
        return ApiEngine.getInstance().getApiService()
                .getResearchActivityDetail(access_token, activity_id)
                .compose(RxSchedulers.switchThread());
    }

    /**
     * Takes the same access_token and activity_id pair as getResearchActivityDetail, but yields a
     * ResultBean instead of the detail bean.
     */
    @Override
    public Observable<BaseBean<ResultBean>> joinYxActivity(String access_token, String activity_id) {
        return ApiEngine.getInstance().getApiService()
                .joinYxActivity(access_token, activity_id)
                .compose(RxSchedulers.switchThread());
    }
}
