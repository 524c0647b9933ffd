/*
 * Wraps three calls for subject information: the type list for a subject, a paged list by id, and
 * a paged list by subject_code. All three forward their arguments unchanged to the ApiEngine
 * service, compose RxSchedulers.switchThread() and keep no state.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.InformationListBean;
import com.dalvolor.course.helper.bean.SubjectInfomationTypeBean;
import com.dalvolor.course.helper.mvp.contract.SubjectInfomationContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class SubjectInfomationModel implements SubjectInfomationContract.Model {
    @Override
    public Observable<BaseBean<List<SubjectInfomationTypeBean>>> getSubjectInfomationType(String access_token, String xk) {
        return ApiEngine.getInstance().getApiService().getSubjectInfomationType(access_token,xk).compose(RxSchedulers.<BaseBean<List<SubjectInfomationTypeBean>>>switchThread());
    }

    /**
     * pagesize and pagenum are Strings here, so a caller paging by int must convert, for example
     * 15 and 2 to "15" and "2".
     */
    @Override
    public Observable<BaseBean<List<InformationListBean>>> getInfomationList(String access_token, String id, String pagesize, String pagenum) {
        return ApiEngine.getInstance().getApiService().getInfomationList(access_token,id,pagesize,pagenum).compose(RxSchedulers.<BaseBean<List<InformationListBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<InformationListBean>>> getAllInfomationList(String access_token, String subject_code, String pagesize, String pagenum) {
        return ApiEngine.getInstance().getApiService().getAllInfomationList(access_token,subject_code,pagesize,pagenum).compose(RxSchedulers.<BaseBean<List<InformationListBean>>>switchThread());
    }
}
