/*
 * Wraps four calls on the shared API service for an information detail screen: fetching the item,
 * paging its comments, and adding or removing a like. Each method gets the service from the
 * ApiEngine singleton, passes its arguments through unchanged and in the same order, and composes
 * the result with RxSchedulers.switchThread(). The model keeps no fields, so its calls need no
 * order and one instance can serve many requests.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.InfomationBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.InformationDetailContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class InformationDetailModel implements InformationDetailContract.Model{
    @Override
    public Observable<BaseBean<InfomationBean>> getInfoemationDetail(String access_token ,String type_id,String t) {
        // No argument is checked or defaulted here, so a null token or id reaches the service as
        // given.
        return ApiEngine.getInstance().getApiService().getInfoemationDetail(access_token,type_id,t).compose(RxSchedulers.<BaseBean<InfomationBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<CommentBean>>> getCommentList(String access_token, String pagesize, String pagenum, String type_code, String type_id) {
        return ApiEngine.getInstance().getApiService().getCommentList(access_token,pagesize,pagenum,type_code,type_id).compose(RxSchedulers.<BaseBean<List<CommentBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> addLike(String access_token, String type_code, String type_id) {
        return ApiEngine.getInstance().getApiService().addLike(access_token,type_code,type_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> delLike(String access_token, String type_code, String type_id) {
        return ApiEngine.getInstance().getApiService().delLike(access_token,type_code,type_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }
}
