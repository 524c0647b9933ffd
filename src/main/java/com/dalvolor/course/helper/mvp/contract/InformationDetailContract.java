/*
 * Declares the roles for an information detail screen. A Model loads one item, likes or unlikes it
 * and pages its comments, each as an Observable. A View has four success callbacks, and an
 * abstract Presenter has void methods with the same names and arguments.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.InfomationBean;
import com.dalvolor.course.helper.bean.ResultBean;

import java.util.List;

import rx.Observable;

public interface InformationDetailContract {


    interface Model extends BaseModel {
        Observable<BaseBean<InfomationBean>> getInfoemationDetail(String accessToken, String informationId,String from);

        /**
         * addLike and delLike take the same type and typeId pair, so both name their target the
         * same way.
         */
        Observable<BaseBean<ResultBean>> addLike(String accessToken, String type, String typeId);

        Observable<BaseBean<ResultBean>> delLike(String accessToken, String type, String typeId);

        /**
         * num and page are Strings here, not the ints that the paged calls in
         * QuestionAnswerContract use.
         */
        Observable<BaseBean<List<CommentBean>>> getCommentList(String accessToken, String num, String page, String type, String typeId);
    }
    interface View<T> extends BaseView {


        void onSucceed(T json);

        void onAddLikeSucceed(T json);

        void onDelLikeSucceed(T json);

        void onCommentListSucceed(T json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {



        public abstract void getInfoemationDetail(String accessToken, String informationId,String from);

        public abstract void getCommentList(String accessToken, String num, String page, String type, String typeId);

        public abstract void addLike(String accessToken, String type, String typeId);

        public abstract void delLike(String accessToken, String type, String typeId);
    }




}
