/*
 * Declares the roles for commenting and scoring. Its Model inherits every call of
 * ResourceContract.Model and adds scoreActivity, the View has three success callbacks, and the
 * abstract Presenter declares four void methods.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;

import rx.Observable;

public interface CommentContract {


    interface Model extends ResourceContract.Model {

        /**
         * score is an int, and this interface fixes no range for it.
         */
        Observable<BaseBean<ResultBean>> scoreActivity(String accessToken,String activityId,int score);

    }
    interface View<T> extends BaseView {


        void onScoreResourceSucceed(T json);//课程评分
        void onScoreActivitySucceed(T json);//活动评分
        void onCommentSucceed(T json);
    }

    /**
     * This Presenter is bound to this file's Model, so both scoreActivity and the inherited calls
     * are reachable through it.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCommentList(String accessToken, String num,String page,String type,String typeId);

        public abstract void scoreResource(String accessToken, String resourceId,int score);
        public abstract void scoreActivity(String accessToken, String activityId,int score);


        public abstract void addComment(String accessToken, String commentId, String content, String type, String typeId);
    }




}
