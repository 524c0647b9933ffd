/*
 * Gathers calls shared across screens: school, grade, class and subject lookups, tag search,
 * login, token refresh, comments, feedback, likes and recommendations. Each Model call returns an
 * RxJava Observable. Most wrap the result in BaseBean, but userLogin yields a User and
 * refAccessToken a RefTokenBean directly. The abstract Presenter declares a void method for every
 * Model call with the same arguments, and the View has one onSucceed callback.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.RefTokenBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.User;
import com.dalvolor.course.helper.bean.ValueNameBean;

import java.util.List;

import rx.Observable;

public interface PublicContract {


    interface Model extends BaseModel {
        Observable<BaseBean<List<ValueNameBean>>> getSchoolList(String accessToken);

        /**
         * The lookups narrow step by step: grades need a schoolId, and classes need both a
         * schoolId and a gradeCode.
         */
        Observable<BaseBean<List<ValueNameBean>>> getGradeList(String accessToken, String schoolId);

        Observable<BaseBean<List<ValueNameBean>>> getClassList(String accessToken, String schoolId, String gradeCode);

        /**
         * xd is passed through as given, and nothing here fixes its values.
         */
        Observable<BaseBean<List<SubjectBean>>> getSubjectList(String accessToken, String xd);

        /**
         * num here is an int, while every other parameter in this contract is a String.
         */
        Observable<BaseBean<List<String>>> getTags(String accessToken, String content, int num);

        /**
         * This is the only call here that takes no access token; it takes app and client
         * credentials plus a username and password instead.
         */
        Observable<User> userLogin(String appId, String clientKey, String clientSecret, String username, String password);

        Observable<BaseBean<ResultBean>> addComment(String accessToken, String commentId, String content, String type, String typeId);

        Observable<BaseBean<ResultBean>> addFeedBack(String accessToken, String content);

        /**
         * Has the same signature as the comment list calls in AnswerDetailContract and
         * InformationDetailContract, with num and page as Strings.
         */
        Observable<BaseBean<List<CommentBean>>> getCommentList(String accessToken, String num, String page, String type, String typeId);

        Observable<BaseBean<ResultBean>> addLike(String accessToken, String type, String typeId);

        Observable<BaseBean<ResultBean>> delLike(String accessToken, String type, String typeId);

        Observable<RefTokenBean> refAccessToken(String url, String accessToken, String refreshToken);

        /**
         * Puts id before content and type last, while addComment ends with type then typeId, so
         * the two orders are easy to mix up.
         */
        Observable<BaseBean<ResultBean>> addRecommend(String accessToken, String id, String content, String type);
    }
    interface View<T> extends BaseView {


        void onSucceed(T json);
    }

    /**
     * The methods are listed in a different order from the Model, which has no effect on calls.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSchoolList(String accessToken);

        public abstract void getTags(String accessToken, String content, int num);

        public abstract void getGradeList(String accessToken, String schoolId);

        public abstract void getClassList(String accessToken, String schoolId, String gradeCode);

        public abstract void getSubjectList(String accessToken, String xd);

        public abstract void userLogin(String appId, String clientKey, String clientSecret, String username, String password);

        public abstract void addComment(String accessToken, String commentId, String content, String type, String typeId);

        public abstract void addFeedBack(String accessToken, String content);

        public abstract void getCommentList(String accessToken, String num, String page, String type, String typeId);

        public abstract void addLike(String accessToken, String type, String typeId);

        public abstract void delLike(String accessToken, String type, String typeId);

        /**
         * Takes the request url, then the access token and the refresh token.
         */
        public abstract void refAccessToken(String url, String accessToken, String refreshToken);

        public abstract void addRecommend(String accessToken, String id, String content, String type);
    }




}
