/*
 * Fetches the customer-service contact data and caches it in two places: the static
 * MyApp.keFuDataBean for the running process, and SpUtils storage under "uesr_fk_tag" so it
 * outlasts a restart. The call returns nothing and posts no event, so callers read whichever cache
 * they need afterwards.
 */
package com.lorribex.fyh.personal.presenter;

import android.content.Context;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.personalbean.KeFuDataBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 客服信息：版本、客服电话/QQ/邮箱/微信、工作时间、版权合作联系方式
 */
public class KeFuPresenter {

    /**
     * 取客服信息（tuwen/apknewlog/aboutus）：存入 MyApp.keFuDataBean，并存到 SpUtils "uesr_fk_tag"，
     * 反馈页和兑换页从那里读客服联系方式
     */
    public static synchronized void getKFData(final Context context) {
        // With no connection the method returns before building parameters, so both caches keep
        // their previous values.
        if (!MyApp.isNetWorkConnected()) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // If any encryption throws, the catch only logs it, and the request still goes out
            // with whatever entries were put before the failure.
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getURLTuwenAboutus(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx answer, a null body, a status other than "ok" or a body that fails to
                // parse all leave the caches untouched. Only a parsed, non-null bean replaces both
                // caches.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        if (obj.getString("status").equals("ok")) {
                            KeFuDataBean keFuDataBean = GsonUtils.jsonToBean(obj.getString("data"), KeFuDataBean.class);
                            if (keFuDataBean != null) {
                                MyApp.keFuDataBean = keFuDataBean;
                                SpUtils.setObject(context, keFuDataBean, "uesr_fk_tag");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure is ignored, the same as a bad answer: nothing is cached and
            // nothing is shown.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
