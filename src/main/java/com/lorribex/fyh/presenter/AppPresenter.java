/*
 * Requests ad lists for one or more comma-separated position codes and fans the reply out over
 * EventBus. getGGInfo passes most request parameters through Des.encryptDES with one fixed key and
 * sends the call on an io scheduler. On success it reads data.<code>.list for every code it
 * recognizes and posts the parsed AdGGInfo list with that code as the event tag. Failures post
 * nothing, so listeners must not wait on an event arriving.
 */
package com.lorribex.fyh.presenter;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.net.BaseObserver;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class AppPresenter {
    /**
     * position may hold several codes joined by commas, such as "515,106". The whole string is
     * encrypted and sent as one parameter, then the same raw string is split again in onSuccess to
     * decide which parts of the reply to read.
     */
    public static void getGGInfo(final String position) {
        try {
            // The literal app name, device id, user id, position and "0" are each encrypted with
            // the same key, while "1" and MyApp.city are sent as they are. No observeOn is
            // applied, so the callbacks and EventBus posts are not guaranteed to run on the main
            // thread.
            HttpClient.getHttpManager().getApiService().getAdInfo(Des.encryptDES("fyh_android", "20130908"), Des.encryptDES(MyApp.devid, "20130908"),
                    Des.encryptDES(MyApp.user.uid, "20130908"), "1", Des.encryptDES(position, "20130908"), Des.encryptDES("0", "20130908"), MyApp.city)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onSuccess(String string) {
                            // A code that was requested but has no object under data, or no list
                            // inside it, throws JSONException and ends the loop at that point.
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                // A status other than "ok" skips all parsing and posts nothing; a
                                // missing status throws and lands in the catch below.
                                if (jsonObject.getString("status").equals("ok")) {
                                    JSONObject jsonObjectdata = jsonObject.getJSONObject("data");
                                    // The initial empty list is never posted; each matched case
                                    // replaces it with the list parsed for that code.
                                    List<AdGGInfo> mAdGGInfos = new ArrayList<>();
                                    // Splitting is on the bare comma with no trimming, so " 106"
                                    // falls to the default branch. A repeated code such as
                                    // "515,515" parses and posts the same list twice, in request
                                    // order.
                                    String[] ggdatas = position.split(",");
                                    for (String ggdata : ggdatas) {
                                        // Every case does the same three steps: read data.<code>,
                                        // parse its list string into AdGGInfo beans, and post the
                                        // result tagged with the code subscribers filter on.
                                        switch (ggdata) {
                                            case "515":
                                                JSONObject czIfoObject = jsonObjectdata.getJSONObject("515");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(czIfoObject.getString("list"), AdGGInfo.class);
                                                // Routing is by tag, so only subscribers declared
                                                // with "515" receive this list; the list's type
                                                // alone does not select them.
                                                EventBus.getDefault().post(mAdGGInfos, "515");
                                                break;
                                            case "513":
                                                JSONObject bjObject = jsonObjectdata.getJSONObject("513");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(bjObject.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "513");
                                                break;
                                            case "524":
                                                JSONObject infoObject = jsonObjectdata.getJSONObject("524");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(infoObject.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "524");
                                                break;
                                            case "506":
                                                JSONObject objectxx = jsonObjectdata.getJSONObject("506");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(objectxx.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "506");
                                                break;
                                            case "533":
                                                JSONObject bannertitle = jsonObjectdata.getJSONObject("533");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(bannertitle.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "533");
                                                break;
                                            case "526":
                                                JSONObject mWToDayObject = jsonObjectdata.getJSONObject("526");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(mWToDayObject.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "526");
                                                break;
                                            case "529":
                                                JSONObject mVipTQObject = jsonObjectdata.getJSONObject("529");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(mVipTQObject.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "529");
                                                break;
                                            case "528":
                                                JSONObject mVipDYObject = jsonObjectdata.getJSONObject("528");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(mVipDYObject.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "528");
                                                break;
                                            case "527":
                                                JSONObject mVipObject = jsonObjectdata.getJSONObject("527");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(mVipObject.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "527");
                                                break;
                                            case "525":
                                                JSONObject mWObject = jsonObjectdata.getJSONObject("525");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(mWObject.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "525");
                                                break;
                                            case "510":
                                                JSONObject mBookShelfObject = jsonObjectdata.getJSONObject("510");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(mBookShelfObject.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "510");
                                                break;
                                            case "106":
                                                JSONObject dhObject = jsonObjectdata.getJSONObject("106");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(dhObject.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "106");
                                                break;
                                            case "107":
                                                JSONObject czObject = jsonObjectdata.getJSONObject("107");
                                                mAdGGInfos = GsonUtils.jsonToBeanList(czObject.getString("list"), AdGGInfo.class);
                                                EventBus.getDefault().post(mAdGGInfos, "107");
                                                break;
                                            // Codes not listed above are ignored even if the
                                            // server returned data for them, so a new position
                                            // needs both a case here and a subscriber for its tag.
                                            default:
                                                break;

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Codes handled before the failure have already been posted; the
                                // remaining ones are dropped and only the trace is printed.
                                e.printStackTrace();
                            }
                        }

                        // Network or server failures end here without any event, so subscribers
                        // get no signal that the request failed.
                        @Override
                        public void onFail(Throwable e) {

                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while encrypting parameters or building the call; nothing
            // is subscribed and no event follows.
            e.printStackTrace();
        }
    }
}
