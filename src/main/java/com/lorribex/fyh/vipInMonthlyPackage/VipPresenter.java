/*
 * Issues requests to the app's API service, parses the JSON replies and hands the results to other
 * components, mostly by posting on the default EventBus under a fixed or caller-supplied tag.
 * Every method first checks MyApp.isNetWorkConnected(). Each one builds a HashMap whose user id,
 * device id and other values are encrypted with Des.encryptDES under DES_KEY; devtype is always
 * the plain string "1". Replies are accepted only when a top-level status equals "ok". Ordering a
 * purchase takes two steps: getAppVipOid creates an order id and then calls getAliPayAppVipOid
 * with it, and getVipchoid later asks about an order id.
 */
package com.lorribex.fyh.vipInMonthlyPackage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.net.BaseObserver;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.net.RxSchedulers;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BooksDYBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BooksTJBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BooksXdChBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.VipBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.YDVipBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipPresenter {
    // DES key shared with the server for request parameter encryption
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    /**
     * Posts the parsed VipBean under "appvip_info_tag", or an empty string under
     * "appvip_info_failure_tag" on transport failure. The static synchronized lock is held only
     * while the call is built and enqueued, because the callback runs after the method returns, so
     * two calls can still have replies in flight together.
     */
    public static synchronized void getAppVipInfo() {
        // When offline the method returns silently, with no event and no toast, so subscribers get
        // neither tag.
        if (MyApp.isNetWorkConnected()) {

            final HashMap<String, String> params = new HashMap<>();
            // An exception from any encryption step is only printed, and the request below is
            // still enqueued with whatever entries were already put.
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
                params.put("appkey", Des.encryptDES("FYHDMB_android_other", DES_KEY));
                params.put("devid", Des.encryptDES(MyApp.devid, DES_KEY));
                params.put("devtype", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The appkey constant here, as in getAppVipbuyitem, differs from the one the other
            // requests send, so keep each endpoint's value as it is.
            HttpClient.getHttpManager().getApiService().getURL_appvip_info(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    boolean result = response.isSuccessful();
                    try {
                        if (result) {
                            // getString throws JSONException when status or data is absent; the
                            // surrounding catch turns that into a printed stack trace and no
                            // event.
                            JSONObject dt = new JSONObject(response.body().toString());
                            String status = dt.getString("status");
                            if (!TextUtils.isEmpty(status) && "ok".equals(status)) {
                                VipBean vipBean = (VipBean) GsonUtils.jsonToBean(dt.getString("data"), VipBean.class);
                                List<YDVipBean> list = vipBean.getYdlist();
                                // Tags each entry by its type string: for example, type "1" gives
                                // typeag 1, while "2", "0" or any other value gives 2. A null type
                                // throws, and the catch then drops the whole post.
                                for (YDVipBean b : list) {
                                    if (b.getType().equals("1")) {
                                        b.setTypeag(1);
                                    } else {
                                        b.setTypeag(2);
                                    }
                                }
                                // The post happens only after every entry is tagged, so
                                // subscribers always see typeag set.
                                EventBus.getDefault().post(vipBean, "appvip_info_tag");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Subscribers of the failure tag receive an empty string as the payload, not
                    // the Throwable.
                    EventBus.getDefault().post("", "appvip_info_failure_tag");
                }
            });

        }
    }


    /**
     * Fetches a BooksTJBean and posts it under "appvip_books_tag". A reply whose status is not
     * "ok" is dropped without any notice.
     */
    public static synchronized void getAppVipXd() {
        if (MyApp.isNetWorkConnected()) {

            final HashMap<String, String> params = new HashMap<>();
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
                params.put("appkey", Des.encryptDES("fyh_android", DES_KEY));
                params.put("devid", Des.encryptDES(MyApp.devid, DES_KEY));
                params.put("devtype", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpClient.getHttpManager().getApiService().getURL_appvip_xd(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    boolean result = response.isSuccessful();
                    if (result) {
                        try {
                            JSONObject dt = new JSONObject(response.body().toString());
                            String status = dt.getString("status");
                            if (!TextUtils.isEmpty(status) && "ok".equals(status)) {
                                BooksTJBean bst = (BooksTJBean) GsonUtils.jsonToBean(dt.getString("data"), BooksTJBean.class);
                                // Subscribers are matched by the tag string as well as the payload
                                // type, so renaming the tag means changing every subscriber too.
                                EventBus.getDefault().post(bst, "appvip_books_tag");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Unlike getAppVipInfo, a transport failure only shows a toast, so subscribers
                    // of "appvip_books_tag" are never told about it.
                    T.showShort(MyApp.getContext(), "获取数据失败！");
                }
            });

        }
    }


    /**
     * Fetches details for one cid and posts a BooksXdChBean under "appvip_books_datails_tag".
     */
    public static synchronized void getAppVipXdch(final String cid) {
        if (MyApp.isNetWorkConnected()) {

            final HashMap<String, String> params = new HashMap<>();
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
                params.put("appkey", Des.encryptDES("fyh_android", DES_KEY));
                params.put("devid", Des.encryptDES(MyApp.devid, DES_KEY));
                // The cid goes through the same DES encryption as the user fields before it is
                // sent.
                params.put("cid", Des.encryptDES(cid, DES_KEY));
                params.put("devtype", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpClient.getHttpManager().getApiService().getURL_appvip_xdch(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    boolean result = response.isSuccessful();
                    if (result) {
                        try {
                            JSONObject dt = new JSONObject(response.body().toString());
                            String status = dt.getString("status");
                            if (!TextUtils.isEmpty(status) && "ok".equals(status)) {
                                BooksXdChBean bczb = (BooksXdChBean) GsonUtils.jsonToBean(dt.getString("data"), BooksXdChBean.class);
                                // The tag's spelling must match the subscriber's exactly.
                                EventBus.getDefault().post(bczb, "appvip_books_datails_tag");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    T.showShort(MyApp.getContext(), "获取数据失败！");
                }
            });

        }
    }


    /**
     * Fetches the item named by buyid and posts a BooksDYBean under "appvip_books_tc_datails_tag".
     */
    public static synchronized void getAppVipbuyitem(final String buyid) {
        if (MyApp.isNetWorkConnected()) {

            final HashMap<String, String> params = new HashMap<>();
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
                params.put("appkey", Des.encryptDES("FYHDMB_android_other", DES_KEY));
                params.put("devid", Des.encryptDES(MyApp.devid, DES_KEY));
                params.put("buyid", Des.encryptDES(buyid, DES_KEY));
                params.put("devtype", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpClient.getHttpManager().getApiService().getURL_appvip_buyitem(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    boolean result = response.isSuccessful();
                    if (result) {
                        try {
                            JSONObject dt = new JSONObject(response.body().toString());
                            String status = dt.getString("status");
                            if (!TextUtils.isEmpty(status) && "ok".equals(status)) {
                                BooksDYBean bdy = (BooksDYBean) GsonUtils.jsonToBean(dt.getString("data"), BooksDYBean.class);
                                // Only a successful HTTP reply with status "ok" reaches this post;
                                // every other outcome except a transport failure ends silently.
                                EventBus.getDefault().post(bdy, "appvip_books_tc_datails_tag");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    T.showShort(MyApp.getContext(), "获取数据失败！");
                }
            });

        }
    }


    /**
     * Opens an order for buyid and, once an oid comes back, passes it together with isBy and tag
     * to getAliPayAppVipOid. The request is built inside the try block, so an encryption exception
     * skips the call entirely, unlike the enqueue-based methods.
     */
    public static synchronized void getAppVipOid(final Context context, final String buyid, final boolean isBy,final String tag) {
        if (MyApp.isNetWorkConnected()) {
            final HashMap<String, String> params = new HashMap<>();
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
                params.put("appkey", Des.encryptDES("fyh_android", DES_KEY));
                params.put("devid", Des.encryptDES(MyApp.devid, DES_KEY));
                params.put("buyid", Des.encryptDES(buyid, DES_KEY));

                params.put("devtype", "1");

                // RxSchedulers.applyIoSchedulers and BaseObserver decide the threads and deliver
                // the parsed string to onSuccess or the error to onFail.
                HttpClient.getHttpManager().getApiService().getVipoid(params)
                        .compose(RxSchedulers.<String>applyIoSchedulers())
                        .subscribe(new BaseObserver<String>() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject obj = new JSONObject(s);
                                    // Two status fields must both equal "ok", the outer one and
                                    // the one inside data; any other value shows the same
                                    // order-error toast.
                                    if (obj.getString("status").equals("ok")) {
                                        JSONObject dataJSON = obj.getJSONObject("data");
                                        if (dataJSON.getString("status").equals("ok")) {
                                            String oid = dataJSON.getString("oid");
                                            // The oid is stored before the emptiness check, so an
                                            // empty oid still overwrites the previously saved
                                            // value.
                                            SpUtils.setString(context, "appvip_books_datails_tc_baoyue_oldid_tag", oid);
                                            if (!TextUtils.isEmpty(oid)) {
                                                Log.i("viplog", "onSucess: oid=" + oid);
                                                // Chains straight into the payment request; nothing
                                                // else calls that method from this class, so the
                                                // order id is never cached in memory.
                                                getAliPayAppVipOid(oid, isBy,tag);
                                            } else {
                                                T.showShort(MyApp.getContext(), "创建订单出错请重试");
                                            }
                                        } else {
                                            T.showShort(MyApp.getContext(), "创建订单出错请重试");
                                        }
                                    } else {
                                        T.showShort(MyApp.getContext(), "创建订单出错请重试");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                T.showShort(MyApp.getContext(), "创建订单出错请重试");
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline, both order steps show a toast rather than returning silently as the query
            // methods do.
            T.showShort(MyApp.getContext(), "网络异常，请稍后再试");
        }
    }

    /**
     * Requests payment details for oid. With isBy true it launches an activity from the returned
     * intent URI; otherwise it posts the returned content string under the caller's tag.
     */
    public static synchronized void getAliPayAppVipOid(String oid, final boolean isBy,final String tag) {
        if (MyApp.isNetWorkConnected()) {
            final HashMap<String, String> params = new HashMap<>();
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
                params.put("appkey", Des.encryptDES("fyh_android", DES_KEY));
                params.put("devid", Des.encryptDES(MyApp.devid, DES_KEY));
                params.put("oid", Des.encryptDES(oid, DES_KEY));
                // is_client is "1" or "0" depending on ContextUtils.checkPackage for that package
                // name, and it is encrypted like the other fields.
                params.put("is_client", Des.encryptDES((ContextUtils.checkPackage("com.eg.android.AlipayGphone") ? "1" : "0"), DES_KEY));
                params.put("devtype", "1");

                HttpClient.getHttpManager().getApiService().getAlipayVipoid(params)
                        .compose(RxSchedulers.<String>applyIoSchedulers())
                        .subscribe(new BaseObserver<String>() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    // isBy selects how the reply is read: the launch branch
                                    // expects a boolean success field, and the other branch
                                    // expects status "ok".
                                    if (isBy) {
                                        try {
                                            JSONObject obj = new JSONObject(s);
                                            if (obj.getBoolean("success")) {
                                                JSONObject dataobj = obj.getJSONObject("data");
                                                // data.param is parsed as an intent: URI, so it can
                                                // carry an action, data and extras.
                                                Intent intent = Intent.parseUri(dataobj.getString("param"), Intent.URI_INTENT_SCHEME);
                                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // Clearing the component and selector makes the
                                                // started activity be resolved from the intent's
                                                // action, data and categories rather than a class
                                                // named in the URI.
                                                intent.setComponent(null);
                                                intent.setSelector(null);
                                                // FLAG_ACTIVITY_NEW_TASK is needed because the
                                                // activity is started from the application context,
                                                // not from an Activity.
                                                MyApp.getContext().startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            T.showShort(MyApp.getContext(), "支付异常，请重试");
                                            // On any failure in this branch,
                                            // "appvip_books_datails_tc_baoyue_tag" is reset to an
                                            // empty string, which is a different key from the oid
                                            // key written in getAppVipOid.
                                            SpUtils.setString(MyApp.getContext(), "appvip_books_datails_tc_baoyue_tag", "");
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // If the top-level status is not "ok", nothing is posted
                                        // and no toast is shown.
                                        JSONObject dt = new JSONObject(s);
                                        if (dt.getString("status").equals("ok")) {
                                            JSONObject dataInfo = dt.getJSONObject("data");
                                            // Only a data status of exactly "T" forwards the
                                            // content; any other value, including "ok", shows the
                                            // order-error toast.
                                            if (dataInfo.getString("status").equals("T")) {
                                                EventBus.getDefault().post(dataInfo.getString("content"), tag);
                                            } else {
                                                T.showShort(MyApp.getContext(), "订单异常，请重试");
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // A transport failure here is only logged, so the user sees no
                                // message after the order was created.
                                Log.i("viplog", "onSucess: Throwable=" + e.getMessage());
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(MyApp.getContext(), "网络异常，请稍后再试");
        }

    }


    /**
     * Queries the state of oid and posts data.status as a String under the caller's tag. The raw
     * value is passed through, so subscribers must interpret it themselves.
     */
    public static synchronized void getVipchoid(final String oid, final String tag) {
        if (MyApp.isNetWorkConnected()) {
            final HashMap<String, String> params = new HashMap<>();
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
                params.put("appkey", Des.encryptDES("fyh_android", DES_KEY));
                params.put("devid", Des.encryptDES(MyApp.devid, DES_KEY));
                params.put("oid", Des.encryptDES(oid, DES_KEY));
                params.put("devtype", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getURL_uvip_choid(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    boolean result = response.isSuccessful();
                    if (result) {
                        try {
                            JSONObject dt = new JSONObject(response.body().toString());
                            String status = dt.getString("status");
                            if (!TextUtils.isEmpty(status) && "ok".equals(status)) {
                                JSONObject dataJSON = dt.getJSONObject("data");
                                String tsg = dataJSON.getString("status");
                                // The value is posted even when it is empty, provided the outer
                                // status was "ok".
                                EventBus.getDefault().post(tsg, tag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On failure the caller's tag receives no event, only a toast.
                    T.showShort(MyApp.getContext(), "获取数据失败！");
                }
            });
        }
    }
}
