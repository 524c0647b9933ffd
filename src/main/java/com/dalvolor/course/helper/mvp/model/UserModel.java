/*
 * Logs a user in by name and password, filling the application id, key and secret from AppConfig
 * so callers pass only credentials.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.User;
import com.dalvolor.course.helper.config.AppConfig;
import com.dalvolor.course.helper.mvp.contract.UserContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import rx.Observable;

public class UserModel implements UserContract.Model{
    @Override
    public Observable<User> userLogin(String user_name, String user_pwd) {
        // The three AppConfig values must stay in this order to match appid, key and secrect in
        // the service call.
        return ApiEngine.getInstance().getApiService().userLogin(
                AppConfig.APP_ID,
                AppConfig.APP_KEY,
                AppConfig.APP_SECRET,
                user_name,
                user_pwd).compose(RxSchedulers.<User>switchThread());

    }
}
