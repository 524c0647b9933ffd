/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: Retrofit builds an implementation
 * at runtime, and each method becomes one request whose annotations set the verb, the relative
 * path and how each argument is encoded. Most calls take the access token as their first argument
 * and send it as a query parameter on GET, a form field on form POST, or a part on multipart POST,
 * so the token is passed explicitly on every call rather than added here. Most results are RxJava
 * 1 Observables of a BaseBean wrapping the payload. userLogin and refAccessToken parse into their
 * own types, and downLoadFile returns a raw Call. The interface holds no state, so calls can be
 * made in any order the server accepts.
 */
package com.dalvolor.course.helper.api;

import com.dalvolor.course.helper.bean.ActivityDetailBean;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.bean.AnswerBean;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.CourseEvaluateBean;
import com.dalvolor.course.helper.bean.CourseRecordBean;
import com.dalvolor.course.helper.bean.HomeWorkBean;
import com.dalvolor.course.helper.bean.InfomationBean;
import com.dalvolor.course.helper.bean.InformationListBean;
import com.dalvolor.course.helper.bean.MedalEvealuateBean;
import com.dalvolor.course.helper.bean.PlanBean;
import com.dalvolor.course.helper.bean.QuestionBean;
import com.dalvolor.course.helper.bean.RefTokenBean;
import com.dalvolor.course.helper.bean.ResearchActivityBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.bean.ResourceNodeBean;
import com.dalvolor.course.helper.bean.ResourceTypeBean;
import com.dalvolor.course.helper.bean.ResultBean;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.SubjectInfomationTypeBean;
import com.dalvolor.course.helper.bean.User;
import com.dalvolor.course.helper.bean.ValueNameBean;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.config.AppConfig;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit turns this interface into a proxy through Retrofit.create. The Observable return types
 * need an RxJava 1 call adapter, and the bean types need a response converter on that Retrofit
 * instance. Without them, Retrofit rejects a method when it parses it.
 */
public interface ApiService {
    /**
     * Interface fields are implicitly public static final, and Retrofit reads none of them, so
     * this constant only matters where the builder passes it to baseUrl. No annotated path below
     * starts with a slash, so each one resolves under the base URL's path. Retrofit requires that
     * base to end with '/'.
     */
    String BASE_URL =         AppConfig.BASE_URL;

    /**
     * Sends the client identity and the user's credentials as an application/x-www-form-urlencoded
     * body. Unlike the v1 calls, the response is parsed straight into User with no BaseBean
     * wrapper, and, like downLoadFile, this call takes no access token.
     */
    @FormUrlEncoded
    @POST("DDApi/auth/mobileapplogin")
    Observable<User> userLogin(@Field("app_id") String appId,
                               @Field("client_key") String clientKey,
                               @Field("client_secret") String clientSecret,
                               @Field("username") String username,
                               @Field("password") String password);

    @GET
    Observable<RefTokenBean> refAccessToken(@Url String url,
                                            @Query("access_token") String accessToken,
                                            @Query("refresh_token") String refreshToken);

    /**
     * Overloaded by the four-argument getGradeList below, which calls a different path and returns
     * VersionBean rather than ValueNameBean. Java picks the overload by argument count, so adding
     * or dropping arguments silently changes both the endpoint and the result type.
     */
    @GET("v1/jc/public/getGradeList")
    Observable<BaseBean<List<ValueNameBean>>> getGradeList(@Query("access_token") String accessToken,
                                                           @Query("id") String id);

    @GET("v1/jc/public/getClassList")
    Observable<BaseBean<List<ValueNameBean>>> getClassList(@Query("access_token") String accessToken,
                                                           @Query("id") String id,
                                                           @Query("nj") String nj);
    /**
     * This method and the four-argument getGradeList call the same getNodes path and differ only
     * by bb. Calling getGradeList with bb set to null sends exactly the query this method sends.
     */
    @GET("v1/jc/resource/getNodes")
    Observable<BaseBean<List<VersionBean>>> getSubjectVersionList(@Query("access_token") String accessToken,
                                                                  @Query("xd") String xd,
                                                                  @Query("xk") String xk);

