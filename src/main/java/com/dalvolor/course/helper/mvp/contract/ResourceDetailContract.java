package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;

/**
 * @className ResourceDetailContract
 */
public interface ResourceDetailContract {
    /**
     * This adds nothing to ResourceContract.Model, so any implementation of that interface
     * satisfies it. Only four of its calls are used by this presenter.
     */
    interface Model extends ResourceContract.Model {

    }

    /**
     * There are four separate callbacks, one for each Presenter request. The view need not
     * dispatch on the result type, but each callback still takes an unchecked T.
     */
    interface View<T> extends BaseView {
        void onGetResouceCommentSucceed(T data);

        void onGetResouceSucceed(T data);

        void onCollectionResouceSucceed(T data);

        void onDelCollectionResouceSucceed(T data);

    }

    /**
     * View is raw here as well, so the T of every callback is erased.
     */
    abstract class Presenter extends BasePresenter<View, Model> {


        /**
         * @param access_token
         * @param resource_id
         * @param time
         */
        public abstract void getResourceDetail(String access_token, String resource_id, String time);

        /**
         * @param access_token
         * @param resource_id
         * @return 收藏资源
         */
        public abstract void addCollection(String access_token, String resource_id);


        /**
         * @param access_token
         * @param resource_id
         * @return 取消收藏
         */
        public abstract void delCollection(String access_token, String resource_id);


        /**
         * @param access_token
         * @param page_size
         * @param page
         * @param comment_type
         * @param type_id
         * @return 资源评论
         */
        public abstract void getCommentList(String access_token, String page_size, String page, String comment_type, String type_id);


    }
}
