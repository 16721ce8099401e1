/*
 * Sends the VIP requests to the API service, using the same offline check, encrypted parameter map
 * and JSON "status" envelope as the user requests. The two list queries just post their parsed
 * beans under EventBus tags. A purchase starts with getURLFyhvipGetoid, which creates an order.
 * getGetoidData then stores the order id and derives the check value "ma" from the returned key
 * and the uid. It either pays directly through getOidbuy or fills a BuyVipInfo and sends it
 * through buyVip. getKey formats "ma" to five decimals and is also used by UserInfoPresenter.
 */
package com.lorribex.fyh.personal.presenter;

import android.content.Context;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.BuyVipInfo;
import com.lorribex.fyh.bean.personalbean.VipDetailsListBean;
import com.lorribex.fyh.bean.personalbean.vipZaZhiDetalisBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vip接口
 *
 */

public class VipPresenter {
    /**
     * Requests the VIP list for the current uid. The parsed VipDetailsListBean is posted under
     * "uesr_vip_detals_tag", and nothing is posted on failure.
     */
    public static synchronized void getURLFyhvipList() {
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("devtype", "1");
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getURL_fyhvip_list(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                VipDetailsListBean vipDetailsListBean = GsonUtils.
                                        jsonToBean(obj.getString("data"), VipDetailsListBean.class);
                                EventBus.getDefault().post(vipDetailsListBean, "uesr_vip_detals_tag");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }

    }

    /**
     * 获取杂志会员信息列表*/
    public static synchronized void getURLFyhvipQklist(String vipid) {
        // Requests the magazine VIP list for vipid. The parsed bean is posted under
        // "uesr_vip_zazhi_detals_tag".
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("vipid", Des.encryptDES(vipid, "20130908"));
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("devtype", "1");
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getURL_fyhvip_qklist(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                vipZaZhiDetalisBean vipZaZhiDetalisBean1 = GsonUtils.
                                        jsonToBean(obj.getString("data"), vipZaZhiDetalisBean.class);
                                EventBus.getDefault().post(vipZaZhiDetalisBean1, "uesr_vip_zazhi_detals_tag");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * vip获取转账订单*/
    public static synchronized void getURLFyhvipGetoid(final Context context, String channelId,
                                                       String priceId, final String buytype
            , final BuyVipInfo buyVipInfo) {
        // First step of a purchase, which creates an order. context, buytype and buyVipInfo are
        // final so the callback can pass them on to getGetoidData.
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("devtype", "1");
                params.put("channel_id", Des.encryptDES(channelId, "20130908"));
                params.put("price_id", Des.encryptDES(priceId, "20130908"));
                params.put("buytype", Des.encryptDES(buytype, "20130908"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getURLFyhvipGetoid(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                // Only the inner "data" object is passed on, and only when the
                                // envelope status is "ok".
                                getGetoidData(obj.getJSONObject("data"), context, buytype,buyVipInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * vip购买请求*/
    public static synchronized void getOidbuy(final Context context, String oid, String ma) {
        // Pays for order oid with the check value ma. The inner "status" string is posted under
        // "vipbuyOk" whatever its value.
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("devtype", "1");
                params.put("oid", Des.encryptDES(oid, "20130908"));
                params.put("ma", Des.encryptDES(ma, "20130908"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getURLfyhvipbuy(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                String status = obj.getJSONObject("data").getString("status");
                                EventBus.getDefault().post(status,"vipbuyOk");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Acts on the order's inner status. Any status other than "ok", "error" or "nojf" is ignored
     * without a message.
     */
    private static synchronized void getGetoidData(JSONObject o, Context context, String buytype, BuyVipInfo buyVipInfo) {
        try {
            switch (o.getString("status")) {
                case "ok":
                    // The order id is saved under "uesr_vip_getoid_tag" before the payment step
                    // starts.
                    SpUtils.setString(context, "uesr_vip_getoid_tag", o.getString("oid"));
                    long strKey = o.getLong("key");
                    // Only JSONException is caught in this method, so a uid that does not parse as
                    // long makes Long.valueOf throw out of it.
                    long uid = Long.valueOf(MyApp.user.uid);
                    // Uses the same formula as UserInfoPresenter.getKey. For example key 1 and uid
                    // 0 give sin(cot 1) ≈ 0.59887, formatted as "0.59887".
                    float ma = (float) Math.abs(Math.sin(Math.cos(strKey - uid) / Math.sin(strKey + uid)));
                    // buytype "2" pays immediately through getOidbuy. Any other value fills
                    // buyVipInfo, which must then be non-null, and sends it through buyVip.
                    if (buytype.equals("2")) {
                        getOidbuy(context, o.getString("oid"), VipPresenter.getKey(ma));
                    } else {
                        buyVipInfo.setOid(o.getString("oid"));
                        buyVipInfo.setMa(VipPresenter.getKey(ma));
                        buyVip(buyVipInfo);
                    }
                    break;
                case "error":
                    T.showShort(context, "创建订单出错请重试");
                    break;
                case "nojf":
                    T.showShort(context, "表示锋阅币不够兑换该频道");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 传售Vip转账信息*/
    public static synchronized void buyVip(BuyVipInfo buyVipInfo) {
        // Sends the order and payment details. Unlike the other requests it does not check the
        // network first. The subject goes in plain text and everything else is encrypted.
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            params.put("appdzid", Des.encryptDES(MyApp.mAppData.getAppid(), "20130908"));
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("channel_id", Des.encryptDES(buyVipInfo.getChannel_id(), "20130908"));
            params.put("price", Des.encryptDES(buyVipInfo.getPrice(), "20130908"));
            params.put("days", Des.encryptDES(buyVipInfo.getDays(), "20130908"));
            params.put("oid", Des.encryptDES(buyVipInfo.getOid(), "20130908"));
            params.put("ma", Des.encryptDES(buyVipInfo.getMa(), "20130908"));
            params.put("subject", buyVipInfo.getSubject());
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().buyVip(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body goes to MyAccountPresenter.parseXml_PayInfo without an isSuccessful
                // check. Its result is posted under "getVipZfInfo".
                Logger.i("chinfo", response.body());
                String info = MyAccountPresenter.parseXml_PayInfo(response.body());
                EventBus.getDefault().post(info, "getVipZfInfo");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * key_ma保留五位小数*/
    public static String getKey(float key) {
        // Rounds to five decimals, for example 0.598873f to "0.59887", and NaN gives "NaN".
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%.5f", key);
    }
}
