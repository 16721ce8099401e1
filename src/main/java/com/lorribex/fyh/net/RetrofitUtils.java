/*
 * Encrypts request strings and MyApp.devid with DES under a fixed key, and supplies a mapper that
 * unwraps HttpResponse data for the observables in HttpCacheClient.
 */
package com.lorribex.fyh.net;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.runbao.des.Des;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class RetrofitUtils {
    //数据加密
    public static String encryptDES(String str) throws Exception {
        return Des.encryptDES(str, "YOUR_DES_KEY");
    }

    //唯一标识加密
    public static String getDevid() throws Exception {
        return Des.encryptDES(MyApp.devid, "YOUR_DES_KEY");
    }

    public static class HttpResponseFunc<T> implements Function<HttpResponse<T>, T> {
        @Override
        public T apply(@NonNull HttpResponse<T> httpResponse) throws Exception {
            // Any status other than "ok" throws, so the observable ends in onError instead of
            // emitting data. A null status also throws here.
            if (!httpResponse.getStatus().equals("ok")) {
                throw new RuntimeException("解析失败");
            }
            return httpResponse.getData();
        }
    }


}
