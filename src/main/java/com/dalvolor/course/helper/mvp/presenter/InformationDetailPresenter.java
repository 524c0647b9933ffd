/*
 * Drives an information detail screen: loading the item, loading its comments, and adding or
 * removing a like. Each method asks the model for an Observable, subscribes a Subscriber, and
 * passes the Subscription to addSubscribe. Start, failure and finish are reported the same way for
 * all four requests, tagged with the value from getCurrentMethodName, while each success goes to a
 * separate view callback (onSucceed, onCommentListSucceed, onAddLikeSucceed, onDelLikeSucceed).
 * onError calls onCompleted itself, so the view receives onFinish whether the request succeeds or
 * fails. The view and model set in the constructor are shared by every request.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.InfomationBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.InformationDetailContract;
import com.dalvolor.course.helper.mvp.model.InformationDetailModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class InformationDetailPresenter extends InformationDetailContract.Presenter {


    /**
     * The view is stored in the inherited mView, and one new InformationDetailModel serves all
     * four requests.
     */
    public InformationDetailPresenter(InformationDetailContract.View view) {
        mView = view;
        mModel = new InformationDetailModel();

    }

    /**
     * 获取资讯详情
     */
    @Override
    public void getInfoemationDetail(String access_token, String id, String time) {
        // Taken before subscribing, so onStarted and onFail report the same tag for this request.
        String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getInfoemationDetail(access_token, id, time)
                .subscribe(new Subscriber<BaseBean<InfomationBean>>() {
                    @Override
                    public void onStart() {
                        // The view is called without a null check, so it must still be set when
                        // these callbacks run.
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail(funName, e.getMessage());
                        // Needed because RxJava does not call onCompleted after onError; without
                        // it a failed load would end with no onFinish.
                        onCompleted();

                    }

                    @Override
                    public void onNext(BaseBean<InfomationBean> data) {
                        // The detail reply uses the general onSucceed; the comment and like
                        // replies below each have their own callbacks.
                        mView.onSucceed(data);

                    }
                });

        addSubscribe(subscribe);

    }

    /**
     * 获取评论列表
     */
    @Override
    public void getCommentList(String access_token,String num,String page,String resource_type,String object_id) {
        // num, page, resource_type and object_id are forwarded as strings, unchanged; paging
        // values are not parsed or checked here.
        String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getCommentList(access_token, num,page,resource_type,object_id)
                .subscribe(new Subscriber<BaseBean<List<CommentBean>>>() {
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
                        mView.onFail(funName, e.getMessage());
                        onCompleted();

                    }

                    @Override
                    public void onNext(BaseBean<List<CommentBean>> data) {
                        // Each page of comments is delivered as the whole BaseBean; merging it
                        // with earlier pages is left to the view.
                        mView.onCommentListSucceed(data);

                    }
                });

        addSubscribe(subscribe);

    }

    /**
     * 添加点赞
     */
    @Override
    public void addLike(String access_token,String object_type,String object_id) {
        String funName = getCurrentMethodName();
        // Adding a like sends the object type and id; the reply carries only a ResultBean.
        Subscription subscribe = mModel.addLike(access_token, object_type,object_id)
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
                        mView.onFail(funName, e.getMessage());
                        onCompleted();

                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        // A separate callback lets the view tell a like result from a detail or
                        // comment result without checking types.
                        mView.onAddLikeSucceed(data);

                    }
                });

        addSubscribe(subscribe);

    }

    /**
     * 取消点赞
     */
    @Override
    public void delLike(String access_token,String object_type,String object_id) {
        String funName = getCurrentMethodName();
        // Mirrors addLike with the same arguments, sent to the model's delLike.
        Subscription subscribe = mModel.delLike(access_token, object_type,object_id)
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
                        mView.onFail(funName, e.getMessage());
                        // Same order as everywhere in this presenter: onFail first, then onFinish.
                        onCompleted();

                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onDelLikeSucceed(data);

                    }
                });

        // As in the other methods, this returns right after subscribing; the outcome reaches the
        // view only through the callbacks.
        addSubscribe(subscribe);

    }
}
