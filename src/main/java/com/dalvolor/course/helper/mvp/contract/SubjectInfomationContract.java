package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.InformationListBean;
import com.dalvolor.course.helper.bean.SubjectInfomationTypeBean;

import java.util.List;

import rx.Observable;

/**
 * @className SubjectInfomationContract
 */
public interface SubjectInfomationContract {
    /**
     * getInfomationList and getAllInfomationList both take page_size and page, and have the same
     * parameter types and result type. The first lists one column by column_id, the second a whole
     * subject by subject_code.
     */
    interface Model extends BaseModel {

        /**
         * @param access_token
         * @param subject_code
         * @return 获取学科资讯类型列表
         */
        Observable<BaseBean<List<SubjectInfomationTypeBean>>> getSubjectInfomationType(String access_token, String subject_code);

        /**
         * @param access_token
         * @param column_id
         * @param page_size
         * @param page
         * @return 获取学科资讯列表
         */
        Observable<BaseBean<List<InformationListBean>>> getInfomationList(String access_token, String column_id, String page_size, String page);

        /**
         * @param access_token
         * @param subject_code
         * @param page_size
         * @param page
         * @return 获取所有学科资讯列表
         *
         */
        Observable<BaseBean<List<InformationListBean>>> getAllInfomationList(String access_token, String subject_code, String page_size, String page);

    }

    /**
     * One callback receives both the type list and either information list. The view distinguishes
     * them by element type.
     */
    interface View<T> extends BaseView {
        void onSucceed(T data);
    }

    /**
     * Raw View, so onSucceed receives its data unchecked.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * @param access_token
         * @param subject_code 获取资讯类型
         */
        public abstract void getSubjectInfomationType(String access_token, String subject_code);


        /**
         * @param access_token
         * @param column_id
         * @param page_size
         * @param page         get列表
         */
        public abstract void getInfomationList(String access_token, String column_id, String page_size, String page);

        /**
         * @param access_token
         * @param subject_code
         * @param page_size
         * @param page         get列表
         */
        public abstract void getAllInfomationList(String access_token, String subject_code, String page_size, String page);

    }
}
