/*
 * Declares the three MVP roles of the add-homework screen. The Model turns each call into an
 * Observable of a server response, the Presenter subscribes to it, and the View receives the whole
 * response through a success callback. One call submits the homework with its attachments, and the
 * other loads the students of a class.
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

public interface AddHomeWorkContract {

    /**
     * The eleven Strings follow the order of ApiService.addCourseHomeWork.
     */
    interface Model extends BaseModel {
        /**
         * file_params carries the attachments as RequestBody parts.
         */
        Observable<BaseBean<ResultBean>> addCourseHomeWork(String access_token, String audit, String deadline, String description,
                                                           String end_date, String estimate, String id, String notify, String parent,
                                                           String student, String title, Map<String, RequestBody> file_params);

        /**
         * The students arrive as ActivityStudyBean rows.
         */
        Observable<BaseBean<List<ActivityStudyBean>>> getClassStudentList(String access_token, String class_id);
    }

    interface View<T> extends BaseView {

        void onCommitSucceed(T json);

        void onGetStudentSucceed(T json);
    }

    /**
     * Its generic arguments are the raw View and the Model, which ties BasePresenter to this
     * contract.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void addCourseHomeWork(String access_token, String audit, String deadline, String description,
                                               String end_date, String estimate, String id, String notify, String parent,
                                               String student, String title, Map<String, RequestBody> file_params);

        public abstract void getClassStudentList(String access_token, String class_id);
    }
}
