/*
 * Relays login, subject, comment, like, school, grade, class, tag, feedback, recommendation and
 * token-refresh requests from a view to a PublicModel and reports each outcome back to that view.
 * Each method asks mModel for an Observable, subscribes an anonymous rx Subscriber to it, and
 * passes the returned Subscription to addSubscribe from the inherited presenter base. Every
 * subscriber calls mView in the same order: onStarted with a tag from getCurrentMethodName when
 * the subscription starts, onSucceed for each emitted item, then either onFinish alone after
 * normal completion or onFail followed by onFinish after an error. The mView and mModel fields are
 * set once in the constructor and read by every request method.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.RefTokenBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.User;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.mvp.contract.PublicContract;
import com.dalvolor.course.helper.mvp.model.PublicModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class PublicPresenter extends PublicContract.Presenter {

    /**
     * Both inherited fields are assigned here, so mView and mModel are non-null before any request
     * method can run. Each presenter built this way creates its own PublicModel instead of
     * receiving one from its caller.
     */
    public PublicPresenter(PublicContract.View mView) {
        this.mView = mView;
        this.mModel = new PublicModel();
    }

    @Override
    public void userLogin(String app_id, String client_key, String client_secret, String username, String password) {
        // The tag is computed once, in the outer method, and held in a final local so the
        // anonymous Subscriber can read it. onStarted and onFail both receive this same value,
        // which lets the view match a failure to the request that started it.
        final String funName = getCurrentMethodName();
        // The five credential arguments go to the model exactly as given. Nothing here checks them
        // for null or empty values, so handling of such input is left to the model.
        Subscription subscription = mModel.userLogin(app_id, client_key, client_secret, username, password)
                .subscribe(new Subscriber<User>() {
                    // RxJava calls onStart from inside subscribe, before any item or terminal
                    // event is delivered. As a result, the view's onStarted comes before
                    // onSucceed, onFail and onFinish for this request.
                    @Override
                    public void onStart() {
                        mView.onStarted(funName);
                    }

                    // This runs only after the Observable completes normally. RxJava treats
                    // onCompleted and onError as alternative terminal events, so it is not invoked
                    // by the library after an error.
                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage returns null for an exception created without a
                        // message. In that case the view receives the tag together with a null
                        // reason.
                        mView.onFail(funName, e.getMessage());
                        // Calling onCompleted by hand makes onFinish run on the error path as
                        // well, so the view gets its end-of-request call whether the login
                        // succeeded or failed. Without this line, onFinish would never be called
                        // after a failure.
                        onCompleted();
                    }

                    @Override
                    public void onNext(User data) {
                        // onSucceed receives only the emitted item, here a User, and no tag. If
                        // the Observable completes without emitting, this is never called, but
                        // onFinish still is.
                        mView.onSucceed(data);
                    }
                });
        // The Subscription is passed to addSubscribe; apart from that call, this method keeps no
        // reference to it once it returns.
        addSubscribe(subscription);
    }

    @Override
    public void getSubjectList(String access_token, String xd) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getSubjectList(access_token, xd)
                .subscribe(new Subscriber<BaseBean<List<SubjectBean>>>() {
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
                    public void onNext(BaseBean<List<SubjectBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getCommentList(access_token, num, page, resource_type, object_id)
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
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addComment(String access_token, String comment_id, String comment_content, String resource_type, String type_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addComment(access_token, comment_id, comment_content, resource_type, type_id)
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
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addLike(String access_token, String object_type, String object_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addLike(access_token, object_type, object_id)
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
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void delLike(String access_token, String object_type, String object_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.delLike(access_token, object_type, object_id)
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
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getClassList(String access_token, String school_id, String grade_code) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getClassList(access_token, school_id, grade_code)
                .subscribe(new Subscriber<BaseBean<List<ValueNameBean>>>() {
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
                    public void onNext(BaseBean<List<ValueNameBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getGradeList(String access_token, String school_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getGradeList(access_token, school_id)
                .subscribe(new Subscriber<BaseBean<List<ValueNameBean>>>() {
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
                    public void onNext(BaseBean<List<ValueNameBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getSchoolList(String access_token) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getSchoolList(access_token)
                .subscribe(new Subscriber<BaseBean<List<ValueNameBean>>>() {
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
                    public void onNext(BaseBean<List<ValueNameBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getTags(String access_token, String content, int num) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getTags(access_token, content, num)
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
                        mView.onFail(funName, e.getMessage());
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<String>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addFeedBack(String access_token, String content) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addFeedBack(access_token, content)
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
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addRecommend(String access_token, String id, String content, String type) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addRecommend(access_token, id, content, type)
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
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void refAccessToken(String url, String access_token, String refresh_token) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.refAccessToken(url, access_token, refresh_token)
                .subscribe(new Subscriber<RefTokenBean>() {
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
                    public void onNext(RefTokenBean data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }
}