    /**
     * Query keys are appended in parameter order, so a call with xd "1", xk "2" and bb "3" yields
     * access_token=…&xd=1&xk=2&bb=3.
     */
    @GET("v1/jc/resource/getNodes")
    Observable<BaseBean<List<VersionBean>>> getGradeList(@Query("access_token") String accessToken,
                                                         @Query("xd") String xd,
                                                         @Query("xk") String xk,
                                                         @Query("bb") String bb);

    /**
     * All five filters are plain Strings passed through unchanged. Any that is null is dropped
     * from the URL rather than sent empty.
     */
    @GET("v1/jc/resource/getUnit")
    Observable<BaseBean<List<ResourceNodeBean>>> getResourceNodeList(@Query("access_token") String accessToken,
                                                                     @Query("bb") String bb,
                                                                     @Query("nj") String nj,
                                                                     @Query("xd") String xd,
                                                                     @Query("xk") String xk);

    /**
     * num and page are Strings here, while the my* lists below take ints. Retrofit calls
     * String.valueOf on non-String query values, so page "2" and page 2 both end up as page=2.
     */
    @GET("v1/jc/resource/getResourceList")
    Observable<BaseBean<List<ResourceBean>>> getResourceList(@Query("access_token") String accessToken,
                                                             @Query("bb") String bb,
                                                             @Query("nid") String nid,
                                                             @Query("nj") String nj,
                                                             @Query("num") String num,
                                                             @Query("page") String page,
                                                             @Query("type") String type,
                                                             @Query("xd") String xd,
                                                             @Query("xk") String xk);

    /**
     * addLike and delLike post the same three fields to mirror paths. A null field is left out of
     * the form body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("v1/jc/public/addLike")
    Observable<BaseBean<ResultBean>> addLike(@Field("access_token") String accessToken,
                                             @Field("type") String type,
                                             @Field("type_id") String type_id);

    /**
     * Same field set as addLike, so the type and type_id pair that was liked is what a caller
     * passes to undo it.
     */
    @FormUrlEncoded
    @POST("v1/jc/public/delLike")
    Observable<BaseBean<ResultBean>> delLike(@Field("access_token") String accessToken,
                                             @Field("type") String type,
                                             @Field("type_id") String type_id);

    /**
     * Overloaded: this three-argument form posts to public/addCollect, while the two-argument
     * addCollection further down posts to resource/favResource. Leaving out the type argument
     * therefore compiles cleanly but switches the endpoint.
     */
    @FormUrlEncoded
    @POST("v1/jc/public/addCollect")
    Observable<BaseBean<ResultBean>> addCollection(@Field("access_token") String accessToken,
                                                   @Field("id") String id,
                                                   @Field("type") String type);

    /**
     * Same overloading as addCollection: with type this goes to public/delCollect, and without it
     * to resource/delFavResource.
     */
    @FormUrlEncoded
    @POST("v1/jc/public/delCollect")
    Observable<BaseBean<ResultBean>> delCollection(@Field("access_token") String accessToken,
                                                   @Field("id") String id,
                                                   @Field("type") String type);

    /**
     * All five values are form fields encoded in parameter order. A null comment_id is omitted
     * from the body instead of being sent as an empty string.
     */
    @FormUrlEncoded
    @POST("v1/jc/public/addComment")
    Observable<BaseBean<ResultBean>> addComment(@Field("access_token") String accessToken,
                                                @Field("comment_id") String comment_id,
                                                @Field("content") String content,
                                                @Field("type") String type,
                                                @Field("type_id") String type_id);

    /**
     * Only the token and the free-text content are sent. Retrofit form-encodes the content, so
     * spaces and non-ASCII text are percent-escaped.
     */
    @FormUrlEncoded
    @POST("v1/jc/public/feedBack")
    Observable<BaseBean<ResultBean>> addFeedBack(@Field("access_token") String accessToken,
                                                 @Field("content") String content);

