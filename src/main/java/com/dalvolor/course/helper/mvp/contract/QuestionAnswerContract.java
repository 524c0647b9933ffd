/*
 * Declares the roles for the question and answer screens. The calls cover paged lists of a
 * subject's questions, the user's collected questions, answers and questions, answer and question
 * details, adding questions and answers with multipart files, and setting an action on an answer.
 * Each Model call returns an RxJava Observable. The abstract Presenter mirrors every call with a
 * void method of the same argument types, and the View has one onSucceed callback.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.QuestionBean;
import com.dalvolor.course.helper.bean.ResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public interface QuestionAnswerContract {


    /**
     * Answer and question ids are all named reId here, while the Presenter names some of them
     * answerId; the positions and types match.
     */
    interface Model extends BaseModel {



        /**
         * Paging uses the ints pageSize and page, as in the other list calls here. This call names
         * the subject subjectId, while the user's own lists below take subjectCode.
         */
        Observable<BaseBean<List<QuestionBean>>> getSubjectQuestionList(String accessToken, String subjectId, int pageSize, int page);

        /**
         * tags is one String; file maps multipart part names to bodies for attached files.
         */
        Observable<BaseBean<ResultBean>> addQuestion(String accessToken, String subjectCode, String semesterCode, String gradeCode
                , String title, String content, String tags, Map<String, RequestBody> file);

        //我的问答收藏
        Observable<BaseBean<List<QuestionBean>>> getMyQuestionCollectionList(String accessToken,int pageSize,int page);
        //我的已答问题
        Observable<BaseBean<List<AnswerBean>>> getSubjectMyAnswerList(String accessToken, String subjectCode, int pageSize,int page);

        //我的提问
        Observable<BaseBean<List<QuestionBean>>> getSubjectMyQuestionList(String accessToken, String subjectCode, int pageSize,int page);

        //回答详情
        Observable<BaseBean<AnswerBean>> getAnswerDetail(String accessToken, String reId ,String from);

        //获取某个问题的所有回答
        Observable<BaseBean<List<AnswerBean>>> getQuestionAnswerList(String accessToken, String reId, int pageSize, int page);
        //获取问题详情
        Observable<BaseBean<QuestionBean>> getQuestionDetail(String accessToken, String reId, String from);

        //添加回答
        Observable<BaseBean<ResultBean>> addAnswer(String accessToken, String reId, String content, Map<String, RequestBody> file);

        //回答点赞操作
        Observable<BaseBean<ResultBean>> setAnswerAction(String accessToken, String reId, String action);
    }
    /**
     * Declares only onSucceed, with no separate callback per call.
     */
    interface View<T> extends BaseView {


        void onSucceed(T json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSubjectQuestionList(String accessToken, String subjectId, int pageSize, int page);
        public abstract void addQuestion(String accessToken, String subjectCode, String semesterCode, String gradeCode
                , String title, String content, String tags, Map<String, RequestBody> file);

        /**
         * This is the only list call here with no subject argument, only the token and paging.
         */
        public abstract void getMyQuestionCollectionList(String accessToken,int pageSize,int page);

        public abstract void getSubjectMyAnswerList(String accessToken, String subjectCode, int pageSize,int page);

        public abstract void getSubjectMyQuestionList(String accessToken, String subjectCode, int pageSize,int page);

        /**
         * Takes from as its third String, the same slot that the Model's getAnswerDetail and
         * getQuestionDetail use.
         */
        public abstract void getAnswerDetail(String accessToken, String answerId, String from);

        /**
         * The two ints are the page size and the page number.
         */
        public abstract void getQuestionAnswerList(String accessToken,String reId,int pageSize,int page);

        public abstract void getQuestionDetail(String accessToken, String reId, String from);

        /**
         * Sends content and the file map together, so a text answer and its attachments go in one
         * call.
         */
        public abstract void addAnswer(String accessToken, String reId, String content,  Map<String, RequestBody> file);
        //回答点赞操作
        public abstract void setAnswerAction(String accessToken, String answerId, String type);
    }




}
