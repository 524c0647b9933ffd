package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.bean.ResourceNodeBean;
import com.dalvolor.course.helper.bean.ResourceTypeBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.VersionBean;

import java.util.List;

import rx.Observable;

/**
 * @className ResourceContract
 */
public interface ResourceContract {

    /**
     * Paging types are mixed. getResourceList and getCommentList take page_size and page as
     * Strings, while the three "My" lists take ints, and getSearchResourceList takes none.
     * getGradeList returns VersionBean items, the same type as the version list.
     */
    interface Model extends BaseModel {
        /**
         * @param access_token
         * @return 获取资源类型列表
         */
        Observable<BaseBean<List<ResourceTypeBean>>> getResourceTypeList(String access_token);


        /**
         * @param access_token
         * @param grade        学段
         * @return 获取资源科目
         */
        Observable<BaseBean<List<SubjectBean>>> getSubjectList(String access_token, String grade);

        /**
         * @param access_token
         * @param grade        学段
         * @param subject_code 科目
         * @return 获取科目版本
         */
        Observable<BaseBean<List<VersionBean>>> getSubjectVersionList(String access_token, String grade, String subject_code);

        /**
         * @param access_token
         * @param grade        学段
         * @return 获取年级
         */
        Observable<BaseBean<List<VersionBean>>> getGradeList(String access_token, String grade, String subject_code, String version_code);

        /**
         * @param access_token
         * @param smester_code 学段
         * @return 获取目录
         */
        Observable<BaseBean<List<ResourceNodeBean>>> getResourceNodeList(String access_token, String version_code, String grade_code, String smester_code, String subject_code);

        /**
         * @param access_token
         * @param page         页码
         * @param type         资源类型
         * @param smester_code 学段
         * @param subject_code 科目
         * @return 获取资源列表
         */
        Observable<BaseBean<List<ResourceBean>>> getResourceList(String access_token, String version_code, String nid, String grade_code, String page_size, String page, String type, String smester_code, String subject_code);


        /**
         * @param access_token
         * @param smester_code
         * @param subject_code
         * @param version_code
         * @param keyword
         * @return 搜索资源
         */
        Observable<BaseBean<List<ResourceBean>>> getSearchResourceList(String access_token, String smester_code, String subject_code, String version_code, String keyword);

        /**
         * @param access_token
         * @param subject_code
         * @param page_size
         * @param page
         * @return
         */
        Observable<BaseBean<List<ResourceBean>>> getMyUpLoadResourceList(String access_token, String subject_code, int page_size, int page);

        /**
         * @param access_token
         * @param subject_code
         * @param page_size
         * @param page
         * @return
         */
        Observable<BaseBean<List<ResourceBean>>> getMyFavResourceList(String access_token, String subject_code, int page_size, int page);

        /**
         * @param access_token
         * @param subject_code
         * @param page_size
         * @param page
         * @return
         */
        Observable<BaseBean<List<ResourceBean>>> getMyDownloadResourceList(String access_token, String subject_code, int page_size, int page);

        /**
         * @param access_token
         * @param resource_id
         * @param time
         * @return
         */
        Observable<BaseBean<ResourceBean>> getResourceDetail(String access_token, String resource_id, String time);

        /**
         * @param access_token
         * @param resource_id
         * @return 收藏资源
         */
        Observable<BaseBean<ResultBean>> addCollection(String access_token, String resource_id);

        /**
         * @param access_token
         * @param resource_id
         * @return 取消收藏
         */
        Observable<BaseBean<ResultBean>> delCollection(String access_token, String resource_id);

        /**
         * @param access_token
         * @param resource_id
         * @return 点赞资源
         */
        Observable<BaseBean<ResultBean>> scoreResource(String access_token, String resource_id, int score);

        /**
         * @param access_token
         * @param page_size
         * @param page
         * @param comment_type
         * @param type_id
         * @return 资源评论列表
         */
        Observable<BaseBean<List<CommentBean>>> getCommentList(String access_token, String page_size, String page, String comment_type, String type_id);


        /**
         * The arguments are in the same order as Presenter.addComment: comment_id first, then
         * content, comment_type and type_id. All are Strings, so a swap still compiles.
         */
        Observable<BaseBean<ResultBean>> addComment(String access_token, String comment_id, String content, String comment_type, String type_id);

    }

    /**
     * A single callback receives every result of this contract: lists of types, subjects,
     * versions, grades, nodes, resources or comments, one ResourceBean for a detail, or a
     * ResultBean for collect, score and comment.
     */
    interface View<T> extends BaseView {
        /**
         * The view must branch on the runtime type, because with the raw View below nothing checks
         * T.
         */
        void onSucceed(T data);
    }

    /**
     * scoreResource forwards score as an int.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取资源类型列表
         */
        public abstract void getResourceTypeList(String access_token);

        /**
         * @param access_token
         * @param grade        学段
         * @return 获取年级
         */
        public abstract void getGradeList(String access_token, String grade, String subject_code, String version_code);

        /**
         * @param access_token
         * @param smester_code 学段
         * @return 获取目录
         */
        public abstract void getResourceNodeList(String access_token, String version_code, String grade_code, String smester_code, String subject_code);

        /**
         * @param access_token
         * @param grade        学段
         * @return 获取资源科目
         */
        public abstract void getSubjectList(String access_token, String grade);

        /**
         * @param access_token
         * @param subject_code 科目
         * @param grade        学段
         * @return 获取科目版本
         */
        public abstract void getSubjectVersionList(String access_token, String grade, String subject_code);

        /**
         * @param access_token
         * @param page         页码
         * @param type         资源类型
         * @param smester_code 学段
         * @param subject_code 科目
         */
        public abstract void getResourceList(String access_token, String version_code, String nid, String grade_code, String page_size, String page, String type, String smester_code, String subject_code);

        /**
         * @param access_token
         * @param smester_code
         * @param subject_code
         * @param version_code
         * @param keyword
         * @return 搜索资源
         */
        public abstract void getSearchResourceList(String access_token, String smester_code, String subject_code, String version_code, String keyword);

        /**
         * @param access_token
         * @param subject_code
         * @param page_size
         * @param page
         */
        public abstract void getMyUpLoadResourceList(String access_token, String subject_code, int page_size, int page);

        /**
         * @param access_token
         * @param subject_code
         * @param page_size
         * @param page
         */
        public abstract void getMyFavResourceList(String access_token, String subject_code, int page_size, int page);

        /**
         * @param access_token
         * @param subject_code
         * @param page_size
         * @param page
         */
        public abstract void getMyDownloadResourceList(String access_token, String subject_code, int page_size, int page);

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
         * @param resource_id
         * @return 点赞资源
         */
        public abstract void scoreResource(String access_token, String resource_id, int score);

        /**
         * @param access_token
         * @param page_size
         * @param page
         * @param comment_type
         * @param type_id
         * @return 资源评论列表
         */
        public abstract void getCommentList(String access_token, String page_size, String page, String comment_type, String type_id);

        /**
         * @param access_token
         * @param comment_id
         * @param content
         * @param comment_type
         * @param type_id     评论
         */
        public abstract void addComment(String access_token, String comment_id, String content, String comment_type, String type_id);

    }
}