    /**
     * score is a primitive int, so it can never be omitted and is sent as decimal text: 4 becomes
     * score=4.
     */
    @FormUrlEncoded
    @POST("v1/jc/resource/scoreResource")
    Observable<BaseBean<ResultBean>> scoreResource(@Field("access_token") String accessToken,
                                                   @Field("id") String id,
                                                   @Field("score") int score);

    /**
     * Two-argument overload of addCollection. See the three-argument form for how the compiler
     * chooses between the two endpoints.
     */
    @FormUrlEncoded
    @POST("v1/jc/resource/favResource")
    Observable<BaseBean<ResultBean>> addCollection(@Field("access_token") String accessToken,
                                                   @Field("id") String id);

    /**
     * Two-argument overload of delCollection, posting to resource/delFavResource instead of
     * public/delCollect.
     */
    @FormUrlEncoded
    @POST("v1/jc/resource/delFavResource")
    Observable<BaseBean<ResultBean>> delCollection(@Field("access_token") String accessToken,
                                                   @Field("id") String id);
    /**
     * Posts only the token and the resource id. The result carries no payload beyond ResultBean.
     */
    @FormUrlEncoded
    @POST("v1/jc/resource/updateDownloadLog")
    Observable<BaseBean<ResultBean>> addDownLoadLog(@Field("access_token") String accessToken,
                                                    @Field("id") String id);

    /**
     * Sends id, des and type in that order. The similar addRecommendLog below takes the same
     * fields in a different order plus pid.
     */
    @FormUrlEncoded
    @POST("v1/jc/public/recommendDodoPlatform")
    Observable<BaseBean<ResultBean>> addRecommend(@Field("access_token") String accessToken,
                                                  @Field("id") String id,
                                                  @Field("des") String des,
                                                  @Field("type") String type);

    /**
     * Here pid and type come before des, unlike in addRecommend. All parameters are Strings, so
     * swapped arguments still compile and are only wrong on the wire.
     */
    @FormUrlEncoded
    @POST("v1/jc/public/recommendThirdPartyPlatform")
    Observable<BaseBean<ResultBean>> addRecommendLog(@Field("access_token") String accessToken,
                                                     @Field("id") String id,
                                                     @Field("pid") String pid,
                                                     @Field("type") String type,
                                                     @Field("des") String des);


    /**
     * Takes only the token. The same ResourceTypeBean list type comes back from
     * getResearchTypeList, which calls a different path.
     */
    @GET("v1/jc/resource/getResourceType")
    Observable<BaseBean<List<ResourceTypeBean>>> getResourceTypeList(@Query("access_token") String accessToken);

    /**
     * Takes no filter, so the whole list the server returns for this token is parsed into
     * ValueNameBean entries.
     */
    @GET("v1/jc/public/getSchoolList")
    Observable<BaseBean<List<ValueNameBean>>> getSchoolList(@Query("access_token") String accessToken);

    /**
     * Returns one MedalEvealuateBean rather than a list, unlike most lookups here.
     */
    @GET("v1/jc/course/evaluateMedalList")
    Observable<BaseBean<MedalEvealuateBean>> getEvaluateMedalList(@Query("access_token") String accessToken);

    /**
     * Filtered only by xd. A null xd drops the parameter entirely.
     */
    @GET("v1/jc/public/subjectList")
    Observable<BaseBean<List<SubjectBean>>> getSubjectList(@Query("access_token") String accessToken,
                                                           @Query("xd") String xd);

    /**
     * id and time are sent as given. A null time is dropped from the query rather than sent empty.
     */
    @GET("v1/jc/course/courseResourceList")
    Observable<BaseBean<List<ResourceBean>>> getCourseResourceList(@Query("access_token") String accessToken,
                                                                   @Query("id") String id,
                                                                   @Query("time") String time);

