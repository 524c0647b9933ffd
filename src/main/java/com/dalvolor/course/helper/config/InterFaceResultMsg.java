/*
 * Maps the name of a request method to the string resource shown when that request fails, so one
 * failure handler can pick a message from the name alone. The static block fills FailMsg once, on
 * first use of the class. getErrMsg looks the name up and turns the resource id into text through
 * the given Context, falling back to a generic message. Views such as AddQuestionActivity pass the
 * functionName from onFail straight to getErrMsg. A key must therefore match the reported name
 * exactly, including case and spelling.
 */
package com.dalvolor.course.helper.config;

import android.content.Context;

import com.dalvolor.course.helper.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Toast text of a failed request, keyed by the presenter method name (BasePresenter.getCurrentMethodName).
 */
public class InterFaceResultMsg {

    /**
     * Public and mutable, so an entry added at runtime also affects every later getErrMsg call. A
     * name with no entry gets null from get.
     */
    public static final Map<String, Integer> FailMsg = new HashMap<>();

    static {
        // Each key is paired with the string resource of the same name. If a request method is
        // renamed and its key here is not, that failure falls back to the generic message.
        put("addActivityStudy", R.string.addActivityStudy);
        put("addAnswer", R.string.addAnswer);
        put("addCollection", R.string.addCollection);
        put("addComment", R.string.addComment);
        put("addCourseEvaluate", R.string.addCourseEvaluate);
        put("addCourseHomeWork", R.string.addCourseHomeWork);
        put("addCoursePlan", R.string.addCoursePlan);
        put("addCourseRecord", R.string.addCourseRecord);
        put("addCourseResource", R.string.addCourseResource);
        put("addDownLoadLog", R.string.addDownLoadLog);
        put("addFeedBack", R.string.addFeedBack);
        put("addLike", R.string.addLike);
        put("addQuestion", R.string.addQuestion);
        put("addRecommend", R.string.addRecommend);
        put("delCollection", R.string.delCollection);
        put("delCourseResource", R.string.delCourseResource);
        put("delLike", R.string.delLike);
        put("getAllInfomationList", R.string.getAllInfomationList);
        put("getAnswerDetail", R.string.getAnswerDetail);
        put("getClassList", R.string.getClassList);
        put("getClassStudentList", R.string.getClassStudentList);
        put("getCommentList", R.string.getCommentList);
        put("getCourseAssignmentList", R.string.getCourseAssignmentList);
        put("getCourseEvaluateList", R.string.getCourseEvaluateList);
        put("getCoursePlanList", R.string.getCoursePlanList);
        put("getCourseRecord", R.string.getCourseRecord);
        put("getCourseResourceList", R.string.getCourseResourceList);
        put("getEvaluateMedalList", R.string.getEvaluateMedalList);
        put("getGradeList", R.string.getGradeList);
        put("getInfoemationDetail", R.string.getInfoemationDetail);
        put("getInfomationList", R.string.getInfomationList);
        put("getLabelList", R.string.getLabelList);
        put("getMyDownloadResourceList", R.string.getMyDownloadResourceList);
        put("getMyFavResourceList", R.string.getMyFavResourceList);
        put("getMyQuestionCollectionList", R.string.getMyQuestionCollectionList);
        put("getMyUpLoadResourceList", R.string.getMyUpLoadResourceList);
        put("getQuestionAnswerList", R.string.getQuestionAnswerList);
        put("getQuestionDetail", R.string.getQuestionDetail);
        put("getResearchActivityDetail", R.string.getResearchActivityDetail);
        put("getResearchActivityList", R.string.getResearchActivityList);
        put("getResearchStudyDetail", R.string.getResearchStudyDetail);
        put("getResearchStudyList", R.string.getResearchStudyList);
        put("getResearchTypeList", R.string.getResearchTypeList);
        put("getResourceDetail", R.string.getResourceDetail);
        put("getResourceList", R.string.getResourceList);
        put("getResourceNodeList", R.string.getResourceNodeList);
        put("getResourceTypeList", R.string.getResourceTypeList);
        put("getSchoolList", R.string.getSchoolList);
        put("getSearchResourceList", R.string.getSearchResourceList);
        put("getSubjectInfomationType", R.string.getSubjectInfomationType);
        put("getSubjectList", R.string.getSubjectList);
        put("getSubjectMyAnswerList", R.string.getSubjectMyAnswerList);
        put("getSubjectMyQuestionList", R.string.getSubjectMyQuestionList);
        put("getSubjectQuestionList", R.string.getSubjectQuestionList);
        put("getSubjectVersionList", R.string.getSubjectVersionList);
        put("getTags", R.string.getTags);
        put("joinYxActivity", R.string.joinYxActivity);
        put("refAccessToken", R.string.refAccessToken);
        put("scoreActivity", R.string.scoreActivity);
        put("scoreResource", R.string.scoreResource);
        put("setAnswerAction", R.string.setAnswerAction);
        put("userLogin", R.string.userLogin);
        put("onAnserAgreeFail", R.string.onAnserAgreeFail);
        put("onAnserAgainstFail", R.string.onAnserAgainstFail);
    }

    /**
     * Putting the same name twice overwrites the earlier resource, so the last one put wins.
     */
    private static void put(String functionName, int resId) {
        FailMsg.put(functionName, resId);
    }

    /**
     * The message for functionName, or the generic request_fail text for a name not in FailMsg.
     */
    public static String getErrMsg(Context context, String functionName) {
        // A null name skips the lookup, so both a null name and a missing key leave resId null.
        Integer resId = functionName == null ? null : FailMsg.get(functionName);
        // resId is unboxed only when it is non-null; an unlisted name such as "foo" therefore
        // resolves R.string.request_fail.
        return context.getString(resId != null ? resId : R.string.request_fail);
    }
}
