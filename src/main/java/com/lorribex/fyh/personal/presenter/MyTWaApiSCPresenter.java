/*
 * Keeps a per-user local table of image-text favorites (MyTuWenSCBean rows stored through
 * LitePal's DataSupport) in step with the server's add and delete endpoints. The fstate column
 * carries each row's state. save inserts a row and then re-sends every row of the user still at
 * fstate "0" to the add endpoint. A successful add sets fstate "1" and stores the server's scid.
 * delSC marks rows "2" and calls the delete endpoint, whose "ok" or "nodata" reply removes them.
 * All entry points are static synchronized on the class, but the Retrofit callbacks run after the
 * lock is released.
 */
package com.lorribex.fyh.personal.presenter;

import android.content.ContentValues;
import android.content.Context;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.T;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTWaApiSCPresenter {

    /**
     * 添加图文收藏
     */
    public static synchronized void getAddTuwenApiSC(final Context context, final MyTuWenSCBean myTuWenSCBean) {
        // Nothing is sent when offline or when the bean is null; a row left at fstate "0" is sent
        // again by the resend loop in save.
        if (MyApp.isNetWorkConnected()) {
            if (myTuWenSCBean != null) {
                HashMap<String, String> params = new HashMap<>();
                try {
                    // uid, appkey, devid, book_no and id are DES-encrypted with the same key,
                    // while booktitle, bookdir, zip and devtype go in plain text. If one
                    // encryption throws, the puts after it are skipped, and the request below
                    // still goes out with whatever was added before the failure.
                    params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
                    params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
                    params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
                    params.put("book_no", Des.encryptDES(myTuWenSCBean.getBook_no(), "YOUR_DES_KEY"));
                    params.put("booktitle", myTuWenSCBean.getBooktitle());
                    params.put("bookdir", myTuWenSCBean.getBookdir());
                    params.put("id", Des.encryptDES(myTuWenSCBean.getWid(), "YOUR_DES_KEY"));
                    params.put("zip", myTuWenSCBean.getZip());
                    params.put("devtype", "1");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // enqueue is asynchronous, so this method returns before the reply arrives and the
                // local update below happens later.
                HttpClient.getHttpManager().getApiService().getURLApiscAdd(params).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                // "data" is read before "status", so a reply without a data object
                                // throws JSONException and no toast is shown, even for "had" or
                                // "faild".
                                JSONObject ob = obj.getJSONObject("data");
                                String tag = obj.getString("status");

                                // Status values other than these three fall through with no
                                // effect.
                                switch (tag) {
                                    case "ok":
                                        T.showShort(context, "收藏成功");
                                        String scid = ob.getString("scid");
                                        ContentValues values = new ContentValues();
//                        在服务器上收藏
                                        values.put("fstate ", "1");
                                        values.put("scid ", scid);
                                        // The update matches on wid alone, not uid, so every local
                                        // row with that wid receives the new state and the
                                        // server's scid.
                                        DataSupport.updateAll(MyTuWenSCBean.class, values, "wid = ?", myTuWenSCBean.getWid());
                                        break;
                                    case "had":
                                        T.showShort(context, "已添加过");
                                        break;
                                    case "faild":
                                        T.showShort(context, "参数错误");
                                        break;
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

    /**
     * 图文收藏列表删除
     */
    public static synchronized void getTuWenSCDataDel(final String title, String val, String scid) {
        if (MyApp.isNetWorkConnected()) {
            // A null or empty val is sent as "0".
            if (val == null || val.isEmpty()) {
                val = "0";
            }

            HashMap<String, String> params = new HashMap<>();
            try {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
                // id carries the server-side scid, not the local row id.
                params.put("id", Des.encryptDES(scid, "YOUR_DES_KEY"));
                params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
                params.put("val", Des.encryptDES(val, "YOUR_DES_KEY"));
                params.put("devtype", "1");

            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getURLApiscDle(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            String tag = obj.getString("status");
                            switch (tag) {
                                case "ok":
                                    // Both "ok" and "nodata" remove every local row of this title
                                    // for the current user, whatever its fstate. "faild" leaves
                                    // the rows at fstate "2", so isSC keeps treating the title as
                                    // not favorited.
                                    DataSupport.deleteAll(MyTuWenSCBean.class, "title = ? and uid = ?", title, MyApp.user.uid);
                                    break;
                                case "faild":

                                    break;
                                case "nodata":
                                    DataSupport.deleteAll(MyTuWenSCBean.class, "title = ? and uid = ?", title, MyApp.user.uid);
                                    break;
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
     * 返回是否已收藏字段
     */
    public static synchronized boolean isSC(String title) {
        // fstate is compared as a string, so rows at "0", "1" or "" count as favorited and only
        // "2" is excluded. Example: a title whose only row is at "2" returns false.
        List<MyTuWenSCBean> listSC = DataSupport.where("title = ? and uid = ?  and fstate != ?", title, MyApp.user.uid, "2").find(MyTuWenSCBean.class);
        return listSC.size() > 0;
    }

    /**
     * 图文收藏列表删除
     */
    public static synchronized void delSC(String title, String scid, String val) {
        ContentValues values = new ContentValues();
        // Marks every row of this title and user as pending deletion and stores val on them,
        // before any server call.
        values.put("fstate", "2");//待删除成功之后删除本地列表
        values.put("val", val);
        int num = DataSupport.updateAll(MyTuWenSCBean.class, values, "title = ? and uid = ? ", title, MyApp.user.uid);
        // The update above has just set this title's rows for the user to "2", so isSC normally
        // returns false and a delete goes out with the caller's scid and val.
        if (!isSC(title)) {
            getTuWenSCDataDel(title, val, scid);
        }
        // When rows were updated, one more delete is sent per row with that row's stored val and
        // scid. Example: one matching row gives two delete requests in total.
        if (num > 0) {
            List<MyTuWenSCBean> twList = DataSupport.where("title = ? and fstate = ? and uid = ?", title, "2", MyApp.user.uid).find(MyTuWenSCBean.class);
            for (MyTuWenSCBean mb : twList) {
                getTuWenSCDataDel(title, mb.getVal(), mb.getScid());
            }
        }
    }

    /**
     * 本地图文收藏列表保存
     */
    public static synchronized void save(Context context, MyTuWenSCBean myTuWenSCBean, String fstate) {
        // Inserts nothing when the title already has a live row for this user, so repeated saves
        // of one title add only one row.
        if (!isSC(myTuWenSCBean.getTitle())) {
            MyTuWenSCBean twsc = new MyTuWenSCBean();
            twsc.setUid(MyApp.user.uid);
            // The stored fstate is the caller's value. Only "0" makes the new row part of the
            // resend below; TWDataPresenter passes "1".
            twsc.setFstate(fstate.isEmpty() ? "" : fstate);
            twsc.setBook_no(myTuWenSCBean.getBook_no());
            twsc.setBookdir(myTuWenSCBean.getBookdir());
            twsc.setBooktitle(myTuWenSCBean.getBooktitle());
            twsc.setCreatetime(myTuWenSCBean.getCreatetime());
            twsc.setSubtitle(myTuWenSCBean.getSubtitle());
            twsc.setThumb(myTuWenSCBean.getThumb());
            twsc.setTitle(myTuWenSCBean.getTitle());
            twsc.setWid(myTuWenSCBean.getWid());
            twsc.setZip(myTuWenSCBean.getZip());
            twsc.setVal(myTuWenSCBean.getVal());
            // scid is taken from the source bean's numeric id turned into a string, not from its
            // scid field.
            twsc.setScid(String.valueOf(myTuWenSCBean.getId()));

            // After the insert, every row of this user at fstate "0" is posted to the add endpoint
            // again. This happens once per inserted row, so ten inserts with one pending row send
            // that row ten times.
            twsc.save();
//            本地收藏
            List<MyTuWenSCBean> twList = DataSupport.where("fstate = ? and uid = ?", "0", MyApp.user.uid).find(MyTuWenSCBean.class);
//            本地收藏在服务器上 没成功的重新在请求
            for (MyTuWenSCBean list : twList) {
//            调用收藏接口
                getAddTuwenApiSC(context, list);
            }
        }
    }
}