    /**
     * Returns a single PlanBean, not a list, for the xd and xk filter and the start_date to
     * end_date range. The dates are sent exactly as the caller formats them, with no conversion in
     * this interface.
     */
    @GET("v1/jc/course/courseList")
    Observable<BaseBean<PlanBean>> getCoursePlanList(@Query("access_token") String accessToken,
                                                     @Query("xd") String xd,
                                                     @Query("xk") String xk,
                                                     @Query("start_date") String start_date,
                                                     @Query("end_date") String end_date,
                                                     @Query("time") String time);

    /**
     * Fetches one CourseRecordBean for the given id, using the same id and time pair as the other
     * course detail calls.
     */
    @GET("v1/jc/course/courseRecord")
    Observable<BaseBean<CourseRecordBean>> getCourseRecord(@Query("access_token") String accessToken,
                                                           @Query("id") String id,
                                                           @Query("time") String time);

    /**
     * Same id and time keys as getCourseRecord, but the payload is a list of evaluations.
     */
    @GET("v1/jc/course/courseEvaluate")
    Observable<BaseBean<List<CourseEvaluateBean>>> getCourseEvaluateList(@Query("access_token") String accessToken,
                                                                         @Query("id") String id,
                                                                         @Query("time") String time);

    /**
     * Same id and time keys again, parsed into a list of HomeWorkBean.
     */
    @GET("v1/jc/course/courseAssignment")
    Observable<BaseBean<List<HomeWorkBean>>> getCourseAssignmentList(@Query("access_token") String accessToken,
                                                                     @Query("id") String id,
                                                                     @Query("time") String time);

    /**
     * Search is a form POST rather than a GET, so the keyword travels form-encoded in the request
     * body instead of in the URL.
     */
    @FormUrlEncoded
    @POST("v1/jc/resource/searchResource")
    Observable<BaseBean<List<ResourceBean>>> getSearchResourceList(@Field("access_token") String accessToken,
                                                                   @Field("xd") String xd,
                                                                   @Field("xk") String xk,
                                                                   @Field("bb") String bb,
                                                                   @Field("keyword") String keyword);

    /**
     * num and page are primitives, so they are always sent. For example, num 20 and page 1 add
     * num=20&page=1 after xk.
     */
    @GET("v1/jc/resource/myDownload")
    Observable<BaseBean<List<ResourceBean>>> getMyDownloadResourceList(@Query("access_token") String accessToken,
                                                                       @Query("xk") String xk,
                                                                       @Query("num") int num,
                                                                       @Query("page") int page);

    /**
     * Same paging shape as getMyDownloadResourceList, on the myFav path.
     */
    @GET("v1/jc/resource/myFav")
    Observable<BaseBean<List<ResourceBean>>> getMyFavResourceList(@Query("access_token") String accessToken,
                                                                  @Query("xk") String xk,
                                                                  @Query("num") int num,
                                                                  @Query("page") int page);

    /**
     * Same paging shape again, listing the user's uploads.
     */
    @GET("v1/jc/resource/myUpload")
    Observable<BaseBean<List<ResourceBean>>> getMyUpLoadResourceList(@Query("access_token") String accessToken,
                                                                     @Query("xk") String xk,
                                                                     @Query("num") int num,
                                                                     @Query("page") int page);

    /**
     * Returns a single ResourceBean keyed by id, with the same time parameter as the course detail
     * calls.
     */
    @GET("v1/jc/resource/getResourceInfo")
    Observable<BaseBean<ResourceBean>> getResourceDetail(@Query("access_token") String accessToken,
                                                         @Query("id") String id,
                                                         @Query("time") String time);

    /**
     * Question lists share the xk plus int paging signature of the my* resource lists.
     */
    @GET("v1/jc/question/questionList")
    Observable<BaseBean<List<QuestionBean>>> getSubjectQuestionList(@Query("access_token") String accessToken,
                                                                    @Query("xk") String xk,
                                                                    @Query("num") int num,
                                                                    @Query("page") int page);

    /**
     * Same keys as getSubjectQuestionList, on the myQuestions path.
     */
    @GET("v1/jc/question/myQuestions")
    Observable<BaseBean<List<QuestionBean>>> getSubjectMyQuestionList(@Query("access_token") String accessToken,
                                                                      @Query("xk") String xk,
                                                                      @Query("num") int num,
                                                                      @Query("page") int page);

