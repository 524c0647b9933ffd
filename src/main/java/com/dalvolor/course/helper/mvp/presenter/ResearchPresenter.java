/*
 * Fetches research data for a view through ResearchModel: activity types, a paged activity list
 * taking type, semester and subject codes, the paged study entries of one activity, and a call
 * that adds a study entry with a title, content and a map of RequestBody parts. Each method
 * subscribes to the model's Observable and maps its lifecycle onto the view. onStarted and onFail
 * carry the tag from getCurrentMethodName, and onFinish closes both the success and the error
 * path. Subscriptions are handed to addSubscribe on the base class.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResearchActivityBean;
import com.dalvolor.course.helper.bean.ResourceTypeBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.ResearchContract;
import com.dalvolor.course.helper.mvp.model.ResearchModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

public class ResearchPresenter extends ResearchContract.Presenter {
    /**
     * The view must be set before any request is made, since every Subscriber callback calls into
     * it; the model is created fresh for this presenter.
     */
    public ResearchPresenter(ResearchContract.View view){
        mView = view;
        mModel = new ResearchModel();
    }
    @Override
    public void getResearchTypeList(String access_token) {
        // Kept final for the anonymous Subscriber. onStarted and onFail receive this tag but
        // onSucceed does not, so only starts and failures say which request they belong to.
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getResearchTypeList(access_token)
                .subscribe(new Subscriber<BaseBean<List<ResourceTypeBean>>>() {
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
                        // This call is the only way onFinish runs after an error, because RxJava
                        // delivers onError or onCompleted but not both. The failure order is
                        // onStarted, onFail, onFinish.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<ResourceTypeBean>> data) {
                        // All four requests in this class report through the same generic
                        // onSucceed. A view that runs several at once must tell the results apart
                        // by payload.
                        mView.onSucceed(data);
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * The codes are forwarded as given. page_size and page are plain ints with no bounds check
     * here, so for page_size 20 and page 2 the model receives exactly 20 and 2.
     */
    @Override
    public void getResearchActivityList(String access_token, String activity_type, String smester_code, String subject_code, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getResearchActivityList(access_token,activity_type,smester_code,subject_code,page_size,page)
                .subscribe(new Subscriber<BaseBean<List<ResearchActivityBean>>>() {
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
                    public void onNext(BaseBean<List<ResearchActivityBean>> data) {
                        mView.onSucceed(data);
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * Lists study entries for one activity id, paged the same way as the activity list; the result
     * reaches the view as a BaseBean around an ActivityStudyBean list.
     */
    @Override
    public void getResearchStudyList(String access_token, String activity_id, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getResearchStudyList(access_token,activity_id,page_size,page)
                .subscribe(new Subscriber<BaseBean<List<ActivityStudyBean>>>() {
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
                    public void onNext(BaseBean<List<ActivityStudyBean>> data) {
                        mView.onSucceed(data);
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * file_params is passed to the model as the same Map reference, with no copying or checks
     * here, so an empty or null map goes through unchanged. The server's reply comes back as a
     * ResultBean.
     */
    @Override
    public void addActivityStudy(String access_token, String activity_id, String title, String content, Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addActivityStudy(access_token, activity_id, title, content, file_params)
                .subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }
}
