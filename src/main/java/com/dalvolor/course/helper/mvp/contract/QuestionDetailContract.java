/*
 * Declares the roles for a question detail screen. A Model loads a question, pages its answers,
 * and adds or removes a collection entry by id and type, each as an Observable. A View has four
 * success callbacks, and an abstract Presenter has matching void methods.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.QuestionBean;
import com.dalvolor.course.helper.bean.ResultBean;

import java.util.List;

import retrofit2.http.Field;

import rx.Observable;

public interface QuestionDetailContract {


    interface Model extends BaseModel {


        Observable<BaseBean<QuestionBean>> getQuestionDetail(String accessToken, String reId, String from);

        /**
         * Has the same signature as getQuestionAnswerList in QuestionAnswerContract, with pageSize
         * and page as ints.
         */
        Observable<BaseBean<List<AnswerBean>>> getQuestionAnswerList(String accessToken, String reId, int pageSize, int page);

        /**
         * addCollection and delCollection take the same token, id and type, so both name one entry
         * the same way.
         */
        Observable<BaseBean<ResultBean>> addCollection(String accessToken, String reId, String type);

        Observable<BaseBean<ResultBean>> delCollection(@Field("access_token") String accessToken, @Field("id") String reId, @Field("type") String type);
    }
    interface View<T> extends BaseView {


        void onGetQuestionSucceed(T json);

        void onGetAnswerSucceed(T json);

        void onCollectionSucceed(T json);

        void onCancelCollectionSucceed(T json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {



        public abstract void getQuestionDetail(String accessToken, String reId, String from);

        /**
         * pageSize and page are ints, while reId stays a String.
         */
        public abstract void getQuestionAnswerList(String accessToken, String reId, int pageSize, int page);

        public abstract void addCollection(String accessToken, String reId, String type);//问题收藏
        public abstract void delCollection(@Field("access_token") String accessToken, @Field("id") String reId, @Field("type") String type);
    }




}
