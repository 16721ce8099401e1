/*
 * Sends purchase requests and reports the outcome only through EventBus, so callers learn the
 * result by subscribing to the posted tags, not from a return value. Two static overloads build
 * the same encrypted parameter set from a BuyBookInfo or a PdfInfo; they differ in where bid comes
 * from and in which events they post. Both treat status "ok" and "hadBuy" alike as success. The
 * class-level synchronized lock covers only building and enqueuing the call; the responses arrive
 * later in the callback, outside that lock.
 */
package com.lorribex.fyh.bookstore.presenter;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.BuyBookInfo;
import com.lorribex.fyh.bean.PdfInfo;
import com.lorribex.fyh.event.BuyEvent;
import com.lorribex.fyh.net.CusCallBack;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class BuyBookPresenter {
    /**
     * Purchase path for a BuyBookInfo: success posts true under "updateState" plus a BuyEvent
     * carrying the response's fengb, buyfb and freefb. A rejected status posts false, an empty
     * BuyEvent and an "updateSjBooklist" event.
     */
    public synchronized static void buyBook(BuyBookInfo info) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("devtype", "1");
            params.put("bid", Des.encryptDES(info.getBid(), "20130908"));
            params.put("qkid", Des.encryptDES(info.getQkid(), "20130908"));
            params.put("bookno", Des.encryptDES(info.getBookno(), "20130908"));
            params.put("ma", Des.encryptDES(info.getMa(), "20130908"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().buyBook(params).enqueue(new CusCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    // hadBuy counts as success, so an item already bought still reports true, with
                    // the fengb values from the response.
                    if (status.equals("ok") || status.equals("hadBuy")) {
                        EventBus.getDefault().post(true, "updateState");
                        // If fengb, buyfb or freefb is missing, getString throws after
                        // "updateState" true was already posted, so subscribers get that event but
                        // no BuyEvent.
                        EventBus.getDefault().post(new BuyEvent(true,
                                jsonObject.getString("fengb"),
                                jsonObject.getString("buyfb"),
                                jsonObject.getString("freefb")));
                    } else {
                        // Any other status posts three events in this order: false under
                        // "updateState", a BuyEvent with false and empty strings, then an empty
                        // string under "updateSjBooklist".
                        EventBus.getDefault().post(false, "updateState");
                        EventBus.getDefault().post(new BuyEvent(false, "", "", ""));
                        EventBus.getDefault().post("", "updateSjBooklist");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // A transport error posts only false under "updateState"; unlike a rejected
                // status, it sends no BuyEvent and no "updateSjBooklist" event.
                EventBus.getDefault().post(false, "updateState");
            }
        });
    }

    /**
     * Variant for a PdfInfo: bid comes from getBuybid, and the only outcome is one boolean posted
     * under "readDingYueSucceed": true for "ok" or "hadBuy", false for any other status or an
     * error.
     */
    public synchronized static void buyBook(PdfInfo info) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("devtype", "1");
            params.put("bid", Des.encryptDES(info.getBuybid(), "20130908"));
            params.put("qkid", Des.encryptDES(info.getQkid(), "20130908"));
            params.put("bookno", Des.encryptDES(info.getBookno(), "20130908"));
            params.put("ma", Des.encryptDES(info.getMa(), "20130908"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().buyBook(params).enqueue(new CusCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // A body that is not JSON, or lacks status, posts no event at all; the
                    // exception is only logged.
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("ok") || status.equals("hadBuy")) {
                        EventBus.getDefault().post(true, "readDingYueSucceed");
                    } else
                        EventBus.getDefault().post(false, "readDingYueSucceed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                EventBus.getDefault().post(false, "readDingYueSucceed");
            }
        });
    }
}
