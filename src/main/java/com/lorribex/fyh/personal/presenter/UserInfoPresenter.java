/*
 * Sends the account requests to the app's API service and hands the results to the screens. These
 * cover profile refresh, registration, password and third-party login, nickname, avatar and
 * password changes, and the comment key. Each request method returns early when offline and builds
 * a parameter map, with most values run through Des.encryptDES under one fixed key string plus the
 * device id and an app key. It then enqueues an asynchronous Retrofit call, and onResponse uses
 * the JSON "data" only when "status" is "ok". Results go out as EventBus posts under string tags,
 * and the profile refresh also writes MyApp.user and a stored copy that getUser reads back. Most
 * methods read MyApp.user.uid, so MyApp.user is expected to be set before they run.
 */
package com.lorribex.fyh.personal.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.Plinfo;
import com.lorribex.fyh.bean.User;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoPresenter {
    /**
     * Refreshes the shared profile. Offline, it falls back to the copy stored by an earlier
     * successful refresh. Online, it replaces MyApp.user only when the server returns a user that
     * differs from the stored one.
     */
    public static synchronized void getURL_fyhuser_userinfo(final Context context) {
        if (!MyApp.isNetWorkConnected()) {
            // Offline with nothing stored, MyApp.user is left exactly as it was.
            if (getUser(context) != null)
                MyApp.user = getUser(context);
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // The uid is sent only when non-empty, so a device that has never signed in sends just
            // the device id, device type and app key.
            if (MyApp.user.uid != null && !MyApp.user.uid.isEmpty()) {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            }
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("devtype", "1");
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // enqueue returns at once, so the synchronized lock covers only building the request. The
        // callback runs later, outside it.
        HttpClient.getHttpManager().getApiService().getURL_fyhuser_userinfo(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body makes toString throw NullPointerException. In this method
                        // the general Exception catch absorbs it.
                        JSONObject obj = new JSONObject(response.body().toString());
                        if (obj.getString("status").equals("ok")) {
                            User user = GsonUtils.jsonToBean(obj.getString("data"), User.class);
                            // The user is stored when nothing is stored yet, or when User.equals
                            // says it changed. An unchanged profile is not rewritten.
                            if (user != null && !(getUser(context) != null && user.equals(getUser(context)))) {
                                // The key "uesr_info_tag" must match the one getUser reads,
                                // spelling included.
                                SpUtils.setObject(context, user, "uesr_info_tag");
                                MyApp.user = user;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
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
     * Returns the User stored under "uesr_info_tag", or null when nothing is stored or reading
     * throws. The exception is printed and not rethrown.
     */
    public static synchronized User getUser(Context context) {
        try {
            User object = (User) SpUtils.getObject(context, "uesr_info_tag", User.class);
            if (object != null) {
                return object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers a new account. On success it posts the parsed User under "RegisterActivity". A
     * non-ok status, bad JSON or network failure posts nothing.
     */
    public static synchronized void getRegisterThread(final Context context, final String name, final String password) {
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = null;
            try {
                params = new HashMap<String, String>();
                if (MyApp.user.uid != null && !MyApp.user.uid.isEmpty()) {
                    params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                }
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("devtype", "1");
                params.put("username", Des.encryptDES(name, "20130908"));
                params.put("password", Des.encryptDES(password, "20130908"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getUser_reg(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                User user = GsonUtils.jsonToBean(obj.getString("data"), User.class);
                                EventBus.getDefault().post(user, "RegisterActivity");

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
     * 登录
     *
     * @param context
     * @param userName
     * @param userPwd
     */
    public static synchronized void getHttpLogin(final Context context, String userName, String userPwd) {
        // Password login sends no uid, unlike registration. A successful User is posted under
        // "LoginActivity", the same tag as third-party login, so one subscriber handles both.
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put("username", Des.encryptDES(userName, "20130908"));
                params.put("password", Des.encryptDES(userPwd, "20130908"));
                params.put("devtype", "1");
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getUser_login(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                User user = GsonUtils.jsonToBean(obj.getString("data"), User.class);
                                EventBus.getDefault().post(user, "LoginActivity");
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
     * 三方登录
     *
     * @param //platform
     * @param //type
     */
    public static synchronized void TLoginThread(final Context context, Platform platform, String type) {
        // Third-party login takes the platform account's id, name, icon and gender from
        // platform.getDb(). The type string is passed through encrypted as "uutype".
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put("uuid", Des.encryptDES(platform.getDb().getUserId(), "20130908"));
                params.put("uutype", Des.encryptDES(type, "20130908"));
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                // Unlike the profile refresh, uid is sent even when empty. A failure here stops
                // the remaining entries from being added.
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("devtype", "1");
                // The nickname and icon go in plain text, unlike the encrypted fields around them.
                params.put("nicheng", platform.getDb().getUserName());
                params.put("face", platform.getDb().getUserIcon());
                // Gender "m" maps to "1" and any other value to "2". A null gender throws inside
                // the try, so "sex" is left out of the map.
                params.put("sex", platform.getDb().getUserGender().equals("m") ? "1" : "2");

                Log.i("tag", platform.getDb().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpClient.getHttpManager().getApiService().getURL_fyhuser_login(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            // Here "status" is not checked, so any response with a parsable "data"
                            // is posted. A missing "data" throws JSONException, which is only
                            // printed.
                            User user = GsonUtils.jsonToBean(obj.getString("data"), User.class);
                            EventBus.getDefault().post(user, "LoginActivity");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // This is the only request in the class that tells the user about a network
                    // failure, by showing a short toast.
                    T.showShort(context, "服务器异常!");
                }
            });
        }
    }

    /**
     * Changes the nickname on the server. The plain-text nicn is posted under "uesr_nicn_tag" only
     * when both the outer and the inner "status" are "ok".
     */
    public static synchronized void getNicn(final Context context, final String nicn) {
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                Log.i("tag", "MyAppuseruid" + MyApp.user.uid);
                params.put("devtype", "1");
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("nich", nicn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getURL_fyhuser_nich(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                // The "data" object carries its own "status", separate from the
                                // envelope's.
                                String str = obj.getJSONObject("data").getString("status");
                                if (!str.isEmpty() && str != null && str.equals("ok")) {
                                    /***修改本地昵称*/
                                    EventBus.getDefault().post(nicn, "uesr_nicn_tag");
                                } else {
                                    // A rejected change is only logged, and no event is sent.
                                    Log.i("tag", "strnicn:" + str + "..." + nicn);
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

    /**
     * Uploads the avatar from a fixed path built from the app root and the uid. The image must
     * already be written there before this is called.
     */
    public static synchronized void getURL_fyhuser_face(final Context context) {
        if (MyApp.isNetWorkConnected()) {
            final String picpath = MyApp.APPROOT.getPath() + "/piccache/" + MyApp.user.uid + "_ic.png";
            // The file is not checked for existence here.
            RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), new File(picpath));
            // These start as null, so if encryption fails, null values are passed to the upload
            // call.
            String devid = null;
            String uid = null;
            String devtype = null;
            String appkey = null;
            try {
                devid = Des.encryptDES(MyApp.devid, "20130908");
                uid = Des.encryptDES(MyApp.user.uid, "20130908");
                devtype = "1";
                appkey = Des.encryptDES("fyh_android", "20130908");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This endpoint takes each field as its own argument rather than a map.
            HttpClient.getHttpManager().getApiService().getUR_fyhuser_face(
                    devid, uid, devtype, appkey, description)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject obj = new JSONObject(response.body().toString());
                                    if (obj.getString("status").equals("ok")) {
                                        String str = obj.getJSONObject("data").getString("status");
                                        if (str.equals("ok")) {
                                            if (!(str == null || str.isEmpty())) {
                                                // On success the profile's face is set to the local
                                                // file path, not a server value, and the path is
                                                // posted under "uesr_face_tag". The stored copy from
                                                // the profile refresh is not updated here.
                                                MyApp.user.face = picpath;
                                                EventBus.getDefault().post(picpath, "uesr_face_tag");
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

                        }
                    });
        }
    }

    /**
     * 密码修改
     *
     * @param context
     * @param pass
     */
    public static synchronized void getXGpass(final Context context, String pass) {
        // Changes the password. The inner "status" string is posted under "uesr_xg_pass_tag"
        // whatever its value, so the subscriber decides between success and rejection.
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("devtype", "1");
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("pass", Des.encryptDES(pass, "20130908"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpClient.getHttpManager().getApiService().getURL_fyhuser_pass(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                String str = obj.getJSONObject("data").getString("status");
                                EventBus.getDefault().post(str, "uesr_xg_pass_tag");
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
     * 检查用户名密码是否合法
     *
     * @param name
     * @param password
     * @return
     */
    public static synchronized String checkName(String name, String password) {
        // Returns "" when both values pass, or otherwise the first error message. Spaces are
        // stripped only to test for emptiness and for the password pattern. A null argument throws
        // NullPointerException here.
        String nname = name.replace(" ", "");
        String npassword = password.replace(" ", "");
        String s;
        if (nname.equals("")) {
            s = "用户名为空！";
        } else if (npassword.equals("")) {
            s = "密码为空！";
        } else {
            // The name must be 6 to 30 letters, digits, '.' or '@'. It is matched against the
            // original name, so "ab cdef" passes the emptiness check but fails this format.
            Pattern nameP = Pattern.compile("[a-zA-Z0-9.@]{6,30}");
            Matcher nameM = nameP.matcher(name);
            // Password characters allowed are letters, digits and , . _ - = + | @ # $ % ^ &, 6 to
            // 30 in all. Spaces were already removed, so "abc 123" is checked as "abc123" and
            // passes.
            Pattern pwdP = Pattern.compile("[a-zA-Z0-9,._\\-=+\\|@#$%^&]{6,30}");
            Matcher pwdM = pwdP.matcher(npassword);
            // The name is checked first, so when both are wrong only the name message is returned.
            if (!nameM.matches()) {
                s = "用户名格式错误!";
            } else if (!pwdM.matches()) {
                s = "密码格式错误!";
            } else {
                s = "";
            }

        }
        return s;
    }

    /**
     * 判断是否登录了
     *
     * @return
     */
    public static boolean getLogin() {
        // Counts as logged in when there is a username, at least one threeLogin entry, or a phone
        // number. A uid alone does not count. This method is not synchronized.
        return !TextUtils.isEmpty(MyApp.user.username) || (MyApp.user.threeLogin != null
                && MyApp.user.threeLogin.size() > 0)
                || !TextUtils.isEmpty(MyApp.user.tel);
    }

    /**获取评论校验key*/
    public static synchronized void getKey(final String str,final String qname, final String qinfo,final String title) {
        // Fetches a server key before posting a comment. It derives the check value "ma" from that
        // key and the uid, then posts a Plinfo with the comment fields under "addComment".
        if (MyApp.isNetWorkConnected()) {
            HashMap<String, String> params = null;
            try {
                params = new HashMap<String, String>();
                if (MyApp.user.uid != null && !MyApp.user.uid.isEmpty()) {
                    params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                }
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("devtype", "1");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            HttpClient.getHttpManager().getApiService().getPlKey(params).enqueue(new

                                                                                         Callback<String>() {
                                                                                             @Override
                                                                                             public void onResponse
                                                                                                     (Call<String> call, Response<String> response) {
                                                                                                 if (response
                                                                                                         .isSuccessful
                                                                                                                 ()) {
                                                                                                     try {
                                                                                                         // The body String is passed directly here. A null
                                                                                                         // body makes the JSONObject constructor throw, which
                                                                                                         // is not caught.
                                                                                                         JSONObject object = new JSONObject(response.body());
                                                                                                         if(object.getString("status").equals("ok")){
                                                                                                             String pkey = object.getJSONObject("data").getString("key");
                                                                                                             // The uid and key must both parse as long. A null or
                                                                                                             // non-numeric uid throws NumberFormatException,
                                                                                                             // caught below, and then nothing is posted.
                                                                                                             long uid = Long.valueOf(MyApp.user.uid);
                                                                                                             long key = Long.valueOf(pkey);
                                                                                                             // Computes ma = |sin(cos(key - uid) / sin(key +
                                                                                                             // uid))|, which always lies in [0, 1] or is NaN. For
                                                                                                             // example key 1 and uid 0 give sin(0.642093) ≈
                                                                                                             // 0.59887. When key + uid is 0, the division gives
                                                                                                             // infinity and ma becomes NaN. This is the same
                                                                                                             // formula as VipPresenter.getGetoidData.
                                                                                                             float ma = (float) Math.abs(Math.sin(Math.cos(key - uid) / Math.sin(key + uid)));
                                                                                                             Plinfo plinfo = new Plinfo();
                                                                                                             plinfo.setStr(str);
                                                                                                             plinfo.setQname(qname);
                                                                                                             plinfo.setQinfo(qinfo);
                                                                                                             plinfo.setTitle(title);
                                                                                                             plinfo.setMa(VipPresenter.getKey(ma));
                                                                                                             EventBus.getDefault().post(plinfo,"addComment");
                                                                                                         }
                                                                                                     } catch (JSONException e) {
                                                                                                         e.printStackTrace();
                                                                                                     } catch (NumberFormatException e) {
                                                                                                         e.printStackTrace();
                                                                                                     }
                                                                                                 }
                                                                                             }

                                                                                             @Override
                                                                                             public void onFailure
                                                                                                     (Call<String>
                                                                                                              call,
                                                                                                      Throwable t) {
                                                                                                 // A failed request is only logged, so no
                                                                                                 // "addComment" event arrives.
                                                                                                 Logger.i("getkey", t
                                                                                                         .getMessage());
                                                                                             }
                                                                                         });
        }
    }
}
