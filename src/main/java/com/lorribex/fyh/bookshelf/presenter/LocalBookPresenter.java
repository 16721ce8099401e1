/*
 * Keeps the signed-in user's shelf of periodicals (SJQklist) and books (SJBooklist) in step
 * between a remote API and the local LitePal tables. Each network method builds a parameter map in
 * which uid, appkey and ids are DES-encrypted with DES_KEY and devtype is "1", then enqueues an
 * asynchronous Retrofit call. The JSON reply is parsed and written to the local tables, with
 * contrastObj and contrastSJbook turning a server record into the set of changed columns. Results
 * reach the UI only as EventBus string tags, not as return values. Every query and request uses
 * MyApp.user.uid, so a user must be set before any method runs.
 */
package com.lorribex.fyh.bookshelf.presenter;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.bean.SJQklist;
import com.lorribex.fyh.database.LocalBookDao;
import com.lorribex.fyh.net.CusCallBack;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.Encryption;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.SpUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance state; the methods are static and share only the constant keys, the local
 * database and the EventBus.
 */
public class LocalBookPresenter {
    private static final String TAG = "LocalBookPresenter";
    private static final String DES_KEY = "YOUR_DES_KEY";
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Registers one book on the server and then marks the local rows for it with state "1" or "0".
     * The synchronized lock only covers building and enqueueing the request, because the callback
     * runs later. sinfo.getBookno() must be non-null, since startsWith is called on it.
     */
    public static synchronized void addBook(final SJBooklist sinfo, final boolean isScinfo, final String qkname) {
        HashMap<String, String> params = new HashMap<>();
        // If any encryption throws, the remaining puts are skipped but the request below is still
        // sent with the partial map.
        try {
            params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
            params.put("appkey", Des.encryptDES(APP_KEY, DES_KEY));
            params.put("devtype", "1");
            params.put("qkid", Des.encryptDES(sinfo.getQkid(), DES_KEY));
            params.put("bookid", Des.encryptDES(sinfo.getBid(), DES_KEY));
            params.put("bookno", Des.encryptDES(sinfo.getBookno(), DES_KEY));
            params.put("logo", sinfo.getLogo());
            // Only book numbers starting with "PM" carry a chapter number, matching getBookList,
            // which reads chapterno only for those.
            if (sinfo.getBookno().startsWith("PM")){
                params.put("chapterno", Des.encryptDES(String.valueOf(sinfo.getChapterNo()), DES_KEY)); }
            params.put("booktitle", sinfo.getBtitle());
            params.put("qkname", qkname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> call=HttpClient.getHttpManager().getApiService().addLocalBook(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply changes nothing locally and posts no event.
                boolean successful = response.isSuccessful();

                try {
                    if (successful) {
                        JSONObject obj = new JSONObject(response.body());
                        String status = obj.getString("status");
                        ContentValues values = new ContentValues();
                        // Both "ok" and "had" mean the server holds the book, and the server id in
                        // the reply is stored as the local did for that bookno.
                        if (status.equals("ok") || status.equals("had")) {
                            values.put("state", "1");
                            String id = obj.getString("id");
                            LocalBookDao.updateBookDid(id, sinfo.getBookno());
                        }else if (status.equals("faild")) {
                            values.put("state", "0");
                        }
                        // This writes to every local row of this user with the same bookno, not
                        // only the row sinfo came from.
                        DataSupport.updateAll(SJBooklist.class, values, "uid = ? and bookno = ?", MyApp.user.uid, sinfo.getBookno());
                        // isScinfo suppresses the refresh event both here and in onFailure.
                        if (!isScinfo){
                            EventBus.getDefault().post("", "addSj");   //刷新当前页面
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure the local state column is left unchanged and only a list
                // refresh is requested.
                if (!isScinfo){
                    EventBus.getDefault().post("", "updateSjlist");   //刷新当前页面
                }
            }
        });
    }

    /**
     * Asks the server to remove a shelf entry by its server-side id and does not touch the local
     * tables. On status "ok" the "delbook" preference is cleared, and on any failure it is left in
     * place.
     */
    public static synchronized void delBook(final String id) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
            params.put("appkey", Des.encryptDES(APP_KEY, DES_KEY));
            params.put("devtype", "1");
            params.put("id", Des.encryptDES(id, DES_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().delLocalBook(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        String status = obj.getString("status");
                        if (status.equals("ok")) {
                            SpUtils.remove(MyApp.getContext(), "delbook");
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

    /**
     * Downloads the user's periodical list, inserts periodicals not yet stored, and patches stored
     * ones whose fields changed. sword is an optional search word, sent unencrypted and omitted
     * when null or empty.
     */
    public static void getQklist(String sword) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
            params.put("appkey", Des.encryptDES(APP_KEY, DES_KEY));
            params.put("devtype", "1");
            if (!TextUtils.isEmpty(sword)){
                params.put("sword", sword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // CusCallBack hands over the body as a string, which must be a JSON array of periodical
        // objects. A missing key throws and aborts the whole batch before anything is saved.
        HttpClient.getHttpManager().getApiService().getLocal_Qklist(params).enqueue(new CusCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.i("getqklist",data);

                try {
                    JSONArray array = new JSONArray(data);
                    List<SJQklist> qklist = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        SJQklist qk = new SJQklist();
                        JSONObject obj = array.getJSONObject(i);
                        qk.setQkid(obj.getString("qkid"));
                        qk.setQkname(obj.getString("qkname"));
                        qk.setNum(obj.getString("num"));
                        qk.setYuan(obj.getString("yuan"));
                        // The value passed for encoding is qkid, a hyphen and the raw field, so
                        // qkid "12" with endtime "x" is encoded as "12-x". price on the line below
                        // follows the same rule.
                        qk.setEndtime(Encryption.encrypt("0123456789ABCDEFTWGK+#-", obj.getString("qkid")+"-"+obj.getString("endtime")));
                        qk.setLogo(obj.getString("logo"));
                        qk.setVipstatus(obj.getString("vipstatus"));
                        qk.setUid(MyApp.user.uid);
                        // The server's "bid" is kept as tid, and getBookList later copies it onto
                        // each book of this periodical.
                        qk.setTid(obj.getString("bid"));
                        qk.setPrice(Encryption.encrypt("0123456789ABCDEFTWGK+#-", obj.getString("qkid")+"-"+obj.getString("price")));
                        qklist.add(qk);
                    }

                    List<SJQklist> nlist=new ArrayList<>();
                    for (int j=0;j<qklist.size();j++){
                        SJQklist qlist = qklist.get(j);
                        // Periodicals are matched on qkid and uid, and when several rows match
                        // only the first one is compared and updated.
                        List<SJQklist> dblist = DataSupport.where("qkid = ? and uid = ?", qlist.getQkid(), MyApp.user.uid).find(SJQklist.class);
                        if (dblist.size() < 1) {  //不存在则存入数据库
                            nlist.add(qlist);
                        } else {//否则对比有无更新
                            // The result holds only the columns whose server value is non-null and
                            // differs from the stored one. null means the types did not match or
                            // reflection failed.
                            ContentValues newobj = contrastObj(qlist, dblist.get(0));
                            if (newobj == null || newobj.equals("")) {
                                Log.i(TAG, "getqklist: no update");
                            }else {
                                Log.i(TAG, "getqklist: 更新"+newobj.toString());
                                DataSupport.update(SJQklist.class, newobj,dblist.get(0).getId());
                            }
                        }
                    }
                    // New periodicals are saved in one batch after the loop, and stored
                    // periodicals missing from the reply are not removed here.
                    DataSupport.saveAll(nlist);

                    // Both events are posted only when the whole batch was processed without an
                    // exception.
                    EventBus.getDefault().post("", "updateSjlist");
                    EventBus.getDefault().post("", "syncBook");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i(TAG, "getqklist: no update"+e.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "getqklist: no update"+e.toString());
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Downloads the books of one periodical and merges them into the local table. qklist supplies
     * the qkid sent to the server and the tid, price and yuan copied onto each book. The separate
     * qkid and title arguments are what gets stored on each book and used for the recount below,
     * so callers should pass values that match qklist.
     */
    public static void getBookList(final SJQklist qklist,final String qkid,final String title) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
            params.put("appkey", Des.encryptDES(APP_KEY, DES_KEY));
            params.put("qkid", Des.encryptDES(qklist.getQkid(), DES_KEY));
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getLocal_Booklist(params).enqueue(new CusCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONArray array = new JSONArray(data);
                    List<SJBooklist> bklist = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        SJBooklist bk = new SJBooklist();
                        JSONObject obj = array.getJSONObject(i);
                        bk.setDid(obj.getString("id"));
                        bk.setBid(obj.getString("bookid"));
                        bk.setBookno(obj.getString("bookno"));
                        if (obj.getString("bookno").startsWith("PM")){
                            // Integer.valueOf throws on a non-numeric chapterno; the generic catch
                            // then ends the method before any book is saved.
                            bk.setChapterNo(Integer.valueOf(obj.getString("chapterno")));}
                        bk.setPtime(obj.getString("ptime"));
                        bk.setQkid(qkid);
                        bk.setTitle(title);
                        bk.setLogo(obj.getString("logo"));
                        bk.setBtitle(obj.getString("booktitle"));
                        // buystatus is encoded after prefixing bookno and a hyphen, the same
                        // pattern as the periodical endtime and price.
                        bk.setBuystatus(Encryption.encrypt("0123456789ABCDEFTWGK+#-", obj.getString("bookno")+"-"+obj.getString("buystatus")));
                        bk.setUid(MyApp.user.uid);

                        bk.setTid(qklist.getTid());
                        bk.setPrice(qklist.getPrice());
                        bk.setYuan(qklist.getYuan());

                        bklist.add(bk);
                    }

                    for (int k=0;k<bklist.size();k++){
                        SJBooklist book = bklist.get(k);
                        // Books are matched on bookno and uid only, so a bookno already stored
                        // under another periodical is updated rather than inserted.
                        List<SJBooklist> blist = DataSupport.where("bookno = ? and uid = ?", book.getBookno(), MyApp.user.uid).find(SJBooklist.class);
                        // New books start with state "1" and are linked to qklist before saving,
                        // which gives them the association counted below.
                        if (blist.size()<1){   //不存在则存入数据库
                            book.setState("1");
                            book.setQklist(qklist);
                            book.save();
                        }else {
                            /*
                            * 本地章节与服务器章节比对 不为空则更新
                            * */
                            ContentValues newobj = contrastSJbook(book, blist.get(0));
                            // contrastSJbook leaves out local-only columns such as state, download
                            // progress and selection, so a server copy never overwrites them.
                            if (newobj == null || newobj.equals("")) {
                            }else {
                                Log.i(TAG, "getqklist:"+newobj.toString());
                                DataSupport.update(SJBooklist.class, newobj,blist.get(0).getId());
                            }
                        }
                    }

                    // Passing true to find loads each periodical's booklists eagerly, which the
                    // size check below needs.
                    List<SJQklist> list = DataSupport.where("uid = ? and qkid = ?", MyApp.user.uid,qkid).find(SJQklist.class, true);
                    if (list.size()>0){
                        // The count comes from the local table, not from the server reply. For
                        // example, three linked books set num to 3 and override the num stored by
                        // getQklist, while zero linked books delete the periodical row.
                        int size = list.get(0).getBooklists().size();
                        if (size<1){
                            DataSupport.deleteAll(SJQklist.class, "qkid = ? and uid = ?", list.get(0).getQkid(), MyApp.user.uid);
                        }else {
                            ContentValues values=new ContentValues();
                            values.put("num", size);
                            Log.i(TAG, "getqklist: "+values.toString());
                            DataSupport.update(SJQklist.class, values, list.get(0).getId());
                        }
                    }

                    // Posted only after the merge and recount finish without an exception.
                    EventBus.getDefault().post("", "updateSjBooklist");
                } catch (JSONException e) {
                    Log.i(TAG, "getqklist: no update"+e.toString());
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.i(TAG, "getqklist: no update"+e.toString());
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /** 修改刊最后阅读时间 */
    private void updateLastTime(String qkid) {
        // Sends the periodical id with the same encrypted parameter scheme, and the reply is not
        // read.
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
            params.put("appkey", Des.encryptDES(APP_KEY, DES_KEY));
            params.put("qkid", Des.encryptDES(qkid, DES_KEY));
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().set_localqk_lastitme(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the columns to update from obj1 (the server copy) by reflection over the SJQklist
     * declared fields. A field is included when its obj1 value is non-null, its name is not id or
     * lasttime, and it differs from obj2's value; the value is stored as its toString. For
     * example, server num "5" against local num "4" gives {num=5}. A null server field never
     * clears a stored value, and a non-SJQklist argument or any reflection error returns null.
     */
    public static ContentValues contrastObj(Object obj1, Object obj2) {
        if (obj1 instanceof SJQklist && obj2 instanceof SJQklist) {
            SJQklist pojo1 = (SJQklist) obj1;
            SJQklist pojo2 = (SJQklist) obj2;
            try {
                Class temp = pojo1.getClass();
                Class temp2 = pojo2.getClass();
                Field[] fa = temp.getDeclaredFields();
                Field[] fa2 = temp2.getDeclaredFields();
                ContentValues values=new ContentValues();
                for (int i = 0; i < fa.length; i++) {
                    Field f;
                    Field f2;
                    Object value;
                    Object value2;
                    fa[i].getType();
                    fa[i].getModifiers();
                    // Fields are looked up by name on obj1's class and by position on obj2's
                    // class, which match because both objects are SJQklist.
                    f = temp.getDeclaredField(fa[i].getName());
                    f.setAccessible(true);
                    value = f.get(pojo1);
                    f2 = temp2.getDeclaredField(fa2[i].getName());
                    f2.setAccessible(true);
                    value2 = f2.get(pojo2);
                    if (value != null && !fa[i].getName().equals("id") && !fa[i].getName().equals("lasttime")) {
                        if (!value.equals(value2) || value2 == null) {
                            values.put(fa[i].getName(), value.toString());
                            Log.i(TAG, "contrastObj: name= "+fa[i].getName()+" vaule= "+value.toString());
                        }
                    }
                }
                return values;
            }catch(Exception e){
                Log.i(TAG, "contrastObj: "+e.getMessage().toString());
            }
        }
        return null;
    }

    /**
     * Works like contrastObj for SJBooklist but skips more fields: the link and id columns
     * (sjqklist_id, id, qklist), lasttime, state, the download fields, isSelect, ptime and year.
     * values is created before the try so that a failure part way through can still return the
     * columns gathered so far.
     */
    public static ContentValues contrastSJbook(Object obj1, Object obj2) {
        ContentValues values=new ContentValues();
        if (obj1 instanceof SJBooklist && obj2 instanceof SJBooklist) {
            SJBooklist pojo1 = (SJBooklist) obj1;
            SJBooklist pojo2 = (SJBooklist) obj2;
            try {
                Class temp = pojo1.getClass();
                Class temp2 = pojo2.getClass();
                Field[] fa = temp.getDeclaredFields();
                Field[] fa2 = temp2.getDeclaredFields();
                for (int i = 0; i < fa.length; i++) {
                    Field f;
                    Field f2;
                    Object value;
                    Object value2;
                    fa[i].getType();
                    fa[i].getModifiers();
                    f = temp.getDeclaredField(fa[i].getName());
                    f.setAccessible(true);
                    value = f.get(pojo1);
                    f2 = temp2.getDeclaredField(fa2[i].getName());
                    f2.setAccessible(true);
                    value2 = f2.get(pojo2);
                    if (value != null && !fa[i].getName().equals("sjqklist_id") && !fa[i].getName().equals("id") && !fa[i].getName().equals("lasttime")&& !fa[i].getName().equals("qklist") &&! fa[i].getName().equals("state") && !fa[i].getName().equals("downvalue") && !fa[i].getName().equals("downLoadIndex") && !fa[i].getName().equals("isSelect")&& !fa[i].getName().equals("ptime")&& !fa[i].getName().equals("year")) {
                        if (!value.equals(value2) || value2 == null) {
                            values.put(fa[i].getName(), value.toString());
                        }
                    }
                }
                return values;
            }catch(Exception e){
                // On a reflection error this returns the columns compared before the failing
                // field, so the caller may apply a partial update.
                if (values!=null&&!values.equals("")){
                    return values;
                }
            }
        }
        // Reached only when an argument is not an SJBooklist.
        return null;
    }
}
