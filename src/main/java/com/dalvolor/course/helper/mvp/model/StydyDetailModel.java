/*
 * Wraps the calls for a study entry's detail screen: fetching the entry, paging its comments, and
 * adding or removing a like. It repeats the comment and like calls of InformationDetailModel and
 * PublicModel rather than inheriting them. Each call forwards its arguments unchanged to the
 * ApiEngine service and composes RxSchedulers.switchThread().
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.StudyDetailContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class StydyDetailModel implements StudyDetailContract.Model {
    @Override
    public Observable<BaseBean<ActivityStudyBean>> getResearchStudyDetail(String access_token, String study_id, String t) {
        return ApiEngine.getInstance().getApiService().getResearchStudyDetail(access_token,study_id,t).compose(RxSchedulers.<BaseBean<ActivityStudyBean>>switchThread());

    }

    @Override
    public Observable<BaseBean<List<CommentBean>>> getCommentList(String access_token, String pagesize, String pagenum, String type_code, String type_id) {
        return ApiEngine.getInstance().getApiService().getCommentList(access_token,pagesize,pagenum,type_code,type_id).compose(RxSchedulers.<BaseBean<List<CommentBean>>>switchThread());
    }

    /**
     * addLike and delLike take the same type_code and type_id arguments as getCommentList, and the
     * model adds nothing to them.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addLike(String access_token, String type_code, String type_id) {
        return ApiEngine.getInstance().getApiService().addLike(access_token,type_code,type_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());

    }

    @Override
    public Observable<BaseBean<ResultBean>> delLike(String access_token, String type_code, String type_id) {
        return ApiEngine.getInstance().getApiService().delLike(access_token,type_code,type_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }
}
