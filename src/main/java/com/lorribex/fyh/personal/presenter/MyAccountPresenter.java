/*
 * Handles the account's money calls: balance and price tiers, paged top-up history, creating a
 * top-up order, plus cartoon VIP status, help-center content and crediting cartoon top-ups. Only
 * getURLFyhchList reports to the attached view; the static methods answer through EventBus tags,
 * toasts or MyApp fields. A top-up is a three-step chain: getFyhchGetOid gets an order id and key,
 * getGetoidData derives ma, and chongZhi fetches the pay string and posts it on "getZfinfo". The
 * balance is also a chain, getAccountBalance to getChongZhiPrice to getMoney, so price tiers are
 * stored before the balance event fires. Every request starts from getBaseParams.
 */
package com.lorribex.fyh.personal.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.ChongZhiInfo;
import com.lorribex.fyh.bean.personalbean.HelpCenterBean;
import com.lorribex.fyh.bean.personalbean.MoneyBean;
import com.lorribex.fyh.bean.personalbean.MyAccountChongZhiBean;
import com.lorribex.fyh.bean.personalbean.MyAccountJiLuBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.net.CusCallBack;
import com.lorribex.fyh.personal.imp.ChongZhiDataListBaseView;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账户：余额、充值与支付
 */
public class MyAccountPresenter extends BasePresenter<ChongZhiDataListBaseView> {

    /**
     * Keeps the view for getURLFyhchList; the static methods never touch it.
     */
    public MyAccountPresenter(Context context, ChongZhiDataListBaseView mView) {
        super(context, mView);
    }

