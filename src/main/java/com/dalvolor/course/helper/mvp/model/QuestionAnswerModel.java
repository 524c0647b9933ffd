/*
 * Adds question-and-answer calls on top of PublicModel: paged lists of questions, answers and
 * collected questions, posting questions and answers with file parts, fetching question or answer
 * details, and sending an action on an answer. Like its parent it holds no state. Each method gets
 * the service from the ApiEngine singleton, forwards its arguments unchanged and composes
 * RxSchedulers.switchThread(). QuestionDetailModel extends it, so anything added here is also
 * present there.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.QuestionBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.QuestionAnswerContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class QuestionAnswerModel extends PublicModel implements QuestionAnswerContract.Model{

    /**
     * The list methods here take page_size and page as ints, unlike the String paging of the
     * comment list. With page_size 20 and page 3, both values go through without conversion or
     * range checks.
     */
    @Override
    public Observable<BaseBean<List<QuestionBean>>> getSubjectQuestionList(String access_token, String subject_code, int page_size, int page) {
        return ApiEngine.getInstance().getApiService().getSubjectQuestionList(access_token,subject_code,page_size,page).compose(RxSchedulers.<BaseBean<List<QuestionBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<AnswerBean>>> getSubjectMyAnswerList(String access_token, String subject_code, int page_size, int page) {
        return ApiEngine.getInstance().getApiService().getSubjectMyAnswerList(access_token,subject_code,page_size,page).compose(RxSchedulers.<BaseBean<List<AnswerBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<QuestionBean>>> getSubjectMyQuestionList(String access_token, String subject_code, int page_size, int page) {
        return ApiEngine.getInstance().getApiService().getSubjectMyQuestionList(access_token,subject_code,page_size,page).compose(RxSchedulers.<BaseBean<List<QuestionBean>>>switchThread());
    }

    /**
     * file_params is a map of okhttp3 RequestBody values handed on as is. The model neither builds
     * nor inspects its entries, so callers must fill it before calling, and an empty or null map
     * reaches the service unchanged.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addQuestion(String access_token, String subject_code, String semester_code, String grade_code, String question_title, String question_content, String tag_names, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService().addQuestion(access_token,subject_code,semester_code,grade_code,question_title,question_content,tag_names,file_params).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());

    }

    /**
     * file_params is forwarded the same way here, after question_id and answer_content.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addAnswer(String access_token, String question_id, String answer_content, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService().addAnswer(access_token,question_id,answer_content,file_params).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<AnswerBean>> getAnswerDetail(String access_token, String answer_id, String t) {
        return ApiEngine.getInstance().getApiService().getAnswerDetail(access_token,answer_id,t).compose(RxSchedulers.<BaseBean<AnswerBean>>switchThread());
    }

    /**
     * The parameter is spelled qusetion_id and fills the second slot. t is passed through
     * unchanged, as in the other detail calls.
     */
    @Override
    public Observable<BaseBean<QuestionBean>> getQuestionDetail(String access_token, String qusetion_id, String t) {
        return ApiEngine.getInstance().getApiService().getQuestionDetail(access_token,qusetion_id,t).compose(RxSchedulers.<BaseBean<QuestionBean>>switchThread());

    }

    @Override
    public Observable<BaseBean<List<AnswerBean>>> getQuestionAnswerList(String access_token, String qusetion_id, int page_size, int page) {
        return ApiEngine.getInstance().getApiService().getQuestionAnswerList(access_token,qusetion_id,page_size,page).compose(RxSchedulers.<BaseBean<List<AnswerBean>>>switchThread());

    }

    /**
     * action is a free String, and no set of allowed values is checked here.
     */
    @Override
    public Observable<BaseBean<ResultBean>> setAnswerAction(String access_token, String answer_id, String action) {
        return ApiEngine.getInstance().getApiService().setAnswerAction(access_token,answer_id,action).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());

    }

    @Override
    public Observable<BaseBean<List<QuestionBean>>> getMyQuestionCollectionList(String access_token, int page_size, int page) {
        return ApiEngine.getInstance().getApiService().getMyQuestionCollectionList(access_token,page_size,page).compose(RxSchedulers.<BaseBean<List<QuestionBean>>>switchThread());
    }
}
