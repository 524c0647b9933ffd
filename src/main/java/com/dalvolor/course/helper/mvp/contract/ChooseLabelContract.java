/*
 * Declares the roles for picking labels: a Model call that returns an Observable of a string list
 * for some content, a View with one success callback, and an abstract Presenter with the same
 * arguments and a void return.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.BaseBean;

import java.util.List;

import rx.Observable;

public interface ChooseLabelContract {


    interface Model extends BaseModel {
        /**
         * Labels come back as plain strings, looked up from content.
         */
        Observable<BaseBean<List<String>>> getLabelList(String accessToken, String content, String num);
    }
    interface View<T> extends BaseView {


        void onSucceed(T json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {



        public abstract void getLabelList(String accessToken, String content, String num);

    }




}
