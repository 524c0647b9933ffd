/*
 * Adds activity scoring to everything inherited from ResourceModel. scoreActivity forwards the
 * token, activits_id and the int score to the API service from ApiEngine, then composes the
 * Observable with RxSchedulers.switchThread().
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.CommentContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import rx.Observable;

/**
 * @className CommentModel
 */
public class CommentModel extends ResourceModel implements CommentContract.Model {
    @Override
    public Observable<BaseBean<ResultBean>> scoreActivity(String access_token,
                                                          String activits_id, int score) {
        return ApiEngine.getInstance().getApiService()
                .scoreActivity(access_token, activits_id, score)
                .compose(RxSchedulers.switchThread());
    }

}