    /**
     * Same keys, but the payload is AnswerBean rather than QuestionBean.
     */
    @GET("v1/jc/question/myAnswers")
    Observable<BaseBean<List<AnswerBean>>> getSubjectMyAnswerList(@Query("access_token") String accessToken,
                                                                  @Query("xk") String xk,
                                                                  @Query("num") int num,
                                                                  @Query("page") int page);

    /**
     * Unlike the other question lists, this one takes no xk, so it pages across every collected
     * question.
     */
    @GET("v1/jc/question/collectedQuestion")
    Observable<BaseBean<List<QuestionBean>>> getMyQuestionCollectionList(@Query("access_token") String accessToken,
                                                                         @Query("num") int num,
                                                                         @Query("page") int page);


    /**
     * Single question by id, with the same time parameter as the other detail calls.
     */
    @GET("v1/jc/question/getQuestionInfo")
    Observable<BaseBean<QuestionBean>> getQuestionDetail(@Query("access_token") String accessToken,
                                                         @Query("id") String id,
                                                         @Query("time") String time);

    /**
     * Here id selects the question whose answers are paged, and num and page are ints.
     */
    @GET("v1/jc/question/getAnswerList")
    Observable<BaseBean<List<AnswerBean>>> getQuestionAnswerList(@Query("access_token") String accessToken,
                                                                 @Query("id") String id,
                                                                 @Query("num") int num,
                                                                 @Query("page") int page);
    /**
     * Single answer by id, parsed into AnswerBean.
     */
    @GET("v1/jc/question/getAnswerInfo")
    Observable<BaseBean<AnswerBean>> getAnswerDetail(@Query("access_token") String accessToken,
                                                     @Query("id") String id,
                                                     @Query("time") String time);

    /**
     * The type and type_id pair names the commented item, matching the one addComment and addLike
     * take. num and page are Strings here.
     */
    @GET("v1/jc/public/getCommentList")
    Observable<BaseBean<List<CommentBean>>> getCommentList(@Query("access_token") String accessToken,
                                                           @Query("num") String num,
                                                           @Query("page") String page,
                                                           @Query("type") String type,
                                                           @Query("type_id") String type_id);

    /**
     * getTags and getLabelList both call tokenize and differ only in num being an int or a String.
     * Retrofit sends both as the same decimal text, so either produces the same request.
     */
    @GET("v1/jc/public/tokenize")
    Observable<BaseBean<List<String>>> getTags(@Query("access_token") String accessToken,
                                               @Query("content") String content,
                                               @Query("num") int num);

    /**
     * Pages information entries by xk with String num and page. getInfomationList below pages by
     * id instead.
     */
    @GET("v1/jc/information/panList")
    Observable<BaseBean<List<InformationListBean>>> getAllInfomationList(@Query("access_token") String accessToken,
                                                                         @Query("xk") String xk,
                                                                         @Query("num") String num,
                                                                         @Query("page") String page);

    /**
     * String-num twin of getTags on the same tokenize path.
     */
    @GET("v1/jc/public/tokenize")
    Observable<BaseBean<List<String>>> getLabelList(@Query("access_token") String accessToken,
                                                    @Query("content") String content,
                                                    @Query("num") String num);

    /**
     * action is posted verbatim as a form field. This interface does not restrict its allowed
     * values.
     */
    @FormUrlEncoded
    @POST("v1/jc/question/voteForAnswer")
    Observable<BaseBean<ResultBean>> setAnswerAction(@Field("access_token") String accessToken,
                                                     @Field("id") String id,
                                                     @Field("action") String action);

    /**
     * resource is a single String field, so any list of resources must already be packed into one
     * string by the caller.
     */
    @FormUrlEncoded
    @POST("v1/jc/course/addResource")
    Observable<BaseBean<ResultBean>> addCourseResource(@Field("access_token") String accessToken,
                                                       @Field("id") String id,
                                                       @Field("resource") String resource);

