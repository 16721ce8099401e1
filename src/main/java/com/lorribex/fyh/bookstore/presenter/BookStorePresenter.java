/*
 * Loads the book store screen: getData starts two ad requests, a sort request and a home request
 * one after another without waiting, so the view's show calls may arrive in any order. Every
 * request encrypts its parameters with Des.encryptDES under one fixed key, except devtype. Each
 * request identifies the device and the app, and also the user when one is present. Sort and home
 * data come through HttpCacheClient as parsed beans, while ads and random picks come straight from
 * mApiService. Failed sort, home and random requests never call the view.
 */
package com.lorribex.fyh.bookstore.presenter;

import android.content.Context;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.BookStoreHomeBean;
import com.lorribex.fyh.bean.BookStoreSortBean;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.bookstore.contract.BookStoreContract;
import com.lorribex.fyh.net.HttpCacheClient;
import com.lorribex.fyh.net.RetrofitUtils;
import com.lorribex.fyh.net.RxSchedulers;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookStorePresenter extends BasePresenter<BookStoreContract.View> implements BookStoreContract.Presenter {
    public BookStorePresenter(Context context, BookStoreContract.View mView) {
        super(context, mView);
    }

    /**
     * Starts every load the screen needs; each call returns at once, so the order here decides
     * only which request starts first, not which result arrives first.
     */
    public void getData() {
        getAdData("1");
        getAdData("109");
        getSortData();
        getHomeData();
    }

    @Override
    public void getAdData(final String position) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            params.put("position", Des.encryptDES(position, "20130908"));
            // devtype is the one parameter sent in plain form.
            params.put("devtype", "1");
            mApiService.getGGinfo(params)
                    .compose(RxSchedulers.<String>applySchedulers())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String string) {
                            try {
                                JSONObject object = new JSONObject(string);
                                // Only status "ok" counts as success; any other status goes to the
                                // same empty-slot callbacks as a network error.
                                if (object.getString("status").equals("ok")) {
                                    List<AdGGInfo> gGinfos = new ArrayList<AdGGInfo>();
                                    // The payload is nested: data is read as text and parsed
                                    // again, and its list field is handed to GsonUtils as a JSON
                                    // array string of AdGGInfo. A missing key throws
                                    // JSONException, which is only logged, so the slot gets no
                                    // callback at all.
                                    JSONObject jsonObject_data = new JSONObject(object.getString("data"));
                                    String list = jsonObject_data.getString("list");
                                    gGinfos = (List<AdGGInfo>) GsonUtils.jsonToBeanList(list, AdGGInfo.class);
                                    switch (position) {
                                        case "1":
                                            mView.showAd(gGinfos);
                                            break;
                                        case "109":
                                            mView.showCenterAd(gGinfos);
                                            break;
                                    }
                                } else {
                                    // A non-ok status counts as an empty slot: "1" gets showNoAd
                                    // and "109" gets showCenterAd(null), so that callback must
                                    // accept null.
                                    switch (position) {
                                        case "1":
                                            mView.showNoAd();
                                            break;
                                        case "109":
                                            mView.showCenterAd(null);
                                            break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport errors end the same way as a non-ok status, so the view
                            // cannot tell the two apart.
                            switch (position) {
                                case "1":
                                    mView.showNoAd();
                                    break;
                                case "109":
                                    mView.showCenterAd(null);
                                    break;
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // Any exception while building the parameters, including one from encryption, is only
            // logged; no request is sent and the view is not told.
            e.printStackTrace();
        }
    }

    @Override
    public void getSortData() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // uid is optional here; without a user the request carries only device and app
            // identity.
            if (MyApp.user != null)
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            // num is "9" for the sort list and "3" for the home and random requests.
            params.put("num", Des.encryptDES("9", "20130908"));
            params.put("devtype", "1");
            HttpCacheClient.getInstance().getSortData(params)
                    .compose(RxSchedulers.<List<BookStoreSortBean>>applySchedulers())
                    .subscribe(new Observer<List<BookStoreSortBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<BookStoreSortBean> bookStoreSortBeen) {
                            // The list goes to the view as delivered, without a null or empty
                            // check.
                            mView.showSortData(bookStoreSortBeen);
                        }

                        // Errors are dropped, so after a failed sort load the screen keeps
                        // whatever it already shows.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getHomeData() {
        HashMap<String, String> params = new HashMap<>();
        try {
            if (MyApp.user != null)
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            // Same parameter set as the sort request, with num "3".
            params.put("num", Des.encryptDES("3", "20130908"));
            params.put("devtype", "1");
            HttpCacheClient.getInstance().getHomeData(params)
                    .compose(RxSchedulers.<List<BookStoreHomeBean>>applySchedulers())
                    .subscribe(new Observer<List<BookStoreHomeBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<BookStoreHomeBean> bookStoreHomeBeen) {
                            // The home list goes to the view unchanged.
                            mView.showHomeData(bookStoreHomeBeen);
                        }

                        // As with sort data, a failure calls no view method.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getRandomData(String isFree, String flag) {
        // Unlike the other loads, this one first asks the view whether a network is present;
        // without one it returns without calling any view method, showNoNet included.
        if (mView.checkNet()) {
            try {
                HashMap<String, String> params = new HashMap<>();
                if (MyApp.user != null)
                    params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                // isFree and flag are passed through from the caller and encrypted, with no check
                // on their values.
                params.put("isfree", Des.encryptDES(isFree, "20130908"));
                params.put("flag", Des.encryptDES(flag, "20130908"));
                params.put("num", Des.encryptDES("3", "20130908"));
                params.put("devtype", "1");
                // RetrofitUtils.HttpResponseFunc maps the raw response into a QklistBean list; if
                // that mapping throws, RxJava routes the error to onError, which drops it.
                mApiService.getRandomData(params).compose(RxSchedulers.applySchedulers())
                        .map(new RetrofitUtils.HttpResponseFunc<List<BookStoreHomeBean.QklistBean>>())
                        .subscribe(new Observer<List<BookStoreHomeBean.QklistBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<BookStoreHomeBean.QklistBean> qklistBeen) {
                                // The random picks go to the view unchanged.
                                mView.showRandomData(qklistBeen);
                            }

                            @Override
                            public void onError(Throwable e) {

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
}
