/*
 * Sends a download record for one item and reports the outcome to the view through start, success,
 * failure and finish callbacks. The constructor sets the mView and mModel fields that
 * addDownLoadLog needs, and the request's Subscription is registered through addSubscribe.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.UpdateDownloadLogContract;
import com.dalvolor.course.helper.mvp.model.UpdateDownloadLogModel;

import rx.Subscriber;
import rx.Subscription;

/**
 * 增加下载记录
 *
 */
public class UpdateDownloadLogPresenter extends UpdateDownloadLogContract.Presenter {
    public UpdateDownloadLogPresenter(UpdateDownloadLogContract.View view) {
        mView = view;
        mModel = new UpdateDownloadLogModel();
    }

    @Override
    public void addDownLoadLog(String access_token, String id) {
        // Kept final so the Subscriber can name this request in onStarted and onFail.
        final String funName=getCurrentMethodName();
        Subscription subscribe = mModel.addDownLoadLog(access_token,id)
                .subscribe(new Subscriber<BaseBean<ResultBean>>(){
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
                        // Called by hand because RxJava delivers onError in place of onCompleted,
                        // so this keeps onFinish running after a failure.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onSucceed(data) ;
                    }
                });
        addSubscribe(subscribe);
    }

}
