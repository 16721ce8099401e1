/*
 * Requests a channel's detail list page by page and a separate Rw ad list, encrypting most request
 * parameters with Des before sending, and routes each result to the matching DetailContract.View
 * callback. Both requests run asynchronously through RxSchedulers, so results arrive later in
 * Observer callbacks. The id argument decides whether a detail result is a first load or an
 * appended page, and an empty ad result is handled the same as a failed one.
 */
package com.lorribex.fyh.fengread.presenter;

import android.content.Context;
import android.util.Log;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.DetailData;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.fengread.contract.DetailContract;
import com.lorribex.fyh.net.HttpCacheClient;
import com.lorribex.fyh.net.RetrofitUtils;
import com.lorribex.fyh.net.RxSchedulers;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class DetailPresenter extends BasePresenter<DetailContract.View> implements DetailContract.Presenter {
    private static final String TAG = "DetailPresenter";

    public DetailPresenter(Context context, DetailContract.View view) {
        super(context, view);
    }

    @Override
    public void getChannelDetails(final String tagid, final String id, final int page) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // Every value except devtype goes through Des.encryptDES with the same key; if any
            // encryption throws, the catch below skips the request and the view gets no callback.
            params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            params.put("tagid", Des.encryptDES(tagid, "YOUR_DES_KEY"));
            params.put("num", Des.encryptDES("20", "YOUR_DES_KEY"));
            params.put("id", Des.encryptDES(id, "YOUR_DES_KEY"));
            params.put("devtype", "1");
            // page travels as a separate argument to HttpCacheClient rather than inside params,
            // and num asks for 20 items per request.
            HttpCacheClient.getInstance().getChannelDetails(params, page).compose(RxSchedulers.<List<DetailData>>applySchedulers())
                    .subscribe(new Observer<List<DetailData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<DetailData> detailDatas) {
                            // An id of "0" marks the first load and goes to loadDetailData, while
                            // any other id goes to loadMoreDetailData.
                            if (id.equals("0")) {
                                mView.loadDetailData(detailDatas);
                            } else {
                                mView.loadMoreDetailData(detailDatas);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i(TAG, "onError: " + e.getMessage());
                            // On failure the first load shows the failed state, while a later page
                            // passes null to loadMoreDetailData, so that callback must accept
                            // null.
                            if (id.equals("0")) {
                                mView.showFaild();
                            } else {
                                mView.loadMoreDetailData(null);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // showSuccess runs only after a normal completion, never after
                            // onError.
                            mView.showSuccess();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getRwAd(String tagid) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("appkey", Des.encryptDES("FYHDMB_android_other", "YOUR_DES_KEY"));
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
            // Unlike the detail request, uid is optional here and is left out when no user is set.
            if (MyApp.user != null) {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            }
            params.put("point", Des.encryptDES("2", "YOUR_DES_KEY"));
            params.put("tagid", Des.encryptDES(tagid, "YOUR_DES_KEY"));
            params.put("num", Des.encryptDES("10", "YOUR_DES_KEY"));
            params.put("devtype", "1");

            // HttpResponseFunc turns the response into the FyData list; num asks for 10 items and
            // point is sent as "2".
            mApiService.getURL_rwad(params).compose(RxSchedulers.<List<FyData>>applySchedulers())
                    .map(new RetrofitUtils.HttpResponseFunc<List<FyData>>())
                    .subscribe(new Observer<List<FyData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<FyData> fyDatas) {
                            // An empty list and an error both end in showNoRwad, so the view gets
                            // ads only when at least one arrived.
                            if (fyDatas.size() > 0) {
                                mView.loadRwData(fyDatas);
                            } else {
                                mView.showNoRwad();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.showNoRwad();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
