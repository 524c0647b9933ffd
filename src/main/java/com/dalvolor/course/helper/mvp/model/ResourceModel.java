/*
 * Wraps the resource calls: resource types, subjects, version and grade lists, paged and searched
 * resource lists, details, comments, collections, node lists, scoring, and the user's downloaded,
 * uploaded and favourite lists. Each method gets the service from the ApiEngine singleton on every
 * call, passes its arguments through in order and composes RxSchedulers.switchThread(). No field
 * is kept between calls. ResouceNodeModel and ResourceDetailModel extend it without adding
 * members, so changing any signature here changes what those two provide.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.bean.ResourceNodeBean;
import com.dalvolor.course.helper.bean.ResourceTypeBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.mvp.contract.ResourceContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class ResourceModel implements ResourceContract.Model{
    @Override
    public Observable<BaseBean<List<ResourceTypeBean>>> getResourceTypeList(String access_token) {
        return ApiEngine.getInstance().getApiService().getResourceTypeList(access_token).compose(RxSchedulers.<BaseBean<List<ResourceTypeBean>>>switchThread());
    }

    /**
     * This is the same service getSubjectList that PublicModel calls, with the same token and xd
     * arguments.
     */
    @Override
    public Observable<BaseBean<List<SubjectBean>>> getSubjectList(String access_token, String xd) {
        return ApiEngine.getInstance().getApiService().getSubjectList(access_token,xd).compose(RxSchedulers.<BaseBean<List<SubjectBean>>>switchThread());

    }

    @Override
    public Observable<BaseBean<List<VersionBean>>> getSubjectVersionList(String access_token, String xd, String subject_code) {
        return ApiEngine.getInstance().getApiService().getSubjectVersionList(access_token,xd,subject_code).compose(RxSchedulers.<BaseBean<List<VersionBean>>>switchThread());

    }

    /**
     * Four-argument overload of the service getGradeList, narrowed by xd, subject_code and
     * subject_version and returning VersionBean items. PublicModel's two-argument version, keyed
     * by school, returns ValueNameBean instead.
     */
    @Override
    public Observable<BaseBean<List<VersionBean>>> getGradeList(String access_token, String xd, String subject_code, String subject_version) {
        return ApiEngine.getInstance().getApiService().getGradeList(access_token,xd,subject_code,subject_version).compose(RxSchedulers.<BaseBean<List<VersionBean>>>switchThread());
    }

    /**
     * Nine Strings are forwarded by position, so this order must match the service signature.
     * Swapping two of them still compiles but sends each value in the other's slot. pagesize and
     * pagenum are Strings such as "10" and "1", unlike the int paging of the My lists below.
     */
    @Override
    public Observable<BaseBean<List<ResourceBean>>> getResourceList(String access_token, String version_id, String nid, String grade_code, String pagesize, String pagenum, String type_id, String smester_code, String subject_code) {
        return ApiEngine.getInstance().getApiService().getResourceList(access_token,version_id,nid,grade_code,pagesize,pagenum,type_id,smester_code,subject_code).compose(RxSchedulers.<BaseBean<List<ResourceBean>>>switchThread());
    }

    /**
     * No paging arguments are passed for the search, unlike getResourceList; only the filters and
     * keyword are forwarded.
     */
    @Override
    public Observable<BaseBean<List<ResourceBean>>> getSearchResourceList(String access_token, String smester_code, String subject_code, String version_code, String keyword) {
        return ApiEngine.getInstance().getApiService().getSearchResourceList(access_token,smester_code,subject_code,version_code,keyword).compose(RxSchedulers.<BaseBean<List<ResourceBean>>>switchThread());

    }

    @Override
    public Observable<BaseBean<ResourceBean>> getResourceDetail(String access_token, String resource_id, String t) {
        return ApiEngine.getInstance().getApiService().getResourceDetail(access_token,resource_id,t).compose(RxSchedulers.<BaseBean<ResourceBean>>switchThread());

    }

    @Override
    public Observable<BaseBean<List<CommentBean>>> getCommentList(String access_token, String pagesize, String pagenum, String type_code, String type_id) {
        return ApiEngine.getInstance().getApiService().getCommentList(access_token,pagesize,pagenum,type_code,type_id).compose(RxSchedulers.<BaseBean<List<CommentBean>>>switchThread());

    }

    @Override
    public Observable<BaseBean<ResultBean>> addComment(String access_token, String comment_id, String comment_content, String comment_type, String type_id) {
        return ApiEngine.getInstance().getApiService().addComment(access_token,comment_id,comment_content,comment_type,type_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());

    }

    /**
     * This collection pair uses the two-argument service overload keyed only by resource_id,
     * unlike QuestionDetailModel's id-and-type version.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCollection(String access_token, String resource_id) {
        return ApiEngine.getInstance().getApiService().addCollection(access_token,resource_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> delCollection(String access_token, String resource_id) {
        return ApiEngine.getInstance().getApiService().delCollection(access_token,resource_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<ResourceNodeBean>>> getResourceNodeList(String access_token, String version_id, String grade_code, String semester_code, String subject_code) {
        return ApiEngine.getInstance().getApiService().getResourceNodeList(access_token,version_id,grade_code,semester_code,subject_code).compose(RxSchedulers.<BaseBean<List<ResourceNodeBean>>>switchThread());
    }

    /**
     * score is an int passed unchanged. No range check is made here, so any value reaches the
     * service.
     */
    @Override
    public Observable<BaseBean<ResultBean>> scoreResource(String access_token, String resource_id, int score) {
        return ApiEngine.getInstance().getApiService().scoreResource(access_token,resource_id,score).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());

    }

    /**
     * The three My lists share one shape: subject_code plus an int page_size and page, for example
     * 20 and 1, forwarded without conversion.
     */
    @Override
    public Observable<BaseBean<List<ResourceBean>>> getMyDownloadResourceList(String access_token, String subject_code, int page_size, int page) {
        return ApiEngine.getInstance().getApiService().getMyDownloadResourceList(access_token,subject_code,page_size,page).compose(RxSchedulers.<BaseBean<List<ResourceBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<ResourceBean>>> getMyUpLoadResourceList(String access_token, String subject_code, int page_size, int page) {
        return ApiEngine.getInstance().getApiService().getMyUpLoadResourceList(access_token,subject_code,page_size,page).compose(RxSchedulers.<BaseBean<List<ResourceBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<ResourceBean>>> getMyFavResourceList(String access_token, String subject_code, int page_size, int page) {
        return ApiEngine.getInstance().getApiService().getMyFavResourceList(access_token,subject_code,page_size,page).compose(RxSchedulers.<BaseBean<List<ResourceBean>>>switchThread());
    }


}
