/*
 * Turns each resource-related request from the view into a call on a ResourceModel and relays the
 * outcome back through one shared subscriber pattern. Every public method takes a label from
 * getCurrentMethodName, subscribes to the Observable the model returns, and hands the resulting
 * Subscription to addSubscribe. The view hears onStarted with that label when the subscription
 * begins and onSucceed with the whole BaseBean for each emitted item. On failure it hears onFail
 * with the label and the error message, then onFinish; a normal end also finishes with onFinish.
 * The view and model are the inherited mView and mModel, set once in the constructor.
 */
package com.dalvolor.course.helper.mvp.presenter;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.bean.ResourceNodeBean;
import com.dalvolor.course.helper.bean.ResourceTypeBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.mvp.contract.ResourceContract;
import com.dalvolor.course.helper.mvp.model.ResourceModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ResourcePresenter extends ResourceContract.Presenter {

    /**
     * Binds the given view and gives this presenter its own new ResourceModel; the view is not
     * checked for null, so a null view only shows up as an exception when a callback first touches
     * mView.
     */
    public ResourcePresenter(ResourceContract.View view) {
        mView = view;
        mModel = new ResourceModel();
    }

    /**
     * 获取资源分类
     * @param access_token
     */
    @Override
    public void getResourceTypeList(String access_token) {
        // The label is taken here, in the requesting method, and held in a final local so the
        // anonymous subscriber can capture it; every callback of this one request then reports the
        // same value.
        final String funName = getCurrentMethodName();
        // In RxJava 1, subscribe calls onStart on the subscribing thread before the Observable
        // emits, so the view hears onStarted before any result or failure for this request.
        Subscription subscribe = mModel.getResourceTypeList(access_token).subscribe(new Subscriber<BaseBean<List<ResourceTypeBean>>>() {
            @Override
            public void onStart() {
                mView.onStarted(funName);
            }

            @Override
            public void onCompleted() {
                // onFinish carries no label, so this call alone does not tell the view which
                // request ended.
                mView.onFinish();
            }

            @Override
            public void onError(Throwable e) {
                // getMessage can return null for an exception built without a message, so the view
                // has to accept a null text here.
                mView.onFail(funName, e.getMessage());
                // RxJava delivers either onError or onCompleted, never both, so onCompleted is
                // called by hand to make onFinish run after a failure too; the order is onFail,
                // then onFinish.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<List<ResourceTypeBean>> data) {
                // The whole BaseBean reaches the view, and onSucceed gets no label; a view running
                // several of these requests has to tell the results apart from the data itself.
                mView.onSucceed(data);
            }
        });
        // With a synchronous Observable, every callback may already have run by the time the
        // Subscription reaches addSubscribe.
        addSubscribe(subscribe);
    }

    /**
     * 获取学科列表
     * @param access_token
     * @param xd
     */
    @Override
    public void getSubjectList(String access_token, String xd) {
        final String funName = getCurrentMethodName();
        // xd is forwarded unchanged; this presenter makes no null or empty check on it.
        Subscription subscribe = mModel.getSubjectList(access_token, xd).subscribe(new Subscriber<BaseBean<List<SubjectBean>>>() {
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

        addSubscribe(subscribe);
    }

    /**
     * 获取教材版本列表
     * @param access_token
     * @param smester_code
     * @param subject_code
     */
    @Override
    public void getSubjectVersionList(String access_token, String smester_code, String subject_code) {
        final String funName = getCurrentMethodName();
        // smester_code and subject_code are both plain strings passed in arrival order, so
        // swapping them at a call site would compile and go unnoticed here.
        Subscription subscribe = mModel.getSubjectVersionList(access_token, smester_code, subject_code).subscribe(new Subscriber<BaseBean<List<VersionBean>>>() {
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
            public void onNext(BaseBean<List<VersionBean>> data) {
                // This payload, a list of VersionBean, has the same type that getGradeList emits,
                // so inside onSucceed the view cannot tell these two results apart by type alone.
                mView.onSucceed(data);

            }
        });
        addSubscribe(subscribe);
    }

    /**
     * 获取年级列表
     * @param access_token
     * @param smester_code
     * @param subject_code
     * @param version_code
     */
    @Override
    public void getGradeList(String access_token, String smester_code, String subject_code, String version_code) {
        final String funName = getCurrentMethodName();
        // Grade entries arrive typed as VersionBean, because the subscriber uses the same
        // BaseBean<List<VersionBean>> type as the version list.
        Subscription subscribe = mModel.getGradeList(access_token, smester_code, subject_code, version_code).subscribe(new Subscriber<BaseBean<List<VersionBean>>>() {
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
            public void onNext(BaseBean<List<VersionBean>> data) {
                mView.onSucceed(data);

            }
        });
        addSubscribe(subscribe);
    }

    /**
     * 获取资源列表
     * @param access_token
     * @param version_code
     * @param nid
     * @param grade_code
     * @param num
     * @param page
     * @param type
     * @param smester_code
     * @param subject_code
     */
    @Override
    public void getResourceList(String access_token, String version_code, String nid, String grade_code, String num, String page, String type, String smester_code, String subject_code) {
        final String funName = getCurrentMethodName();
        // Nine strings are forwarded by position, with paging given as the strings num and page;
        // version_code comes before nid and grade_code, and smester_code and subject_code come
        // last, so call sites must keep this order.
        Subscription subscribe = mModel.getResourceList(access_token, version_code, nid, grade_code, num, page, type, smester_code, subject_code).subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
            public void onNext(BaseBean<List<ResourceBean>> data) {
                // Each emitted BaseBean goes to onSucceed as is; this presenter keeps no earlier
                // pages, so joining pages is up to the view.
                mView.onSucceed(data);

            }
        });
        addSubscribe(subscribe);
    }

    /**
     * 获取资源搜索列表
     * @param access_token
     * @param smester_code
     * @param subject_code
     * @param version_code
     * @param keyword
     */
    @Override
    public void getSearchResourceList(String access_token, String smester_code, String subject_code, String version_code, String keyword) {
        final String funName = getCurrentMethodName();
        // keyword is neither trimmed nor checked here; an empty or null keyword reaches the model
        // as is.
        Subscription subscribe = mModel.getSearchResourceList(access_token, smester_code, subject_code, version_code, keyword).subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
            public void onNext(BaseBean<List<ResourceBean>> data) {
                mView.onSucceed(data);

            }
        });
        addSubscribe(subscribe);
    }

    /**
     * 获取资源详情
     * @param access_token
     * @param resource_id
     * @param time
     */
    @Override
    public void getResourceDetail(String access_token, String resource_id, String time) {
        final String funName = getCurrentMethodName();
        // Unlike the list requests, the subscriber here expects a single ResourceBean inside the
        // BaseBean.
        Subscription subscribe = mModel.getResourceDetail(access_token, resource_id, time).subscribe(new Subscriber<BaseBean<ResourceBean>>() {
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
            public void onNext(BaseBean<ResourceBean> data) {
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
                // Comment pages go to the generic onSucceed here, whereas StudyDetailPresenter
                // routes the same kind of result to onCommentListSucceed.
                mView.onSucceed(data);

            }
        });
        addSubscribe(subscribe);
    }

    /**
     * 添加评论
     * @param access_token
     * @param comment_id
     * @param comment_content
     * @param resource_type
     * @param type_id
     */
    @Override
    public void addComment(String access_token, String comment_id, String comment_content, String resource_type, String type_id) {
        final String funName = getCurrentMethodName();
        // A write request whose answer is a BaseBean of ResultBean; comment_id and type_id are
        // both strings forwarded side by side, so their order at the call site matters.
        Subscription subscribe = mModel.addComment(access_token, comment_id, comment_content, resource_type, type_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
        addSubscribe(subscribe);
    }

    /**
     * 收藏
     * @param access_token
     * @param resouce_id
     */
    @Override
    public void addCollection(String access_token, String resouce_id) {
        final String funName = getCurrentMethodName();
        // The presenter keeps no record of collected items, so repeated calls for the same
        // resouce_id each reach the model.
        Subscription subscribe = mModel.addCollection(access_token, resouce_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
        addSubscribe(subscribe);
    }

    /**
     * 取消收藏
     * @param access_token
     * @param resouce_id
     */
    @Override
    public void delCollection(String access_token, String resouce_id) {
        final String funName = getCurrentMethodName();
        // Both this and addCollection report through onSucceed with the same ResultBean type and
        // no label, so a view issuing both must track which one it sent.
        Subscription subscribe = mModel.delCollection(access_token, resouce_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
        addSubscribe(subscribe);
    }

    /**
     * 获取资源目录
     * @param access_token
     * @param version_code
     * @param grade_code
     * @param smester_code
     * @param subject_code
     */
    @Override
    public void getResourceNodeList(String access_token, String version_code, String grade_code, String smester_code, String subject_code) {
        final String funName = getCurrentMethodName();
        // The argument order here is version_code, grade_code, smester_code, subject_code, which
        // differs from getGradeList's smester_code, subject_code, version_code; each call site has
        // to follow its own method's order.
        Subscription subscribe = mModel.getResourceNodeList(access_token, version_code, grade_code, smester_code, subject_code)
                .subscribe(new Subscriber<BaseBean<List<ResourceNodeBean>>>() {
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
                    public void onNext(BaseBean<List<ResourceNodeBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * 资源评分
     * @param access_token
     * @param resouce_id
     * @param score
     */
    @Override
    public void scoreResource(String access_token, String resouce_id, int score) {
        final String funName = getCurrentMethodName();
        // score is not range-checked in this presenter; for example, a score of -1 or 100 reaches
        // mModel.scoreResource unchanged.
        Subscription subscribe = mModel.scoreResource(access_token, resouce_id, score).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
        addSubscribe(subscribe);
    }

    /**
     * 我的下载资源列表
     * @param access_token
     * @param subject_id
     * @param num
     * @param page
     */
    @Override
    public void getMyDownloadResourceList(String access_token, String subject_id, int num, int page) {
        final String funName = getCurrentMethodName();
        // num and page are ints here, unlike the string paging of getResourceList; num 10 and page
        // 2 go straight to the model, and neither is checked to be positive.
        Subscription subscribe = mModel.getMyDownloadResourceList(access_token, subject_id, num, page).subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
            public void onNext(BaseBean<List<ResourceBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    /**
     * 我上传的资源列表
     * @param access_token
     * @param subject_id
     * @param num
     * @param page
     */
    @Override
    public void getMyUpLoadResourceList(String access_token, String subject_id, int num, int page) {
        final String funName = getCurrentMethodName();
        // Uses the same int paging as the download list, and a page of 0 or a negative num is not
        // rejected here.
        Subscription subscribe = mModel.getMyUpLoadResourceList(access_token, subject_id, num, page).subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
            public void onNext(BaseBean<List<ResourceBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    /**
     * 我的收藏资源列表
     * @param access_token
     * @param subject_id
     * @param num
     * @param page
     */
    @Override
    public void getMyFavResourceList(String access_token, String subject_id, int num, int page) {
        final String funName = getCurrentMethodName();
        // These results share the List<ResourceBean> type with the download and upload lists, so a
        // view showing them together must know which request it sent.
        Subscription subscribe = mModel.getMyFavResourceList(access_token, subject_id, num, page).subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
            public void onNext(BaseBean<List<ResourceBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }
}
