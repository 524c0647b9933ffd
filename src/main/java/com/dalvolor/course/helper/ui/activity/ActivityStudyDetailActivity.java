/*
 * Shows one study reflection with its likes and comments. It supplies the hooks
 * LikeCommentDetailActivity calls: which extra holds the id, the object type, the title and which
 * presenter request to make. The detail, comment-list and like requests all go to
 * StudyDetailPresenter with the same type and mObjectId. onSucceed passes the loaded detail to
 * showDetail.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.mvp.contract.StudyDetailContract;
import com.dalvolor.course.helper.mvp.presenter.StudyDetailPresenter;
import com.dalvolor.course.helper.util.AppTools;

/**
 * 研修心得详情：心得内容、点赞与评论
 */
public class ActivityStudyDetailActivity extends LikeCommentDetailActivity<StudyDetailPresenter> implements StudyDetailContract.View<BaseBean<Object>> {

    /**
     * Also the extras key that startActivity writes the id under, so both must use this constant.
     */
    private static final String OBJECT_ID = "ActivityStudyDetailActivity0";
    /**
     * Sent as the type of every comment and like request made here.
     */
    private static final String OBJECT_TYPE = "experience";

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
        return R.string.study_detail_title;
    }

    @Override
    protected String getDetailMethodName() {
        // Matches a key in InterFaceResultMsg.FailMsg.
        return "getResearchStudyDetail";
    }

    @Override
    protected StudyDetailPresenter onCreatePresenter() {
        return new StudyDetailPresenter(this);
    }

    @Override
    protected void requestDetail(String token) {
        // Concatenating "" turns the page value into the String the presenter takes.
        mPresenter.getResearchStudyDetail(token, mObjectId, AppTools.getRefPage() + "");
    }

    @Override
    protected void requestCommentList(String token, String size, String page) {
        mPresenter.getCommentList(token, size, page, OBJECT_TYPE, mObjectId);
    }

    @Override
    protected void requestLike(String token, boolean add) {
        // true adds a like; false removes it.
        if (add) {
            mPresenter.addLike(token, OBJECT_TYPE, mObjectId);
        } else {
            mPresenter.delLike(token, OBJECT_TYPE, mObjectId);
        }
    }

    public static void startActivity(Activity fromActivity, String id) {
        Intent intent = new Intent(fromActivity, ActivityStudyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(OBJECT_ID, id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The payload is typed Object, so this cast relies on the presenter delivering an
            // ActivityStudyBean.
            ActivityStudyBean detail = (ActivityStudyBean) data.getData();
            showDetail(detail.getTitle(), detail.getUser_name(), AppTools.getTimeOfDate(detail.getPost_time(), "年月日"), detail.getUser_avatar(),
                    detail.getContent(), detail.getView_count(), detail.getIs_like(), detail.getLike_count());
        }
    }
}
