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
     * None of these calls take page or size. getInfomationList and getAllInfomationList have
     * identical parameter lists and result types and differ only in which service method they
     * reach.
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
         * @param subject_type
         * @param type_code
         * @param subject_code
         * @return 获取学科资讯列表
         */
        Observable<BaseBean<List<InformationListBean>>> getInfomationList(String access_token, String subject_type, String type_code, String subject_code);

        /**
         * @param access_token
         * @param subject_type
         * @param type_code
         * @param subject_code
         * @return 获取所有学科资讯列表
         *
         */
        Observable<BaseBean<List<InformationListBean>>> getAllInfomationList(String access_token, String subject_type, String type_code, String subject_code);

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
         * @param subject_type
         * @param type_code
         * @param subject_code get列表
         */
        public abstract void getInfomationList(String access_token, String subject_type, String type_code, String subject_code);

        /**
         * @param access_token
         * @param subject_type
         * @param type_code
         * @param subject_code get列表
         */
        public abstract void getAllInfomationList(String access_token, String subject_type, String type_code, String subject_code);

    }
}
