/*
 * Loads one study item, its comments and its likes through a StydyDetailModel, subscribing to each
 * returned Observable with the same start, fail and finish handling as ResourcePresenter. Unlike
 * that class, most successes go to a separate view callback per request, so the view knows which
 * result arrived without inspecting it. Failures still come only through onFail with the label
 * from getCurrentMethodName, and onError calls onCompleted so that onFinish follows each failure.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.mvp.contract.StudyDetailContract;
import com.dalvolor.course.helper.mvp.model.StydyDetailModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class StudyDetailPresenter extends StudyDetailContract.Presenter {

    /**
     * Each presenter gets its own new StydyDetailModel alongside the given view.
     */
    public StudyDetailPresenter(StudyDetailContract.View view) {
        mView = view;
        mModel = new StydyDetailModel();
    }

    /**
     * 获取研学详情
     * @param access_token
     * @param id
     * @param time
     */
    @Override
    public void getResearchStudyDetail(String access_token, String id, String time) {
        final String funName = getCurrentMethodName();
        // The detail result is the only one in this class sent to the generic onSucceed, so in
        // this view that callback means a detail arrived.
        Subscription subscribe = mModel.getResearchStudyDetail(access_token, id, time).subscribe(new Subscriber<BaseBean<ActivityStudyBean>>() {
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
            public void onNext(BaseBean<ActivityStudyBean> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    /**
     * 获取评论列表
     * @param access_token
     * @param num
     * @param page
     * @param resource_type
     * @param object_id
     */
    @Override
    public void getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getCommentList(access_token, num, page, resource_type, object_id).subscribe(new Subscriber<BaseBean<List<CommentBean>>>() {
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
                // Comment results use onCommentListSucceed, so a comment page is never mistaken
                // for the detail in onSucceed.
                mView.onCommentListSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    /**
     * 添加点赞
     * @param access_token
     * @param object_type
     * @param object_id
     */
    @Override
    public void addLike(String access_token, String object_type, String object_id) {
        final String funName = getCurrentMethodName();
        // addLike and delLike take the same object_type and object_id pair, and the presenter
        // keeps no like state, so adding the same like twice makes two model calls.
        Subscription subscribe = mModel.addLike(access_token, object_type, object_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                mView.onAddLikeSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    /**
     * 取消点赞
     * @param access_token
     * @param object_type
     * @param object_id
     */
    @Override
    public void delLike(String access_token, String object_type, String object_id) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.delLike(access_token, object_type, object_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                // Separate callbacks for adding and removing let the view update like state from
                // whichever request finished, since both carry the same ResultBean type.
                mView.onDelLikeSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

}
