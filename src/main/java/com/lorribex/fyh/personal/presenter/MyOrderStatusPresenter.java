/*
 * Loads the signed-in user's order list page by page into the attached view, handling the first
 * load, refresh and load-more through one method. The parameters are built first, then the view's
 * network check decides whether a request goes out. An ok answer either replaces or appends to the
 * list; any other outcome stops the spinners and shows the failure state.
 */
package com.lorribex.fyh.personal.presenter;

import android.content.Context;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.personalbean.MyOrderStatusBean;
import com.lorribex.fyh.personal.imp.MyOrderStatusIBaseView;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的订单列表（fyhvip/paylist）
 */
public class MyOrderStatusPresenter extends BasePresenter<MyOrderStatusIBaseView> {
    public MyOrderStatusPresenter(Context context, MyOrderStatusIBaseView mView) {
        super(context, mView);
    }

    //id 为 "0" 时取第一页，否则取该 id 之后的一页；flag 为 true 时是加载更多
    public synchronized void getVipPaylist(String id, final boolean flag) {
        // These parameters differ from the account presenter's set: there is no devid, and an
        // extra encrypted "v" is set to "2".
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
            params.put("devtype", "1");
            params.put("id", Des.encryptDES(id, "YOUR_DES_KEY"));
            params.put("v", Des.encryptDES("2", "YOUR_DES_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When offline, both spinners stop, the no-network state shows, and no request is made;
        // the parameters built above are discarded.
        if (!mView.checkNet()) {
            mView.onRefreshComplete();
            mView.onLoadMoreComplete();
            mView.showNoNet();
        } else {
            mApiService.getURL_fyhvip_paylist(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                JSONObject ob = obj.getJSONObject("data");
                                List<MyOrderStatusBean> myOrderStatusBeanList = GsonUtils.jsonToBeanList(ob.getString("list"), MyOrderStatusBean.class);
                                // On a refresh, the page replaces the adapter and its size picks
                                // the success or the empty state. On load-more, the page is
                                // appended and success is shown even when it is empty, so reaching
                                // the end never shows the empty screen.
                                if (!flag) {
                                    if (myOrderStatusBeanList.size() > 0) {
                                        mView.showSuccess();
                                    } else {
                                        mView.showEmpty();
                                    }
                                    mView.setAdapter(myOrderStatusBeanList);
                                    mView.onRefreshComplete();
                                } else {
                                    mView.loadMore(myOrderStatusBeanList);
                                    mView.showSuccess();
                                    mView.onLoadMoreComplete();
                                }
                            } else {
                                // A status other than ok, a non-2xx answer and a network failure
                                // all end the same way: both spinners stop and the failure state
                                // is shown.
                                mView.onRefreshComplete();
                                mView.onLoadMoreComplete();
                                mView.showFaild();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mView.onRefreshComplete();
                        mView.onLoadMoreComplete();
                        mView.showFaild();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    mView.onRefreshComplete();
                    mView.onLoadMoreComplete();
                    mView.showFaild();
                }
            });
        }
    }

}
