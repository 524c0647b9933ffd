/*
 * Fetches subject news categories and paged news lists, turning each model Observable into
 * callbacks on the view. Each request method records its own name, subscribes with a Subscriber
 * that reports start, result, failure and finish to mView, and registers the Subscription through
 * addSubscribe. getSubjectInfomationList picks between the per-column and the per-subject list
 * request. The constructor must run first, since it sets the mView and mModel fields that the
 * requests use.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.InformationListBean;
import com.dalvolor.course.helper.bean.SubjectInfomationTypeBean;
import com.dalvolor.course.helper.mvp.contract.SubjectInfomationContract;
import com.dalvolor.course.helper.mvp.model.SubjectInfomationModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 学科资讯
 *
 */
public class SubjectInfomationPresenter extends SubjectInfomationContract.Presenter {

    /**
     * Binds the given view and creates a fresh model; the three request methods below read these
     * two inherited fields.
     */
    public SubjectInfomationPresenter(SubjectInfomationContract.View view) {
        mView=view;
        mModel=new SubjectInfomationModel();
    }

    @Override
    public void getSubjectInfomationType(String access_token, String subject_code) {
        // Captured once, here in the calling method, and kept final so the anonymous Subscriber
        // can pass it to onStarted and onFail, letting the view tell which request a callback
        // belongs to.
        final String funName=getCurrentMethodName();
        Subscription subscribe = mModel.getSubjectInfomationType(access_token, subject_code)
                .subscribe(new Subscriber<BaseBean<List<SubjectInfomationTypeBean>>>(){
                    // RxJava calls onStart when the subscription is made, before any item, so the
                    // view hears of the start before any result or error.
                    @Override
                    public void onStart() {
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail(funName,e.getMessage());
                        // RxJava ends a stream with either onError or onCompleted, never both, so
                        // this calls onCompleted by hand; without it onFinish would not run after
                        // a failure.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<SubjectInfomationTypeBean>> subjectInfomationTypeDataBaseBean) {
                        mView.onSucceed(subjectInfomationTypeDataBaseBean) ;
                    }
                });
        addSubscribe(subscribe);
    }

    @Override
    public void getInfomationList(String access_token, String column_id, String page_size, String page) {
        final String funName=getCurrentMethodName();
        // Same callback flow as getSubjectInfomationType, but the list is fetched by column id,
        // with page size and page number passed through as strings.
        Subscription subscribe = mModel.getInfomationList(access_token, column_id, page_size, page)
                .subscribe(new Subscriber<BaseBean<List<InformationListBean>>>(){
                    @Override
                    public void onStart() {
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail(funName,e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<InformationListBean>> subjectInfomationTypeDataBaseBean) {
                        mView.onSucceed(subjectInfomationTypeDataBaseBean) ;
                    }
                });
        addSubscribe(subscribe);
    }

    @Override
    public void getAllInfomationList(String access_token, String subject_code, String page_size, String page) {
        final String funName=getCurrentMethodName();
        // Lists news across the whole subject rather than one column; getSubjectInfomationList
        // uses it when no column is chosen.
        Subscription subscribe = mModel.getAllInfomationList(access_token, subject_code, page_size, page)
                .subscribe(new Subscriber<BaseBean<List<InformationListBean>>>(){
                    @Override
                    public void onStart() {
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail(funName,e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<InformationListBean>> subjectInfomationTypeDataBaseBean) {
                        mView.onSucceed(subjectInfomationTypeDataBaseBean) ;
                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * 选择学科或栏目获取资讯列表
     * @param access_token
     * @param subject_code
     * @param column_id
     * @param page_size
     * @param page
     */
    public void getSubjectInfomationList(String access_token, String subject_code, String column_id, String page_size, String page) {
        // A null or empty column id means no column was picked. For example, column_id "" with
        // subject_code "S1" requests the subject-wide list, while column_id "7" requests that
        // column's list and does not send subject_code.
        if(column_id==null||column_id.equals("")){
            getAllInfomationList(access_token,subject_code,page_size,page);
        }else{
            getInfomationList(access_token,column_id,page_size,page);
        }
    }
}
