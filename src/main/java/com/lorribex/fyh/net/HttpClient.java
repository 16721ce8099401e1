package com.lorribex.fyh.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 单例，基地址 Api.IP。
 * String 结果走 scalars（须排在 Gson 前），HttpResponse 与 Bean 走 Gson，Observable 走 RxJava2。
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
                .build();
        mApiService = retrofit.create(ApiService.class);
    }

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
