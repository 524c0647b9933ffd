/*
 * Contract for recording a download. The Model's addDownLoadLog turns a token and resource id into
 * an Observable of a BaseBean wrapping a ResultBean. The Presenter declares a void method with the
 * same two Strings, and the View receives the outcome through onSucceed.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;

import rx.Observable;

/**
 * @className UpdateDownloadLogContract
 */
public interface UpdateDownloadLogContract {

    interface Model extends BaseModel {
        /**
         * @param access_token
         * @param resource_id
         * @return
         */
        Observable<BaseBean<ResultBean>> addDownLoadLog(String access_token, String resource_id);


    }

    interface View<T> extends BaseView {
        /**
         * T has no bound, and the Presenter uses the raw View, so the type of data is not checked
         * at compile time.
         */
        void onSucceed(T data);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * @param access_token
         * @param resource_id
         */
        public abstract void addDownLoadLog(String access_token, String resource_id);

    }
}