    /**
     * Mirrors addCourseResource on the delResource path, with the same single-string resource
     * field.
     */
    @FormUrlEncoded
    @POST("v1/jc/course/delResource")
    Observable<BaseBean<ResultBean>> delCourseResource(@Field("access_token") String accessToken,
                                                       @Field("id") String id,
                                                       @Field("resource") String resource);

    @Multipart
    @POST("v1/jc/course/addEvaluate")
    Observable<BaseBean<ResultBean>> addCourseEvaluate(@Part("access_token") String access_token,
                                                       @Part("id") String id,
                                                       @Part("description") String description,
                                                       @Part("medal") String medal,
                                                       @Part("student") String student,
                                                       @Part("quality") int quality,
                                                       @Part("score") int score,
                                                       @PartMap Map<String, RequestBody> file);

    /**
     * repeat and savetotimetable are ints, so both are always sent. start_date and end_date are
     * dropped from the body if null.
     */
    @FormUrlEncoded
    @POST("v1/jc/course/addPlan")
    Observable<BaseBean<ResultBean>> addCoursePlan(@Field("access_token") String access_token,
                                                   @Field("xk") String xk,
                                                   @Field("class_id") String class_id,
                                                   @Field("repeat") int repeat,
                                                   @Field("savetotimetable") int savetotimetable,
                                                   @Field("start_date") String start_date,
                                                   @Field("end_date") String end_date,
                                                   @Field("order") String order);

    /**
     * The eleven text parts follow the alphabetical order of their names, not any order a form
     * shows them. All of them are Strings, so an argument in the wrong position still compiles.
     */
    @Multipart
    @POST("v1/jc/course/addAssignment")
    Observable<BaseBean<ResultBean>> addCourseHomeWork(@Part("access_token") String access_token,
                                                       @Part("audit") String audit,
                                                       @Part("deadline") String deadline,
                                                       @Part("description") String description,
                                                       @Part("end_date") String end_date,
                                                       @Part("estimate") String estimate,
                                                       @Part("id") String id,
                                                       @Part("notify") String notify,
                                                       @Part("parent") String parent,
                                                       @Part("student") String student,
                                                       @Part("title") String title,
                                                       @PartMap Map<String, RequestBody> file);

    /**
     * Sends id and content as parts plus one part per file map entry. The same null rules as
     * addCourseEvaluate apply to the map.
     */
    @Multipart
    @POST("v1/jc/course/addRecord")
    Observable<BaseBean<ResultBean>> addCourseRecord(@Part("access_token") String access_token,
                                                     @Part("id") String id,
                                                     @Part("content") String content,
                                                     @PartMap Map<String, RequestBody> file);

    /**
     * Returns ActivityStudyBean entries, the same element type the research study list uses, for
     * the class given by id.
     */
    @GET("v1/jc/public/getStudentList")
    Observable<BaseBean<List<ActivityStudyBean>>> getClassStudentList(@Query("access_token") String accessToken,
                                                                      @Query("id") String id);

    /**
     * tags is sent as one String part, so the caller must join multiple tags itself. This pairs
     * with getTags, which returns them as a list.
     */
    @Multipart
    @POST("v1/jc/question/addQuestion")
    Observable<BaseBean<ResultBean>> addQuestion(@Part("access_token") String access_token,
                                                 @Part("xk") String xk,
                                                 @Part("xd") String xd,
                                                 @Part("nj") String nj,
                                                 @Part("title") String title,
                                                 @Part("content") String content,
                                                 @Part("tags") String tags,
                                                 @PartMap Map<String, RequestBody> file);

    /**
     * Posts an answer to the question given by id, with optional files in the part map.
     */
    @Multipart
    @POST("v1/jc/question/addAnswer")
    Observable<BaseBean<ResultBean>> addAnswer(@Part("access_token") String access_token,
                                               @Part("id") String id,
                                               @Part("content") String content,
                                               @PartMap Map<String, RequestBody> file);

