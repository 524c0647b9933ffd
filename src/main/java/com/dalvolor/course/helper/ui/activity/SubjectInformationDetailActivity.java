/*
 * Supplies the information-specific hooks of LikeCommentDetailActivity. These are the extra key
 * for the id, the object type sent with comment and like requests, the title, and the detail
 * method name. Every request goes through InformationDetailPresenter with the inherited mObjectId.
 * onSucceed casts the detail to InfomationBean and passes its fields to the inherited showDetail.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.InfomationBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.mvp.contract.InformationDetailContract;
import com.dalvolor.course.helper.mvp.presenter.InformationDetailPresenter;
import com.dalvolor.course.helper.util.AppTools;

/**
 * 学科资讯详情：资讯内容、点赞与评论
 */
public class SubjectInformationDetailActivity extends LikeCommentDetailActivity<InformationDetailPresenter> implements InformationDetailContract.View<BaseBean<Object>> {

    /**
     * startActivity writes the id under this key, and getObjectIdKey gives the same key to the
     * base class.
     */
    private static final String OBJECT_ID = "SubjectInformationDetailActivity0";
    /**
     * Sent as the object type with the comment list, add-like and delete-like requests.
     */
    private static final String OBJECT_TYPE = "information";

    @Override
    protected String getObjectIdKey() {
        return OBJECT_ID;
    }

    @Override
    protected String getObjectType() {
        return OBJECT_TYPE;
    }

    @Override
    protected int getTitleRes() {
        return R.string.information_detail_title;
    }

    @Override
    protected String getDetailMethodName() {
        // The name matches the presenter method called in requestDetail.
        return "getInfoemationDetail";
    }

    @Override
    protected InformationDetailPresenter onCreatePresenter() {
        return new InformationDetailPresenter(this);
    }

    @Override
    protected void requestDetail(String token) {
        // The ref page number from AppTools is sent as text.
        mPresenter.getInfoemationDetail(token, mObjectId, AppTools.getRefPage() + "");
    }

    @Override
    protected void requestCommentList(String token, String size, String page) {
        mPresenter.getCommentList(token, size, page, OBJECT_TYPE, mObjectId);
    }

    @Override
    protected void requestLike(String token, boolean add) {
        // true sends addLike and false sends delLike, each for this object.
        if (add) {
            mPresenter.addLike(token, OBJECT_TYPE, mObjectId);
        } else {
            mPresenter.delLike(token, OBJECT_TYPE, mObjectId);
        }
    }

    public static void startActivity(Activity fromActivity, String id) {
        Intent intent = new Intent(fromActivity, SubjectInformationDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(OBJECT_ID, id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            InfomationBean detail = (InfomationBean) data.getData();
            // The post time is shown as a year-month-day date through AppTools.getDataYMD.
            showDetail(detail.getTitle(), detail.getUser_name(), AppTools.getDataYMD(detail.getPost_time()), detail.getUser_avatar(),
                    detail.getContent(), detail.getView_count(), detail.getIs_like(), detail.getLike_count());
        }
    }
}
