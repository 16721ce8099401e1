/*
 * Adapts a Retrofit Callback to two text callbacks. The reply is parsed as JSON, and its status
 * decides between onSuccess with the data string and onError with a fixed message.
 */
package com.lorribex.fyh.net;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description (描述) 对于retrofit返回数据回调的简单封装
 * 使用时需要继承该类，然后重写2个方法：
 * onSuccess(Sting data)和onError(String msg)
 */
public abstract class CusCallBack<T> implements Callback<T> {
    /**
     * 服务器异常提示信息
     */
    public static final String ERROR_SERVER = "服务器异常，请稍后再试";

    /**
     * 参数错误提示信息
     */
    public static final String ERROR_PARAMS = "参数错误,请稍后再试";

    /**
     * 接口请求成功的回调
     *
     * @param data 返回信息中成功时传递的data值
     */
    public abstract void onSuccess(String data);

    /**
     * 封装通用的错误信息
     *
     * @param msg 接口请求失败时的错误信息
     */
    public abstract void onError(String msg);


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only HTTP 200 counts as a reply; any other code, including another 2xx, takes the error
        // branch.
        if (response.raw().code() == 200) {
            try {
                // Relies on the body's toString being JSON text, as it is when T is String.
                JSONObject object = new JSONObject(response.body().toString());
                String result = object.getString("status");
                // A status other than ok or faild triggers neither callback, while a missing
                // status or data field lands in the catch.
                if (result.equals("ok")) {
                    onSuccess(object.getString("data"));
                } else if (result.equals("faild")) {
                    onError(ERROR_PARAMS);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onError(ERROR_SERVER);
            }
        } else {
            onError(ERROR_SERVER);
            onError("response error,detail = " + response.raw().toString());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Network and conversion failures both report the same generic server message.
        onError(ERROR_SERVER);
    }
}
