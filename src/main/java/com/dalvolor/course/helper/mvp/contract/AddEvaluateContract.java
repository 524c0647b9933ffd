/*
 * Declares the Model, View and Presenter roles for adding a course evaluation. The Model sends the
 * evaluation or fetches a class's student list, each as an RxJava Observable. The View declares
 * two success callbacks, and the abstract Presenter repeats the Model's argument lists with void
 * returns.
 */
package com.dalvolor.course.helper.mvp.contract;

import com.dalvolor.course.helper.base.BaseModel;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.base.BaseView;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public interface AddEvaluateContract {


    interface Model extends BaseModel {
        /**
         * file maps multipart part names to bodies, so attachments go with the evaluation; score
         * and quality are ints with no range set here.
         */
        Observable<BaseBean<ResultBean>> addCourseEvaluate(String accessToken,String courseId, String description, String medalId,
                                            String studentId,int quality,int score, Map<String, RequestBody> file);

        /**
         * Takes the token before the class id, in the same order as the Presenter method.
         */
        Observable<BaseBean<List<ActivityStudyBean>>> getClassStudentList(String accessToken, String classId);
    }


    interface View<T> extends BaseView {


        void onCommitSucceed(T json);

        void onGetStudentSucceed(T json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void addCourseEvaluate(String accessToken, String courseId, String description, String medalId,
                                               String studentId, int quality, int score, Map<String, RequestBody> file);

        /**
         * The parameter is named clsId here and classId in the Model; Java ignores parameter names
         * at the call site, so only position and type matter.
         */
        public abstract void getClassStudentList(String accessToken, String clsId);

    }




}
