/*
 * Fills the image-text favorites list for the current user. Offline, it shows the rows in the
 * local table, leaving out those pending deletion (fstate "2"). Online, it requests a page of 10
 * from the server, shows it, and then rebuilds the local cache. To do so, it drops the user's
 * fstate "1" rows and saves each server item as fstate "1" through MyTWaApiSCPresenter.save. isTag
 * true means load more and false means refresh.
 */
package com.lorribex.fyh.personal.presenter;

import android.content.Context;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.personal.imp.TWDataIBaseView;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TWDataPresenter extends BasePresenter<TWDataIBaseView> {


    public TWDataPresenter(Context context, TWDataIBaseView mView) {
        super(context, mView);
    }

    /**
     * 图文收藏列表
     */
    public synchronized void getTuWenSCDataList(final Context context, String id, String val, final boolean isTag) {
        // This local query also runs when online, where its result is not used. Rows at "0", not
        // yet accepted by the server, are included.
        final List<MyTuWenSCBean> twList = DataSupport.where("fstate != ? and uid = ?", "2", MyApp.user.uid).find(MyTuWenSCBean.class);
        if (!MyApp.isNetWorkConnected()) {
            // Offline load-more only stops its indicator, because a refresh has already shown
            // every local row.
            if (isTag) {
                mView.onLoadMoreComplete();
            } else if (twList.size() <= 0) {
                mView.showEmpty();
                mView.onRefreshComplete();
            } else {
                mView.setAdapter(twList);
                mView.showSuccess();
                mView.onRefreshComplete();
            }
        } else {
            // Online with a null or empty id, no request is made and no view method is called, so
            // a running indicator is not stopped.
            if (id != null && !id.isEmpty()) {
                HashMap<String, String> params = new HashMap<>();
                try {
                    params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
                    params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
                    params.put("val", Des.encryptDES(val, "YOUR_DES_KEY"));
                    params.put("id", Des.encryptDES(id, "YOUR_DES_KEY"));
                    // Page size is fixed at 10 items per request.
                    params.put("num", Des.encryptDES("10", "YOUR_DES_KEY"));
                    params.put("devtype", "1");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpClient.getHttpManager().getApiService().getURLApiscList(params).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                // Any status other than "ok", or a JSON error, leaves the view
                                // unchanged.
                                if (obj.getString("status").equals("ok")) {
                                    JSONObject ob = obj.getJSONObject("data");
                                    List<MyTuWenSCBean> myTuWenSCBeanList = GsonUtils.jsonToBeanList(ob.getString("list"), MyTuWenSCBean.class);
                                    if (!isTag) {
                                        mView.showSuccess();
                                        mView.setAdapter(myTuWenSCBeanList);
                                        mView.onRefreshComplete();
                                    } else {
                                        mView.loadMore(myTuWenSCBeanList);
                                        mView.showSuccess();
                                        mView.onLoadMoreComplete();
                                    }
                                    // This runs after the view is updated and removes only rows at
                                    // "1", so unsent adds at "0" and pending deletes at "2" stay.
                                    // On a load-more call it also removes the rows saved from
                                    // earlier pages. Only this page's items are written back, for
                                    // example ten rows in place of the ten from the first page.
                                    DataSupport.deleteAll(MyTuWenSCBean.class, "fstate = ? and uid = ?", "1", MyApp.user.uid);//删除 fstate 为 1 的本地记录

                                    if (myTuWenSCBeanList.size() > 0) {
                                        for (MyTuWenSCBean tw : myTuWenSCBeanList) {
                                            // Titles that still have a live local row, such as one
                                            // at "0", are skipped. Titles whose "1" rows were just
                                            // deleted are saved again.
                                            if (!MyTWaApiSCPresenter.isSC(tw.getTitle())) {
                                                // Every item that save inserts also makes save
                                                // re-send all of the user's fstate "0" rows to the
                                                // add endpoint.
                                                MyTWaApiSCPresenter.save(context, tw, "1");//存入本地数据库
                                            }
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        mView.showFaild();
                    }
                });
            }
        }
    }
}
