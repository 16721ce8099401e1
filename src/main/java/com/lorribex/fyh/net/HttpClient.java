/*
 * Builds one Retrofit instance on first use and hands out the ApiService it creates, reached
 * through getHttpManager().getApiService(). The converters and the call adapter decide how each
 * ApiService return type is read. The callback executor moves enqueued Call callbacks onto the
 * main thread.
 */
package com.lorribex.fyh.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 单例，基地址 Api.IP。
 * String 结果走 scalars（须排在 Gson 前），HttpResponse 与 Bean 走 Gson，Observable 走 RxJava2。
 * Call 的回调在主线程。
 */
public class HttpClient {
    private static HttpClient mHttpClient;
    private final ApiService mApiService;

    private HttpClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Api.IP)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
        mApiService = retrofit.create(ApiService.class);
    }

    /**
     * synchronized stops two threads that arrive together on first use from each building a
     * Retrofit.
     */
    public static synchronized HttpClient getHttpManager() {
        if (mHttpClient == null) {
            mHttpClient = new HttpClient();
        }
        return mHttpClient;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
