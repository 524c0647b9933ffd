/*
 * Holds app-wide state for the application that Tinker delegates to: it sets up multidex and hot
 * patching when the base context is attached, then publishes itself as a static instance in
 * onCreate. User selections (token, semester, subject, version, grade, node) are read from and
 * written to an ACache disk cache. Their keys combine a fixed prefix with the user id and, for
 * chained selections, the parent's code or id: subject chooses the version key, version the grade
 * key, and grade the node key. Getters and setters swallow every exception, so with no user or
 * parent selection they keep or return the value held in memory instead of failing.
 */
package com.dalvolor.course.helper;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.bean.ResourceNodeBean;
import com.dalvolor.course.helper.bean.SubjectBean;
import com.dalvolor.course.helper.bean.UserTokenBean;
import com.dalvolor.course.helper.bean.VersionBean;
import com.dalvolor.course.helper.config.FilePathConfig;
import com.dalvolor.course.helper.util.ACache;
import com.dalvolor.multaskdownload.DownLoadManager;
import com.dalvolor.multaskdownload.DownLoadService;
import com.google.gson.Gson;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.tinker.util.TinkerManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class App extends DefaultApplicationLike {

    private static final String TAG = App.class.getName();
    /**
     * These are assigned in onCreate, so getInstance() and mContext are null before that.
     */
    public static Context mContext;
    private UserTokenBean accessTokenBean;
    public static App mApplication;
    private ACache mCache;
    private String semester;
    private SubjectBean subject;
    private VersionBean version;
    private String semesterNmae;
    private String gradeResourceListSelectNum;
    private ResourceNodeBean selectNode;
    private VersionBean grade;
    private ResourceNodeBean nodeBean;
    /**
     * Assigned only through setmDownLoadManager; nothing in this class creates it.
     */
    public DownLoadManager mDownLoadManager;
    /**
     * Created lazily by getDownloadCompleteResource and kept in memory only, never in the cache.
     */
    private List<ResourceBean> mDownloadCompleteResource;

    public DownLoadManager getmDownLoadManager() {
        return mDownLoadManager;
    }

    public void setmDownLoadManager(DownLoadManager mDownLoadManager) {
        this.mDownLoadManager = mDownLoadManager;
    }

    @SuppressWarnings("unused")
    public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplication();
        mApplication = this;
        // The cache must exist before getAccessTokenBean, which reads the stored token from it.
        mCache=ACache.get(mContext,"/ACache");
        FilePathConfig.create();
        getAccessTokenBean();
        // The download service is started with every application start.
        mContext.startService(new Intent(mContext,DownLoadService.class));
        MobclickAgent.setDebugMode(BuildConfig.DEBUG);
    }

    public static App getInstance(){
        return mApplication;
    }

    //当前缓存
    public ACache getaCache() {
        return mCache;
    }

    public List<ResourceBean> getDownloadCompleteResource() {
        if(mDownloadCompleteResource ==null) mDownloadCompleteResource = new ArrayList<>();
        return mDownloadCompleteResource;
    }

    public void setDownloadCompleteResource(List<ResourceBean> downloadCompleteResource) {
        mDownloadCompleteResource = downloadCompleteResource;
    }

    public void AddDownloadCompleteResource(ResourceBean downloadCompleteResource) {
        // The getter returns the live list, so the add changes it in place, and the setter stores
        // the same reference back.
        List<ResourceBean> temp = getDownloadCompleteResource();
        temp.add(downloadCompleteResource);
        setDownloadCompleteResource(temp);
    }

    //当前用户
    public UserTokenBean getAccessTokenBean() {
        if(accessTokenBean == null){
            // Reads from the cache only while no token is held. Gson returns null for a null
            // string, so with nothing stored the field stays null and every call reads the cache
            // again.
            accessTokenBean = new Gson().fromJson(mCache.getAsString("dodo_user_access_token"),UserTokenBean.class);
        }
        return accessTokenBean;
    }

    public void setAccessTokenBean(UserTokenBean accessTokenBean) {
        this.accessTokenBean = accessTokenBean;
        // The grade and node are read again from this user's cache.
        grade = null;
        nodeBean = null;
        try {
            // A null token serializes to the JSON text null, which later parses back to a null
            // bean, so exitApp leaves no user behind.
            mCache.put("dodo_user_access_token",new Gson().toJson(accessTokenBean));
        }catch (Exception e){
        }
    }

    public String getSemester(){
        try {
            // Re-read on every call. The key is the prefix followed by the user id, so user id 42
            // gives a key ending in 42. With no token, getUser_id throws and the previous field
            // value is returned.
            semester = mCache.getAsString("dodo_cache_key_semester"+getAccessTokenBean().getUser_id());
        }catch (Exception e){}
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
        try {
            mCache.put("dodo_cache_key_semester"+getAccessTokenBean().getUser_id(),semester);
        }catch (Exception e){
        }
    }

    public String getSemesterName() {
        try {
            semesterNmae = mCache.getAsString("dodo_cache_key_semester_name"+getAccessTokenBean().getUser_id());
        }catch (Exception e){}
        return semesterNmae;
    }

    public void setSemesterName(String semesterNmae) {
        this.semesterNmae = semesterNmae;
        try {
            mCache.put("dodo_cache_key_semester_name"+getAccessTokenBean().getUser_id(),semesterNmae);
        }catch (Exception e){}
    }

    public SubjectBean getSubject() {
        try {
            subject = new Gson().fromJson(mCache.getAsString("dodo_cache_key_subject"+getAccessTokenBean().getUser_id()),SubjectBean.class);
        } catch (Exception e) {}
        return subject;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
        try {
            mCache.put("dodo_cache_key_subject"+getAccessTokenBean().getUser_id(),new Gson().toJson(subject));
        }catch (Exception e){
        }
    }

    public VersionBean getVersion() {
        try {
            // The key also includes the current subject's code, so each subject remembers its own
            // version; with no subject selected, the read fails silently.
            version = new Gson().fromJson(mCache.getAsString("dodo_cache_key_version"+getAccessTokenBean().getUser_id()+getSubject().getCode()),VersionBean.class);
        } catch (Exception e) {}
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
        try {
            // Call this after setSubject, because the key uses the current subject's code; with no
            // subject, the value is kept only in memory.
            mCache.put("dodo_cache_key_version"+getAccessTokenBean().getUser_id()+getSubject().getCode(),new Gson().toJson(version));
        }catch (Exception e){
        }
    }

    public VersionBean getGrade() {
       // Unlike semester, subject and version, the grade is read from the cache only when nothing
       // usable is held, which is why user and grade changes must null the in-memory copies.
       if(grade==null||grade.getCode()==null){
           try {
               grade = new Gson().fromJson(mCache.getAsString("dodo_cache_key_grade"+getAccessTokenBean().getUser_id()+getVersion().getId()),VersionBean.class);
           } catch (Exception e) {}
       }
        return grade;
    }

    public void setGrade(VersionBean grade) {
        this.grade = grade;
        // The node is read again from the cache of this grade.
        nodeBean = null;
        try {
            // The key uses the current version's id, so each version keeps its own grade.
            mCache.put("dodo_cache_key_grade"+getAccessTokenBean().getUser_id()+getVersion().getId(),new Gson().toJson(grade));
        }catch (Exception e){
        }
    }

    public ResourceNodeBean getNodeBean() {
        // Like the grade, the node is re-read only when nothing usable is held, and its key
        // depends on the current grade's id.
        if(nodeBean==null||nodeBean.getId()==null) {
            try {
                nodeBean = new Gson().fromJson(mCache.getAsString("dodo_cache_key_select_code"+getAccessTokenBean().getUser_id()+getGrade().getId()),ResourceNodeBean.class);
            } catch (Exception e) {}
        }
        return nodeBean;
    }

    public void setNodeBean(ResourceNodeBean nodeBean) {
        this.nodeBean = nodeBean;
        try {
            // Call this after setGrade; without a grade, getGrade().getId() throws and nothing is
            // written.
            mCache.put("dodo_cache_key_select_code"+getAccessTokenBean().getUser_id()+getGrade().getId(),new Gson().toJson(nodeBean));
        }catch (Exception e){
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        TinkerManager.setTinkerApplicationLike(this);
        // Crash protection and upgrade retry are enabled before Tinker is installed.
        TinkerManager.initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);
        //installTinker after load multiDex
        TinkerManager.installTinker(this);
        Tinker.with(getApplication());
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    //退出
    public void exitApp(){
        // Writing null through setAccessTokenBean also clears the grade and node held in memory.
        // The ordered broadcast then goes to receivers registered for the exit action taken from
        // the resources.
        accessTokenBean=null;
        setAccessTokenBean(null);
        Intent intent = new Intent();
        intent.setAction(mContext.getResources().getString(R.string.action_exit_app));
        mContext.sendOrderedBroadcast(intent,null);
    }
}
