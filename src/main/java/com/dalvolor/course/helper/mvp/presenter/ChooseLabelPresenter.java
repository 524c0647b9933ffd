/*
 * Fetches a list of label strings for the given content and count. It subscribes to the model's
 * Observable and relays start, result, failure and finish to the view, and passes the Subscription
 * to addSubscribe.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.mvp.contract.ChooseLabelContract;
import com.dalvolor.course.helper.mvp.model.ChooseLabelModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 选择标签Presenter层
 */

public class ChooseLabelPresenter extends ChooseLabelContract.Presenter {

    public ChooseLabelPresenter(ChooseLabelContract.View view) {
        mView = view;
        mModel = new ChooseLabelModel();
    }

    @Override
    public void getLabelList(String access_token, String content, String num) {
        final String funName = getCurrentMethodName();

        Subscription subscription = mModel.getLabelList(access_token, content, num)
                .subscribe(new Subscriber<BaseBean<List<String>>>() {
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
                        // onError ends the stream without onCompleted, so onCompleted is called
                        // here to let the view receive onFinish after a failure as well.
                        mView.onFail(funName, e.getMessage());
                        this.onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<String>> data) {
                        // The whole BaseBean wrapper, not just its list of strings, is handed to
                        // onSucceed.
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }
}
