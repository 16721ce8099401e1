/*
 * Loads the channel list, from the server when the view reports a network and otherwise from the
 * FengReadDao cache, and splits it into selected and other channels for the view. A remote load
 * also rewrites the cache, so every online getChannels call refreshes the local copy. saveChannels
 * stores both lists locally, sends the selected tag ids to the server, records through AppSpDao
 * whether the server accepted them and, with isPause set, reloads the channels afterwards. Both
 * methods read MyApp.devid and MyApp.user.uid.
 */
package com.lorribex.fyh.fengread.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.Channel;
import com.lorribex.fyh.database.AppSpDao;
import com.lorribex.fyh.database.FengReadDao;
import com.lorribex.fyh.fengread.contract.FengReadContract;
import com.lorribex.fyh.net.RetrofitUtils;
import com.lorribex.fyh.net.RxSchedulers;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FengReadPresenter extends BasePresenter<FengReadContract.View> implements FengReadContract.Presenter {
    public FengReadPresenter(Context context, FengReadContract.View view) {
        super(context, view);
    }

    @Override
    public void getChannels(final boolean isShow) {
        // Without a view there is nothing to report to and checkNet can't be asked, so the call
        // does nothing.
        if (mView == null) return;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
            // uid is sent only when the user has a non-empty one.
            if (!TextUtils.isEmpty(MyApp.user.uid)) {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            }
            params.put("devtype", "1");

            // checkNet picks the source: online reads the server and caches the result, offline
            // reads the stored list.
            Observable<List<Channel>> observable = mView.checkNet() ? getRemoteData(params) : getLocalData();
            observable.subscribe(new Observer<List<Channel>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<Channel> channels) {
                    // With isShow false the result is dropped here, which makes the call a cache
                    // refresh only; an empty list is never shown either.
                    if (isShow && channels.size() > 0) {
                        List<Channel> otherChannelList = new ArrayList<>();
                        Iterator<Channel> iterator = channels.iterator();
                        while (iterator.hasNext()) {
                            Channel channel = iterator.next();
                            // Channels with sel "0" move to the other list: for A(sel 1), B(sel
                            // 0), C(sel 1) the view gets [A, C] and [B]. Removing through the
                            // iterator keeps the loop valid while the list shrinks.
                            if (channel.getSel().equals("0")) {
                                otherChannelList.add(channel);
                                iterator.remove();
                            }
                        }
                        mView.getChannelsResult(channels, otherChannelList);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Reached when the remote request or its processing fails, and on an empty
                    // local cache.
                    mView.showFaild();
                }

                @Override
                public void onComplete() {
                    mView.showSuccess();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The save runs inside the stream only after a response has been turned into a channel list,
     * so a failed request never overwrites the cache.
     */
    private Observable<List<Channel>> getRemoteData(Map<String, String> params) {
        return mApiService.getChannels(params).compose(RxSchedulers.<List<Channel>>applySchedulers())
                .map(new RetrofitUtils.HttpResponseFunc<List<Channel>>())
                .map(new Function<List<Channel>, List<Channel>>() {
                    @Override
                    public List<Channel> apply(@NonNull List<Channel> channels) throws Exception {
                        FengReadDao.saveChannels(channels);
                        return channels;
                    }
                });
    }

    /**
     * A null or empty cache is reported as an error, so an offline first run ends in showFaild
     * rather than an empty list.
     */
    private Observable<List<Channel>> getLocalData() {
        return Observable.create(new ObservableOnSubscribe<List<Channel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Channel>> e) throws Exception {
                List<Channel> channels = FengReadDao.getChannels();
                if (channels == null || channels.size() <= 0)
                    e.onError(new NullPointerException());
                else {
                    e.onNext(channels);
                    e.onComplete();
                }
            }
        }).compose(RxSchedulers.<List<Channel>>applySchedulers());
    }

    @Override
    public void saveChannels(List<Channel> selectedChannelList, List<Channel> unSelectedChannelList, final boolean isPause) {
        // Unless isPause is set, both lists are written to the cache first, selected ones before
        // unselected, and only when at least one channel exists.
        if (!isPause) {
            List<Channel> totalChannelList = new ArrayList<>();
            totalChannelList.addAll(selectedChannelList);
            totalChannelList.addAll(unSelectedChannelList);
            if (totalChannelList.size() > 0) {
                FengReadDao.saveChannels(totalChannelList);
            }
        }

        if (mView != null) {
            if (mView.checkNet()) {
                try {
                    // Builds a comma list of selected tag ids: tags 3, 7 and 12 give "3,7,12," and
                    // the substring below drops the last comma to send "3,7,12".
                    String tagids_sel = "";
                    for (int i = 0; i < selectedChannelList.size(); i++) {
                        tagids_sel += selectedChannelList.get(i).getTag_id() + ",";
                    }

                    // With nothing selected no request is made, the update flag is left as it was,
                    // and no reload happens even when isPause is set.
                    if (!TextUtils.isEmpty(tagids_sel)) {
                        String selectedId = tagids_sel.substring(0, tagids_sel.length() - 1);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
                        params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
                        if (!TextUtils.isEmpty(MyApp.user.uid)) {
                            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
                        }
                        // tagids is sent unencrypted, unlike the other identifying fields.
                        params.put("tagids", selectedId);
                        params.put("devtype", "1");

                        mApiService.setChannels(params).compose(RxSchedulers.<String>applySchedulers())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(String string) {
                                        try {
                                            JSONObject object = new JSONObject(string);
                                            String status = object.getString("status");
                                            // Status "ok" marks the server as updated and any
                                            // other status marks it not updated; a body that fails
                                            // to parse leaves the flag unchanged.
                                            if (status.equals("ok")) {
                                                AppSpDao.setChannelIsUpdate(true);
                                            } else {
                                                AppSpDao.setChannelIsUpdate(false);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // With isPause the list is reloaded with isShow false, so
                                        // nothing is shown to the view.
                                        if (isPause) {
                                            getChannels(false);//向服务器获取栏目列表
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (isPause) {
                                            getChannels(false);//向服务器获取栏目列表
                                        }
                                        // A failed request always marks the server as not updated.
                                        AppSpDao.setChannelIsUpdate(false);//修改失败标志
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Offline, the selection can't reach the server, so it is marked not updated and,
                // with isPause, the list is reloaded from the cache.
                AppSpDao.setChannelIsUpdate(false);
                if (isPause) {
                    getChannels(false);//获取栏目列表
                }
            }
        }
    }
}
