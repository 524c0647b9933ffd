/*
 * Declares three roles for an activity detail screen. A Model has two calls that return RxJava
 * Observables of BaseBean results, a View has two success callbacks, and an abstract Presenter has
 * void methods that take the same arguments as the Model calls.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.ActivityDetailBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;

import rx.Observable;

public interface ActivityDetailContract {


    interface Model extends BaseModel {
        Observable<BaseBean<ActivityDetailBean>> getResearchActivityDetail(String accessToken,String activityId);

        Observable<BaseBean<ResultBean>> joinYxActivity(String accessToken, String yxActivityId);
    }
    interface View<T> extends BaseView {


        void onSucceed(T json);
        void onJoinSucceed(T json);
    }

    /**
     * The View and Model type arguments are raw, so the View's T is left unbound here.
     */
    abstract class Presenter extends BasePresenter<View, Model> {



        public abstract void getResearchActivityDetail(String accessToken, String activityId);

        public abstract void joinYxActivity(String accessToken,String yxActivityId);

    }




}
