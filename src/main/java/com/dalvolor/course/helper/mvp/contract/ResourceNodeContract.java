/*
 * Narrows the resource contract to two requests. The Model inherits every ResourceContract.Model
 * method, so any implementation must supply all of them, while the Presenter declares only
 * getGradeList and getResourceTypeList and the View has a success callback named for each.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;

/**
 * @className ResourceNodeContract
 */
public interface ResourceNodeContract {
    interface Model extends ResourceContract.Model {

    }

    interface View<T> extends BaseView {
        void onGetGradeSucceed(T data);

        void onGetTypeSucceed(T data);

    }

    abstract class Presenter extends BasePresenter<View, Model> {


        /**
         * @param access_token
         * @param grade        学段
         * @return 获取年级
         */
        public abstract void getGradeList(String access_token, String grade, String subject_code, String version_code);


        /**
         * 获取类型
         */
        public abstract void getResourceTypeList(String access_token);

    }
}
