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

/**
 * Calls shared by many screens; they all report through the single View callback.
 */
public interface PublicContract {


    interface Model extends BaseModel {
        Observable<BaseBean<List<ValueNameBean>>> getSchoolList(String accessToken);

        Observable<BaseBean<List<ValueNameBean>>> getGradeList(String accessToken, String studentId);

        Observable<BaseBean<List<ValueNameBean>>> getClassList(String accessToken, String studentId, String gradeId);

        Observable<BaseBean<List<SubjectBean>>> getSubjectList(String accessToken, String studentId);

        /**
         * type here is an int, while the like, comment and recommend calls take type as a String.
         */
        Observable<BaseBean<List<String>>> getTags(String accessToken, String id, int type);

        /**
         * Returns a bare User, not a BaseBean, so callers read the login result without the common
         * wrapper.
         */
        Observable<User> userLogin(String account, String password, String grantType, String clientId, String deviceId);

        Observable<BaseBean<ResultBean>> addComment(String accessToken, String id, String type, String content, String parentId);

        Observable<BaseBean<ResultBean>> addFeedBack(String accessToken, String content);

        Observable<BaseBean<List<CommentBean>>> getCommentList(String accessToken, String id, String type, String page, String size);

        Observable<BaseBean<ResultBean>> addLike(String accessToken, String id, String type);

        Observable<BaseBean<ResultBean>> delLike(String accessToken, String id, String type);

        /**
         * Like userLogin, this returns a bare bean rather than a BaseBean.
         */
        Observable<RefTokenBean> refAccessToken(String refreshToken, String clientId, String grantType);

        Observable<BaseBean<ResultBean>> addRecommend(String accessToken, String id, String type, String remark);
    }
    /**
     * A single onSucceed serves every request, so T changes per call and the view must check what
     * kind of value it received.
     */
    interface View<T> extends BaseView {


        void onSucceed(T json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSchoolList(String accessToken);

        public abstract void getTags(String accessToken, String id, int type);

        public abstract void getGradeList(String accessToken, String studentId);

        public abstract void getClassList(String accessToken, String studentId, String gradeId);

        public abstract void getSubjectList(String accessToken, String studentId);

        public abstract void userLogin(String account, String password, String grantType, String clientId, String deviceId);

        public abstract void addComment(String accessToken, String id, String type, String content, String parentId);

        public abstract void addFeedBack(String accessToken, String content);

        public abstract void getCommentList(String accessToken, String id, String type, String page, String size);

        public abstract void addLike(String accessToken, String id, String type);

        public abstract void delLike(String accessToken, String id, String type);

        /**
         * Takes the refresh token, not an access token, together with the client id and grant
         * type.
         */
        public abstract void refAccessToken(String refreshToken, String clientId, String grantType);

        public abstract void addRecommend(String accessToken, String id, String type, String remark);
    }




}