    @GET
    Call<ResponseBody> downLoadFile(@Url String url);

    /**
     * Single information entry by id, with the usual time parameter.
     */
    @GET("v1/jc/information/getDetail")
    Observable<BaseBean<InfomationBean>> getInfoemationDetail(@Query("access_token") String accessToken,
                                                              @Query("id") String id,
                                                              @Query("time") String time);

    /**
     * Pages information entries for the given id, with String num and page.
     */
    @GET("v1/jc/information/getList")
    Observable<BaseBean<List<InformationListBean>>> getInfomationList(@Query("access_token") String accessToken,
                                                                      @Query("id") String id,
                                                                      @Query("num") String num,
                                                                      @Query("page") String page);

    /**
     * Returns the information columns for xk as SubjectInfomationTypeBean entries.
     */
    @GET("v1/jc/information/getColumn")
    Observable<BaseBean<List<SubjectInfomationTypeBean>>> getSubjectInfomationType(@Query("access_token") String accessToken,
                                                                                   @Query("xk") String xk);

    /**
     * Takes only the token and reuses ResourceTypeBean for the research activity categories.
     */
    @GET("v1/jc/yanxiu/getActivityClassMap")
    Observable<BaseBean<List<ResourceTypeBean>>> getResearchTypeList(@Query("access_token") String accessToken);


    /**
     * type, xd and xk are nullable filters that Retrofit drops when null. num and page are ints
     * and are always present.
     */
    @GET("v1/jc/yanxiu/getActivityList")
    Observable<BaseBean<List<ResearchActivityBean>>> getResearchActivityList(@Query("access_token") String accessToken,
                                                                             @Query("type") String type,
                                                                             @Query("xd") String xd,
                                                                             @Query("xk") String xk,
                                                                             @Query("num") int num,
                                                                             @Query("page") int page);

    /**
     * Unlike the other detail calls, this one sends no time parameter, only the token and id.
     */
    @GET("v1/jc/yanxiu/getActivityInfo")
    Observable<BaseBean<ActivityDetailBean>> getResearchActivityDetail(@Query("access_token") String accessToken,
                                                                       @Query("id") String id);

    /**
     * Same shape as scoreResource: a primitive int score sent as decimal text.
     */
    @FormUrlEncoded
    @POST("v1/jc/yanxiu/scoreActivity")
    Observable<BaseBean<ResultBean>> scoreActivity(@Field("access_token") String accessToken,
                                                   @Field("id") String id,
                                                   @Field("score") int score);

    /**
     * Posts only the token and the activity id.
     */
    @FormUrlEncoded
    @POST("v1/jc/yanxiu/joinYxActivity")
    Observable<BaseBean<ResultBean>> joinYxActivity(@Field("access_token") String accessToken,
                                                    @Field("id") String id);

    /**
     * Pages the entries for the activity given by id, with int num and page.
     */
    @GET("v1/jc/yanxiu/getExperienceList")
    Observable<BaseBean<List<ActivityStudyBean>>> getResearchStudyList(@Query("access_token") String accessToken,
                                                                       @Query("id") String id,
                                                                       @Query("num") int num,
                                                                       @Query("page") int page);

    /**
     * Single entry by id, with the same time parameter as the other detail calls.
     */
    @GET("v1/jc/yanxiu/getExperienceDetail")
    Observable<BaseBean<ActivityStudyBean>> getResearchStudyDetail(@Query("access_token") String accessToken,
                                                                   @Query("id") String id,
                                                                   @Query("time") String time);

    /**
     * Multipart like addAnswer: the title and content parts are sent, plus one part per file map
     * entry, and null map values are rejected by Retrofit.
     */
    @Multipart
    @POST("v1/jc/yanxiu/publishExperience")
    Observable<BaseBean<ResultBean>> addActivityStudy(@Part("access_token") String accessToken,
                                                      @Part("id") String id,
                                                      @Part("title") String title,
                                                      @Part("content") String content,
                                                      @PartMap Map<String, RequestBody> file);

}
