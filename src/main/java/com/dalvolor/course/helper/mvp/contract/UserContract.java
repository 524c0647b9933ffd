/*
 * Login contract. The Model's userLogin yields an Observable of a bare User, not one wrapped in a
 * BaseBean. The Presenter declares a void userLogin with the same two Strings.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.User;

import rx.Observable;

/**
 * @className UserContract
 */
public interface UserContract {

    interface Model extends BaseModel {
        /**
         * @param username
         * @param password
         * @return 登录
         */
        Observable<User> userLogin(String username, String password);
    }

    /**
     * This View is not generic, so onSucceed is typed to User directly.
     */
    interface View extends BaseView {
        void onSucceed(User data);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * @param username
         * @param password 登录
         */
        public abstract void userLogin(String username, String password);
    }
}
