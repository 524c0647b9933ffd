/*
 * Builds an OkHttp client with fixed timeouts and a Retrofit instance on it once per process, and
 * exposes the ApiService proxy made from them. getInstance uses double-checked locking on the
 * volatile field, so concurrent first calls create a single engine.
 */
package com.dalvolor.course.helper.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the app, on ApiService.BASE_URL, with RxJava 1 calls and Gson bodies.
 */
public class ApiEngine {

    private static volatile ApiEngine sInstance;
    private final ApiService mApiService;

    private ApiEngine() {
        // Connecting may take up to 15 s, and each read or write may wait up to 30 s before the
        // call fails.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The proxy is created once and shared. Calls on it are adapted to RxJava 1 types, and
        // their bodies are parsed by Gson.
        mApiService = retrofit.create(ApiService.class);
    }

    public static ApiEngine getInstance() {
        if (sInstance == null) {
            synchronized (ApiEngine.class) {
                if (sInstance == null) {
                    sInstance = new ApiEngine();
                }
            }
        }
        return sInstance;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
