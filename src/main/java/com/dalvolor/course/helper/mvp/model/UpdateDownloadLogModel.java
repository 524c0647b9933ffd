/*
 * Sends one download-log call, forwarding the token and id unchanged to the ApiEngine service and
 * composing RxSchedulers.switchThread() on the returned Observable.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.UpdateDownloadLogContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import rx.Observable;

public class UpdateDownloadLogModel implements UpdateDownloadLogContract.Model {

    @Override
    public Observable<BaseBean<ResultBean>> addDownLoadLog(String access_token, String id) {
        return ApiEngine.getInstance().getApiService().addDownLoadLog(access_token,id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());

    }
}
