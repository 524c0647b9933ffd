/*
 * Declares the roles for an answer detail screen. A Model loads one answer, loads a page of
 * comments and posts an action on an answer, each as an Observable. A View has four success
 * callbacks, and an abstract Presenter has matching void methods.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResultBean;

import java.util.List;

import rx.Observable;

public interface AnswerDetailContract {


    /**
     * Every id and time here is a String, so the compiler will not catch two arguments passed in
     * swapped order.
     */
    interface Model extends BaseModel {
        Observable<BaseBean<AnswerBean>> getAnswerDetail(String accessToken,String answerId,String time);

        Observable<BaseBean<List<CommentBean>>> getCommentList(String accessToken,String num,String page,String type,String typeId);

        /**
         * The kind of action travels in type as a plain String, so the compiler checks none of its
         * values.
         */
        Observable<BaseBean<ResultBean>> setAnswerAction(String accessToken, String answerId, String type);
    }
    interface View<T> extends BaseView {


        void onAnserDetailSucceed(T json);

        void onGetCommentSucceed(T json);

        void onAnserAgreeSucceed(T json);

        void onAnserAgainstSucceed(T json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {



        /**
         * The third argument is named from here, while the Model's matching parameter is time;
         * both are the third String after answerId.
         */
        public abstract void getAnswerDetail(String accessToken, String answerId,String from);

        public abstract void getCommentList(String accessToken, String num, String page, String type, String typeId);

        public abstract void setAnswerAction(String accessToken, String answerId, String type);

    }




}