    /**
     * 支付宝下单接口（zfbtradenew/*）返回 XML，取其中 payinfo 节点的文本，即交给支付的订单串；没有时返回 null
     */
    public static String parseXml_PayInfo(String xml) {
        // Null input returns null without parsing, and the catch below also turns malformed XML
        // into null, so callers need only an emptiness check.
        if (xml == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Walks parser events until the first start tag named payinfo, and nextText returns
            // that element's text. Only the first match counts; a document without one ends the
            // loop and falls through to null. Example: "<r><payinfo>abc</payinfo></r>" yields
            // "abc".
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "payinfo".equals(parser.getName())) {
                    return parser.nextText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用户、设备等每个请求都带的参数（DES 加密）
     */
    private static HashMap<String, String> getBaseParams() throws Exception {
        // Builds a new map on each call, so a caller can add its own keys without affecting other
        // requests. uid, appkey and devid are encrypted with the same key and devtype goes in
        // plain; an encryption failure is thrown to the caller.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
        params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
        params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
        params.put("devtype", "1");
        return params;
    }

    /**
     * 充值记录（fyhch/list）：id 为 "0" 时取第一页，否则取该 id 之后的一页；flag 为 true 时是加载更多
     */
    public synchronized void getURLFyhchList(Context context, String id, final boolean flag) {
        // The offline path stops both the refresh and the load-more spinners, shows the no-network
        // state and sends no request.
        if (!mView.checkNet()) {
            mView.onRefreshComplete();
            mView.onLoadMoreComplete();
            mView.showNoNet();
            return;
        }
        // If getBaseParams throws, params stays this empty map and the request is still sent.
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params = getBaseParams();
            params.put("id", Des.encryptDES(id, "20130908"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mApiService.getURL_fyhch_list(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The view can be detached before the answer arrives; nothing is updated in that
                // case.
                if (mView == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        if (obj.getString("status").equals("ok")) {
                            JSONObject ob = obj.getJSONObject("data");
                            List<MyAccountJiLuBean.JiLuBean> jiLuBeanList = GsonUtils.jsonToBeanList(ob.getString("list"), MyAccountJiLuBean.JiLuBean.class);
                            // On a refresh (flag false) the page replaces the adapter, and its
                            // size picks the success or the empty state. On load-more the page is
                            // appended and success is shown even when it is empty, so an empty
                            // next page never switches to the empty screen.
                            if (!flag) {
                                if (jiLuBeanList.size() > 0) {
                                    mView.showSuccess();
                                } else {
                                    mView.showEmpty();
                                }
                                mView.setAdapter(jiLuBeanList);
                                mView.onRefreshComplete();
                            } else {
                                mView.loadMore(jiLuBeanList);
                                mView.showSuccess();
                                mView.onLoadMoreComplete();
                            }
                            // Returning here skips the shared failure handling below. Every other
                            // path (non-2xx, a status other than ok, a JSON error) falls through
                            // to it.
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Both spinners are stopped whichever one was running, so the view need not track
                // which request was in flight.
                mView.showFaild();
                mView.onRefreshComplete();
                mView.onLoadMoreComplete();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mView == null) {
                    return;
                }
                mView.showFaild();
                mView.onRefreshComplete();
                mView.onLoadMoreComplete();
            }
        });
    }

    /**
     * 账户余额（fyhch/money）：先取充值档位存好（收到余额的界面即可从缓存读档位），再存入 MyApp.moneyBean 与 MyApp.fengb，
     * 把锋阅币余额发到 "uesr_account_balance_tag"
     */
    public static synchronized void getAccountBalance(Context context) {
        // This only starts the chain; the balance itself arrives later on
        // "uesr_account_balance_tag" from getMoney. When offline, nothing happens and no event is
        // posted.
        if (MyApp.isNetWorkConnected()) {
            getChongZhiPrice(context);
        }
    }

    /**
     * Last step of getAccountBalance, reached only from getChongZhiPrice's callbacks.
     */
    private static void getMoney() {
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params = getBaseParams();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getURL_fyhch_money(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                MoneyBean moneyBean = GsonUtils.jsonToBean(obj.getString("data"), MoneyBean.class);
                                if (moneyBean != null) {
                                    MyApp.moneyBean = moneyBean;
                                    // MyApp.fengb keeps its old value when the server omits fengb,
                                    // but the event is still posted, carrying "" instead of null.
                                    if (moneyBean.getFengb() != null) {
                                        MyApp.fengb = moneyBean.getFengb();
                                    }
                                    EventBus.getDefault().post(moneyBean.getFengb() == null ? "" : moneyBean.getFengb(), "uesr_account_balance_tag");
                                }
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

    //充值档位（fyhch/price），存进 "uesr_cz_price_tag" 给充值界面和充值弹窗用，之后取余额
    private static void getChongZhiPrice(final Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params = getBaseParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getURL_fyhch_price(params).enqueue(new CusCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                MyAccountChongZhiBean bean = GsonUtils.jsonToBean(data, MyAccountChongZhiBean.class);
                if (bean != null) {
                    SpUtils.setObject(context, bean, "uesr_cz_price_tag");
                }
                // getMoney runs only after the tiers are stored, so anything reacting to the
                // balance event finds fresh tiers in SpUtils. A null bean skips the storing but
                // still goes on to the balance.
                getMoney();
            }

            @Override
            public void onError(String message) {
                // An error here still goes on to fetch the balance, so a failed tier request never
                // blocks it; the tiers stored earlier remain.
                getMoney();
            }
        });
    }

    /**
     * 充值第一步：向服务器要充值订单（fyhch/getoid），成功后用返回的 key 算出 ma，再取支付宝订单串
     */
    public static synchronized void getFyhchGetOid(final Context context, final ChongZhiInfo chongZhiInfo) {
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params = getBaseParams();
                // The selected tier's chz_id is the only parameter added to the base set.
                params.put("chz_id", Des.encryptDES(chongZhiInfo.getChz_id(), "20130908"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getURL_fyhch_getoid(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                // Only the nested data object is passed on, and getGetoidData
                                // checks its own status field, so a top-level "ok" with a failing
                                // inner status still ends in the error toast. A body that fails to
                                // parse is only logged, and the user sees no message.
                                getGetoidData(obj.getJSONObject("data"), context, chongZhiInfo);
                            } else {
                                T.showShort(context, "创建订单出错请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    T.showShort(context, "网络异常");
                }
            });
        } else {
            // When offline, the user gets a toast and no request is made.
            T.showShort(context, "网络异常");
        }
    }

    /**
     * Second step of a top-up: derives ma from the server key and the uid, stores oid and ma on
     * the same ChongZhiInfo, and hands that object to chongZhi.
     */
    private static synchronized void getGetoidData(JSONObject o, Context context, ChongZhiInfo chongZhiInfo) {
        try {
            if ("ok".equals(o.getString("status"))) {
                long strKey = o.getLong("key");
                // The uid must be numeric. Otherwise Long.valueOf throws, the catch below only
                // logs it, and the order goes no further.
                long uid = Long.valueOf(MyApp.user.uid);
                // ma = |sin(cos(key − uid) / sin(key + uid))|, computed on longs and then doubles,
                // so it lies in [0, 1] for any finite quotient. Example: key 1 and uid 1 give
                // cos(0) / sin(2) = 1 / 0.9093 ≈ 1.0998, and sin(1.0998) ≈ 0.891, which is
                // narrowed to float before VipPresenter.getKey receives it.
                float ma = (float) Math.abs(Math.sin(Math.cos(strKey - uid) / Math.sin(strKey + uid)));
                chongZhiInfo.setOid(o.getString("oid"));
                chongZhiInfo.setMa(VipPresenter.getKey(ma));
                chongZhi(context, chongZhiInfo);
            } else {
                T.showShort(context, "创建订单出错请重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 充值第二步：用订单号和 ma 取支付宝订单串（zfbtradenew/chz，返回 XML），发到 "getZfinfo"
     */
    private static synchronized void chongZhi(final Context context, ChongZhiInfo chongZhiInfo) {
        // Third step: price, oid and ma are encrypted, while subject is sent as plain text.
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params = getBaseParams();
            params.put("price", Des.encryptDES(chongZhiInfo.getPayprice(), "20130908"));
            params.put("oid", Des.encryptDES(chongZhiInfo.getOid(), "20130908"));
            params.put("ma", Des.encryptDES(chongZhiInfo.getMa(), "20130908"));
            params.put("subject", chongZhiInfo.getSubject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().chongzhi(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Logger.i("chinfo", response.body());
                // The answer is XML rather than JSON, and the raw body is logged first. A non-2xx
                // answer has a null body, which parseXml_PayInfo turns into null, so it also ends
                // in the error toast.
                String info = parseXml_PayInfo(response.body());
                if (!TextUtils.isEmpty(info)) {
                    // Subscribers of "getZfinfo" receive the extracted order string.
                    EventBus.getDefault().post(info, "getZfinfo");
                } else {
                    T.showShort(context, "创建订单出错请重试");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                T.showShort(context, "网络异常");
            }
        });
    }

    /**
     * 动漫包月会员状态（cartoon/getvip）：把 "t"（是会员）或 "f"（不是）发到 tag
     */
    public static synchronized void getVipCartoon(final String tag) {
        // When offline, on failure or on a bad answer, nothing is posted, so a subscriber on tag
        // gets no answer at all.
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params = getBaseParams();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getCartoonVip(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                // data.status is posted exactly as received; it is not converted
                                // to a boolean.
                                String vip = obj.getJSONObject("data").getString("status");
                                EventBus.getDefault().post(vip, tag);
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
     * 帮助中心（apinewhelp/index）：问题列表发到 "uesr_help_tag"；没取到时发一个空列表，页面显示空状态
     */
    public static synchronized void getHelpData(Context context) {
        // Every outcome posts exactly once to "uesr_help_tag": when offline, on failure, on a bad
        // body or when the list is missing, a fresh HelpCenterBean is sent instead.
        if (!MyApp.isNetWorkConnected()) {
            EventBus.getDefault().post(new HelpCenterBean(), "uesr_help_tag");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params = getBaseParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getURLAapinewhelpIndex(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                HelpCenterBean helpCenterBean = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        if (obj.getString("status").equals("ok")) {
                            // Any exception in this block is caught below, not only JSON errors,
                            // so a null body or a mapping error also falls back to the empty bean.
                            helpCenterBean = GsonUtils.jsonToBean(obj.getString("data"), HelpCenterBean.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A parsed bean whose list is null is treated the same as no data.
                if (helpCenterBean == null || helpCenterBean.getList() == null) {
                    helpCenterBean = new HelpCenterBean();
                }
                EventBus.getDefault().post(helpCenterBean, "uesr_help_tag");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                EventBus.getDefault().post(new HelpCenterBean(), "uesr_help_tag");
            }
        });
    }

    /**
     * 动漫（咪咕）充值成功后把金额记到账户（cartoon/fyhch），成功时发 "" 到 "CARTOON_VIP5"，充值页随即刷新余额
     */
    public static synchronized void getCarToonCz(String money) {
        // The amount is sent encrypted exactly as given. Only a status of "ok" posts
        // "CARTOON_VIP5"; when offline or on any failure, nothing is posted.
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params = getBaseParams();
                params.put("money", Des.encryptDES(money, "20130908"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().fyhch_cartoon(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                EventBus.getDefault().post("", "CARTOON_VIP5");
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
}
