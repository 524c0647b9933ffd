/*
 * Wraps the API calls for research activities: the activity type list, a paged activity list, the
 * paged study entries of one activity, and posting a study with file parts. It does not extend
 * PublicModel and holds no state. Like the other models, it forwards each argument in order to the
 * ApiEngine service before composing RxSchedulers.switchThread().
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResearchActivityBean;
import com.dalvolor.course.helper.bean.ResourceTypeBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.ResearchContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class ResearchModel implements ResearchContract.Model{
    @Override
    public Observable<BaseBean<List<ResourceTypeBean>>> getResearchTypeList(String access_token) {
        return ApiEngine.getInstance().getApiService().getResearchTypeList(access_token).compose(RxSchedulers.<BaseBean<List<ResourceTypeBean>>>switchThread());
    }

    /**
     * activity_type, semester_code and subject_code are forwarded together with the int page_size
     * and page. None is checked for null or range.
     */
    @Override
    public Observable<BaseBean<List<ResearchActivityBean>>> getResearchActivityList(String access_token, String activity_type, String semester_code, String subject_code, int page_size, int page) {
        return ApiEngine.getInstance().getApiService().getResearchActivityList(access_token,activity_type,semester_code,subject_code,page_size,page).compose(RxSchedulers.<BaseBean<List<ResearchActivityBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<ActivityStudyBean>>> getResearchStudyList(String access_token, String activity_id, int page_size, int page) {
        return ApiEngine.getInstance().getApiService().getResearchStudyList(access_token,activity_id,page_size,page).compose(RxSchedulers.<BaseBean<List<ActivityStudyBean>>>switchThread());
    }

    /**
     * file_params is passed on untouched next to the title and content, so the caller builds every
     * RequestBody.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addActivityStudy(String access_token, String activity_id, String study_title, String study_content, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService().addActivityStudy(access_token,activity_id,study_title,study_content,file_params).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }
}
