/*
 * Wraps the check-in and app-share endpoints, and reports results through EventBus tags, toasts
 * and the MyApp.qiandao and MyApp.yiqiandao fields rather than return values. getJifenParams
 * builds the same four parameters for all three calls, and OkData reduces an answer to its "data"
 * object when the status is ok. A check-in always re-queries the check-in info afterwards, so
 * subscribers on "IntegralCentre_TAG" see the server's current state.
 */
package com.lorribex.fyh.personal.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.personalbean.ApkShareBean;
import com.lorribex.fyh.bean.personalbean.IntegralCentreBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.T;

import java.util.HashMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 签到积分：查询今日签到信息（apijifen/info）、签到领锋阅币（apijifen/jfget）；分享应用的内容（apknewlog/share）。
 * MyApp.qiandao 记今日是否已签到（"1" 已签到，"0" 未签到，"" 还不知道）；
 * MyApp.yiqiandao 记本次登录后是否已经点过签到（"1" 签到成功，"0" 没成功，"" 还没点过，登录时清空）
 */
public class SharePresenter {

    /**
     * Each call gets a new map. Every caller builds it inside its try, so an encryption failure
     * here means no request is sent at all.
     */
    private static HashMap<String, String> getJifenParams() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
        params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
        params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
        params.put("devtype", "1");
        return params;
    }

    /**
     * 查询今日签到信息：成功时按 data.status 更新 MyApp.qiandao，把 IntegralCentreBean 发到 tag。
     * 没有网络、没有用户 id 或请求失败时什么也不发
     */
    public static void getPostApijifenInfo(Activity activity, final String tag) {
        // A blank uid also skips the request, leaving MyApp.qiandao unchanged.
        if (!MyApp.isNetWorkConnected() || TextUtils.isEmpty(MyApp.user.uid)) {
            return;
        }
        try {
            HttpClient.getHttpManager().getApiService().getURL_apijifen_info(getJifenParams()).enqueue(new OkData() {
                @Override
                void data(JSONObject data) {
                    IntegralCentreBean bean = GsonUtils.jsonToBean(data.toString(), IntegralCentreBean.class);
                    // Any status other than 1 counts as not checked in; for example, 0 and 2 both
                    // give "0". If the mapping yields null, the exception ends in OkData's catch
                    // and nothing is posted.
                    MyApp.qiandao = bean.getStatus() == 1 ? "1" : "0";
                    EventBus.getDefault().post(bean, tag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到领锋阅币：提示服务器给的 data.msg（没有时用默认的提示），记下 MyApp.yiqiandao；
     * 签到成功后 MyApp.qiandao 为 "1"，并重新查询签到信息（发到 "IntegralCentre_TAG"）
     */
    public static void getApijifenJfget(final Activity activity) {
        if (!MyApp.isNetWorkConnected()) {
            T.showShort(activity, "网络异常，请检查网络！");
            return;
        }
        try {
            HttpClient.getHttpManager().getApiService().getURL_apijifen_jfget(getJifenParams()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Starts from the default failure text, which is replaced only by the server's
                    // message or the success text.
                    String msg = "签到失败，请稍后再试！";
                    try {
                        // Reading with opt* means a missing data or msg does not throw. A null or
                        // non-JSON body does throw, and the catch then sets yiqiandao to "0" and
                        // keeps the default message.
                        JSONObject object = new JSONObject(response.body());
                        JSONObject data = object.optJSONObject("data");
                        String dataMsg = data == null ? "" : data.optString("msg", "");
                        // On ok, the user sees data.msg if it is present, otherwise the success
                        // text. On any other status, a non-empty data.msg replaces the default.
                        // This method sets qiandao only on success, so a failed attempt leaves the
                        // old value until the re-query.
                        if ("ok".equals(object.optString("status"))) {
                            MyApp.qiandao = "1";
                            MyApp.yiqiandao = "1";
                            msg = dataMsg.isEmpty() ? "签到成功！" : dataMsg;
                        } else {
                            MyApp.yiqiandao = "0";
                            if (!dataMsg.isEmpty()) {
                                msg = dataMsg;
                            }
                        }
                    } catch (Exception e) {
                        MyApp.yiqiandao = "0";
                        e.printStackTrace();
                    }
                    T.showShort(activity, msg);
                    // The re-query runs whatever the outcome, including after a failed check-in.
                    getPostApijifenInfo(activity, "IntegralCentre_TAG");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On a network failure, yiqiandao is left untouched and no re-query is made.
                    T.showShort(activity, "签到失败，请稍后再试！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享应用的内容：成功时把 ApkShareBean 发到 "uesr_apk_share_tag"，没有网络或请求失败时什么也不发
     */
    public static void geTWShare() {
        // When offline, nothing is posted to "uesr_apk_share_tag".
        if (!MyApp.isNetWorkConnected()) {
            return;
        }
        try {
            HttpClient.getHttpManager().getApiService().getURL_apkLog_share(getJifenParams()).enqueue(new OkData() {
                @Override
                void data(JSONObject data) {
                    EventBus.getDefault().post(GsonUtils.jsonToBean(data.toString(), ApkShareBean.class), "uesr_apk_share_tag");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应答的 status 为 ok 时把 data 交给 data()；其他应答、解析出错或请求失败时什么也不做
     */
    private abstract static class OkData implements Callback<String> {
        /**
         * data() may throw, and onResponse catches anything from parsing, the status check or the
         * subclass, and only logs it.
         */
        abstract void data(JSONObject data) throws Exception;

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            try {
                JSONObject object = new JSONObject(response.body());
                // getString throws when "status" is missing, and that case also ends in the catch.
                if ("ok".equals(object.getString("status"))) {
                    data(object.getJSONObject("data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
        }
    }
}
