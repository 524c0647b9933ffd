/*
 * Shows a list of recommended apps fetched with a POST form request. Tapping an item launches the
 * installed app, or asks the host to download its APK, or asks the host to open it as a web page.
 * onViewCreated builds the HTTP client, then the adapter (which first renders any response cached
 * in preferences), then sends the request. The response reaches showContent on the UI thread,
 * which parses it, caches the raw text and refills the list that the adapter shares with this
 * fragment. Download and web taps do nothing unless the host has registered a CallBack through
 * setmCallBack.
 */
package com.dalvolor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.config.AppConfig;
import com.dalvolor.course.helper.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.multistateview.MultiStateView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AppListFragment extends Fragment {

    /**
     * Switches the screen between LOADING, CONTENT, EMPTY, ERROR and NETWORK_ERROR views around
     * the list.
     */
    MultiStateView mMultiStateView;
    private ListView mListView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and then only needs
     * notifyDataSetChanged. It stays null until initAdapter runs in onViewCreated.
     */
    private ArrayList<AppBean> mDataList;
    private AppListAdapter mAdapter;
    private OkHttpClient client;
    /**
     * Prefix joined to an item's relative app_url to form the full APK download address; the
     * adapter receives it too.
     */
    public static final String DODOAPP_APK_URL = AppConfig.BASE_URL + "files/apk/";
    private static String APP_URL = AppConfig.BASE_URL + "v1/mobile/getapprecommend";
    /**
     * Stays null until the host calls setmCallBack; while null, download and web-app taps are
     * ignored.
     */
    private CallBack mCallBack;

    /**
     * Implemented by the host: downloadAPk receives a full APK URL, and openWebApp receives the
     * item's URL plus its app name as the title.
     */
    public interface CallBack {
        void downloadAPk(String url);

        void openWebApp(String url, String title);
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public AppListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_list, container, false);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        mListView = (ListView) view.findViewById(R.id.lv_app);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An app_url containing ".apk" marks a native app and anything else a web app. For
                // example, an item with app_url "x.apk" is launched if its package is installed;
                // otherwise the host is asked to download DODOAPP_APK_URL + "x.apk".
                if (mDataList.get(position).getApp_url().contains(".apk")) {
                    if (isAvilible(getActivity(), mDataList.get(position).getApp_package())) {
                        Intent LaunchIntent = null;
                        try {
                            // Any exception from looking up or starting the launch intent is
                            // swallowed, so a failed launch leaves the screen unchanged.
                            LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(mDataList.get(position).getApp_package());
                            startActivity(LaunchIntent);
                        } catch (Exception e) {
                        }
                    } else {
                        if (mCallBack != null) mCallBack.downloadAPk(DODOAPP_APK_URL+mDataList.get(position).getApp_url());
                    }
                } else {
                    if (mCallBack != null) mCallBack.openWebApp(mDataList.get(position).getApp_url(),mDataList.get(position).getApp_name());
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: getAppList needs the client to enqueue the request, and it needs
        // mDataList and the adapter to check the list size and show results.
        initOkHttp();
        initAdapter();
        getAppList();
    }

    /**
     * ListView适配器
     */
    private void initAdapter(){
        mDataList = new ArrayList<>();
        mAdapter = new AppListAdapter(getActivity(), mDataList, DODOAPP_APK_URL);
        mListView.setAdapter(mAdapter);
        // A non-empty response saved by an earlier successful load is rendered at once, so the
        // list has content before the network answers; the fresh response later replaces it.
        String res = PreferenceUtils.getPrefString(getActivity(), "app_cache_key", null);
        if(res!=null&&res.length()>0){
            showContent(res);
        }
    }

    private void initOkHttp() {
        // Both timeouts are 10 seconds; a timeout is reported through onFailure like any other I/O
        // error.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    private void getAppList() {
        // The loading view appears only while nothing, cached data included, is on screen; with
        // cached items the refresh runs without a spinner.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
        RequestBody requestBodyPost = new FormBody.Builder()
                .add("is_recommend", "1")
                .add("app_type", "2")
                .add("app_role", "2")
                .build();
        final Request requestPost = new Request.Builder()
                .url(APP_URL)
                .post(requestBodyPost)
                .build();
        // enqueue runs the call on OkHttp's background thread, so both callbacks post their view
        // work back with runOnUiThread.
        client.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The user may have left the screen before the request failed.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failures are shown only when the list is empty; if cached items are on
                        // screen, the old list simply stays.
                        int size = mDataList.size();
                        try {
                            if (size == 0) {
                                // If a network is available, the ERROR view is shown and tapping
                                // it retries getAppList; with no network, the NETWORK_ERROR view
                                // is shown and has no retry listener.
                                if(isNetworkAvailable(getActivity())){
                                    mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                                    TextView textView =(TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_empty);
                                    // Passing all nulls removes every drawable around the message
                                    // text.
                                    textView.setCompoundDrawables(null,null,null,null);
                                    mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getAppList();
                                        }
                                    });
                                }else{
                                    mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
                                    TextView textView =(TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error);
                                    textView.setCompoundDrawables(null,null,null,null);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here, off the UI thread. The status code is not
                // inspected, so any text returned goes to showContent.
                String result = response.body() == null ? null : response.body().string();
                try {
                    final String s = result;
                    // If the fragment has been detached, getActivity() is null; the exception is
                    // caught and the response is dropped.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showContent(s);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Null or unparsable text changes nothing. A parsed response with at least one item switches
     * to CONTENT, saves res as the new cache and replaces the list. A response whose data is null
     * or empty shows EMPTY and leaves both the cache and the list untouched.
     */
    public void showContent(String res){
        if(res!=null){
            BaseBean<List<AppBean>> ret;
            try {
                ret = new Gson().fromJson(res, new TypeToken<BaseBean<List<AppBean>>>() {
                }.getType());
            }catch (Exception e){
                return;
            }
            if (ret != null && ret.getData() != null && ret.getData().size() > 0) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                // Only responses that have items are cached, so an empty result never overwrites
                // the last good list.
                PreferenceUtils.setPrefString(getActivity(), "app_cache_key", res);
                mDataList.clear();
                mDataList.addAll(ret.getData());
                mAdapter.notifyDataSetChanged();
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                TextView textView =(TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty);
                textView.setCompoundDrawables(null,null,null,null);
            }
        }
    }

    /**
     * Collects the name of every installed package and tests membership, scanning the whole list
     * on every tap of an APK item.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * Returns true when an active network is connected or connecting; the result only chooses
     * which error view a failed load shows.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
