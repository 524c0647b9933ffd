/*
 * Extends QuestionAnswerModel with adding and removing a collection entry, so it offers these two
 * calls plus every inherited question, answer, comment and like call.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.QuestionDetailContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import retrofit2.http.Field;

import rx.Observable;

public class QuestionDetailModel extends QuestionAnswerModel implements QuestionDetailContract.Model{
    /**
     * Uses the three-argument addCollection on the service, with an id and a type, unlike
     * ResourceModel's two-argument resource_id version.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCollection(String access_token, String id, String type) {
        return ApiEngine.getInstance().getApiService().addCollection(access_token,id,type).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());

    }

    @Override
    public Observable<BaseBean<ResultBean>> delCollection(@Field("access_token") String access_token, @Field("id") String id, @Field("type") String type) {
        return ApiEngine.getInstance().getApiService().delCollection(access_token,id,type).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());

    }
}
