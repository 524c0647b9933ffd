package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResultBean;

import java.util.List;

import rx.Observable;

/**
 * @className StudyDetailContract
 * @Description 研修详情
 */
public interface StudyDetailContract {

    /**
     * getCommentList takes type_id last, after page_size, page and type, the same order as
     * ResourceContract.getCommentList. All of these are Strings, so a misplaced argument compiles.
     * addLike and delLike take the same three arguments.
     */
    interface Model extends BaseModel {
        /**
         * 点赞
         *
         * @param access_token
         * @param type
         * @param type_id
         * @return
         */
        Observable<BaseBean<ResultBean>> addLike(String access_token, String type, String type_id);

        /**
         * 取消点赞
         *
         * @param access_token
         * @param type
         * @param type_id
         * @return
         */
        Observable<BaseBean<ResultBean>> delLike(String access_token, String type, String type_id);


        /**
         * @param access_token
         * @param study_id
         * @param time
         * @return 获取研修详情
         */
        Observable<BaseBean<ActivityStudyBean>> getResearchStudyDetail(String access_token, String study_id, String time);


        /**
         * @param access_token
         * @param page_size
         * @param page
         * @param type
         * @param type_id
         * @return 评论内容
         */
        Observable<BaseBean<List<CommentBean>>> getCommentList(String access_token, String page_size, String page, String type, String type_id);

    }

    /**
     * onSucceed carries the study detail. The like, unlike and comment-list results each have
     * their own callback.
     */
    interface View<T> extends BaseView {
        void onSucceed(T data);

        void onAddLikeSucceed(T data);

        void onDelLikeSucceed(T data);

        void onCommentListSucceed(T data);
    }

    /**
     * Raw View, so every callback's T is erased. Presenter.getCommentList keeps the Model's
     * argument order, with type_id last.
     */
    abstract class Presenter extends BasePresenter<View, Model> {


        /**
         * @param access_token
         * @param study_id
         * @param time         获取研修详情
         */
        public abstract void getResearchStudyDetail(String access_token, String study_id, String time);


        /**
         * @param access_token
         * @param page_size
         * @param page
         * @param type
         * @param type_id      获取评论内容
         */
        public abstract void getCommentList(String access_token, String page_size, String page, String type, String type_id);


        /**
         * @param access_token
         * @param type
         * @param type_id
         */
        public abstract void addLike(String access_token, String type, String type_id);

        /**
         * @param access_token
         * @param type
         * @param type_id
         */
        public abstract void delLike(String access_token, String type, String type_id);

    }
}
