/*
 * Groups the API calls several screens share: login, subject, school, grade and class lists,
 * comments, likes, tags, feedback, recommendations and access-token refresh. Every method gets the
 * service from the ApiEngine singleton at call time, forwards its arguments in declaration order
 * and composes RxSchedulers.switchThread(). It holds no state and is extended by
 * QuestionAnswerModel, which inherits all of these calls.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.RefTokenBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.User;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.mvp.contract.PublicContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class PublicModel implements PublicContract.Model{
    /**
     * userLogin returns a bare User rather than a BaseBean wrapper, so callers read the response
     * object directly. UserModel reaches the same service call with its first three values taken
     * from AppConfig.
     */
    @Override
    public Observable<User> userLogin(String appid, String key, String secrect, String username, String password) {
        // The explicit type argument on switchThread ties the transformer to this Observable's
        // element type, so compose still yields Observable<User>.
        return ApiEngine.getInstance().getApiService().userLogin(appid,key,secrect,username,password).compose(RxSchedulers.<User>switchThread());
    }

    @Override
    public Observable<BaseBean<List<SubjectBean>>> getSubjectList(String token, String xd) {
        return ApiEngine.getInstance().getApiService().getSubjectList(token,xd).compose(RxSchedulers.<BaseBean<List<SubjectBean>>>switchThread());
    }

    /**
     * InformationDetailModel, ResourceModel and StydyDetailModel wrap the same service
     * getCommentList. pagesize and pagenum travel as Strings, so a page of 10 items at page 2 is
     * passed as "10" and "2", with no parsing here.
     */
    @Override
    public Observable<BaseBean<List<CommentBean>>> getCommentList(String access_token, String pagesize, String pagenum, String type_code, String type_id) {
        return ApiEngine.getInstance().getApiService().getCommentList(access_token,pagesize,pagenum,type_code,type_id).compose(RxSchedulers.<BaseBean<List<CommentBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> addComment(String access_token, String comment_id, String comment_content, String comment_type, String type_id) {
        return ApiEngine.getInstance().getApiService().addComment(access_token,comment_id,comment_content,comment_type,type_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> addLike(String access_token, String type_code, String type_id) {
        return ApiEngine.getInstance().getApiService().addLike(access_token,type_code,type_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> delLike(String access_token, String type_code, String type_id) {
        return ApiEngine.getInstance().getApiService().delLike(access_token,type_code,type_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * The three lookups differ only in their arguments: getSchoolList needs just the token,
     * getGradeList adds a school_id, and getClassList adds a grade_code as well.
     */
    @Override
    public Observable<BaseBean<List<ValueNameBean>>> getClassList(String access_token, String school_id, String grade_code) {
        return ApiEngine.getInstance().getApiService().getClassList(access_token,school_id,grade_code).compose(RxSchedulers.<BaseBean<List<ValueNameBean>>>switchThread());
    }

    /**
     * This two-argument getGradeList is a different service overload from the four-argument one in
     * ResourceModel, which returns VersionBean items instead of ValueNameBean.
     */
    @Override
    public Observable<BaseBean<List<ValueNameBean>>> getGradeList(String access_token, String school_id) {
        return ApiEngine.getInstance().getApiService().getGradeList(access_token,school_id).compose(RxSchedulers.<BaseBean<List<ValueNameBean>>>switchThread());

    }

    @Override
    public Observable<BaseBean<List<ValueNameBean>>> getSchoolList(String access_token) {
        return ApiEngine.getInstance().getApiService().getSchoolList(access_token).compose(RxSchedulers.<BaseBean<List<ValueNameBean>>>switchThread());

    }

    /**
     * num is an int forwarded unchanged with the content text. No bounds check is made, so zero or
     * a negative count reaches the service as given.
     */
    @Override
    public Observable<BaseBean<List<String>>> getTags(String access_token, String content, int num) {
        return ApiEngine.getInstance().getApiService().getTags(access_token,content,num).compose(RxSchedulers.<BaseBean<List<String>>>switchThread());

    }

    @Override
    public Observable<BaseBean<ResultBean>> addFeedBack(String access_token, String content) {
        return ApiEngine.getInstance().getApiService().addFeedBack(access_token,content).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> addRecommend(String access_token, String id, String content, String type) {
        return ApiEngine.getInstance().getApiService().addRecommend(access_token,id,content,type).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());

    }

    /**
     * The url goes to the service as the first argument. The result is a bare RefTokenBean, not
     * wrapped in BaseBean like most calls here.
     */
    @Override
    public Observable<RefTokenBean> refAccessToken(String url, String access_token, String refresh_token) {
        return ApiEngine.getInstance().getApiService().refAccessToken(url,access_token,refresh_token).compose(RxSchedulers.<RefTokenBean>switchThread());

    }

}
