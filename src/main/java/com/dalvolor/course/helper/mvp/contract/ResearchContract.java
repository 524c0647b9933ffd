package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResearchActivityBean;
import com.dalvolor.course.helper.bean.ResourceTypeBean;
import com.dalvolor.course.helper.bean.ResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * @className ResearchContract 教研活动
 */
public interface ResearchContract {

    /**
     * Calls for research activities. Each result arrives wrapped in a BaseBean inside an rx
     * Observable. Activity and study lists page with int page and size, while ResourceContract
     * pages with Strings.
     */
    interface Model extends BaseModel {
        /**
         * @param access_token
         * @return 获取类型列表
         */
        Observable<BaseBean<List<ResourceTypeBean>>> getResearchTypeList(String access_token);


        /**
         * @param access_token
         * @param type
         * @param smester_code
         * @param subject_code
         * @param page_size
         * @param page
         * @return 获取活动列表
         */
        Observable<BaseBean<List<ResearchActivityBean>>> getResearchActivityList(String access_token, String type, String smester_code, String subject_code, int page_size, int page);


        /**
         * @param access_token
         * @param activity_id
         * @param page_size
         * @param page
         * @return 获取活动研修列表
         */
        Observable<BaseBean<List<ActivityStudyBean>>> getResearchStudyList(String access_token, String activity_id, int page_size, int page);


        /**
         * @param access_token
         * @param activity_id
         * @param title
         * @param content
         * @return 添加活动研修
         */
        Observable<BaseBean<ResultBean>> addActivityStudy(String access_token, String activity_id, String title, String content, Map<String, RequestBody> map);
    }

    /**
     * One callback serves all four requests: type list, activity list, study list and the
     * ResultBean from addActivityStudy. The view must tell the results apart by their runtime
     * type.
     */
    interface View<T> extends BaseView {
        void onSucceed(T data);
    }

    /**
     * View is named here without a type argument, so the T of onSucceed is erased and every result
     * reaches the view unchecked. addActivityStudy passes its RequestBody map through keyed by
     * part name, next to the plain fields.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * @param access_token
         * 获取类型列表
         */
        public abstract void getResearchTypeList(String access_token);

        /**
         * @param access_token
         * @param type
         * @param smester_code
         * @param subject_code
         * @param page_size
         * @param page
         * 获取活动列表
         */
        public abstract void getResearchActivityList(String access_token, String type, String smester_code, String subject_code, int page_size, int page);


        /**
         * @param access_token
         * @param activity_id
         * @param page_size
         * @param page
         * 获取活动研修列表
         */
        public abstract void getResearchStudyList(String access_token, String activity_id, int page_size, int page);


        /**
         * @param access_token
         * @param activity_id
         * @param title
         * @param content
         * 添加活动研修
         */
        public abstract void addActivityStudy(String access_token, String activity_id, String title, String content, Map<String, RequestBody> map);

    }
}
