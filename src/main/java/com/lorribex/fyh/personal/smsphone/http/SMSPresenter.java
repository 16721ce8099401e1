/*
 * Sends phone-code login, phone binding, nickname and password setting, and password reset
 * requests, and validates nickname and password input. Each request method builds a map of
 * DES-encrypted fields from the global user id, the device id and its own arguments, then enqueues
 * an asynchronous Retrofit call. The parsed reply is handed to listeners through EventBus under a
 * fixed tag, so screens must register for those tags to get results. Nothing is sent when the
 * network check fails, and network failures are ignored, so no event is posted in either case. The
 * last method copies a contact id to the clipboard and opens a messaging app.
 */
package com.lorribex.fyh.personal.smsphone.http;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.User;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.personal.houdong.BridgeWebViewClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.T;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSPresenter {

    /**
     * Logs in by phone and code. When the reply status is ok, its data object is converted to a
     * User and posted under the LoginActivity tag.
     */
    public static synchronized void getURL_fyhuser_tellogin(String code, String tel) {
        if (MyApp.isNetWorkConnected()) {
            // 创建Map对象添加条件
            HashMap<String, String> params = new HashMap<>();
            // If any put throws, the catch only prints the error. The keys after the failing one
            // are then absent, yet the call below is still sent.
            try {

                // Every value except devtype goes through Des.encryptDES with the same key string.
                // MyApp.user is dereferenced on the next line, so a null user throws inside this
                // try and is handled like an encryption error.
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("code", Des.encryptDES(code, "20130908"));
                params.put("tel", Des.encryptDES(tel, "20130908"));
                params.put("devtype", "1");

            } catch (Exception e) {
                e.printStackTrace();
            }
            Call<String> call = HttpClient.getHttpManager().getApiService().getURL_fyhuser_tellogin(params);
            // enqueue returns at once, and onResponse or onFailure runs later. By then this
            // synchronized method has already released its lock, so the lock covers only building
            // and enqueuing the request.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only successful HTTP responses are parsed. Any other response is dropped
                    // without an event, the same as a network failure.
                    if (response.isSuccessful()) {
                        try {
                            // The body is the raw JSON text. A null body throws
                            // NullPointerException, which the generic catch below absorbs.
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.getString("status").equals("ok")) {
                                if (obj.getString("status").equals("ok")) {
                                    User user = (User) GsonUtils.jsonToBean(obj.getString("data"), User.class);
                                    // Subscribers must use the tag LoginActivity and accept a User
                                    // to receive this.
                                    EventBus.getDefault().post(user, "LoginActivity");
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
    }


    /**
     * Binds a phone number to the current account. The whole JSON reply is posted whatever its
     * status, so the subscriber has to inspect status itself.
     */
    public static synchronized void getURL_fyhuser_telbd(String code, String tel) {
        if (MyApp.isNetWorkConnected()) {
            // 创建Map对象添加条件
            HashMap<String, String> params = new HashMap<>();
            try {
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("code", Des.encryptDES(code, "20130908"));
                params.put("tel", Des.encryptDES(tel, "20130908"));
                params.put("devtype", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Call<String> call = HttpClient.getHttpManager().getApiService().getURL_fyhuser_telbd(params);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            EventBus.getDefault().post(object, "login_sms_inding_phone_tag");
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
    }

    /**
     * Sets the nickname and password. Unlike every other field, nich is put into the map as given,
     * without encryption.
     */
    public static synchronized void getURL_fyhuser_telset(String nich, String pass) {
        if (MyApp.isNetWorkConnected()) {
            // 创建Map对象添加条件
            HashMap<String, String> params = new HashMap<>();
            try {
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("devtype", "1");
                params.put("pass", Des.encryptDES(pass, "20130908"));
                params.put("nich", nich);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Call<String> call = HttpClient.getHttpManager().getApiService().getURL_fyhuser_telset(params);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (object.getString("status").equals("ok")) {
                                // Only the uname string is posted. If data or uname is missing, a
                                // JSONException is thrown and nothing is posted.
                                JSONObject data = object.getJSONObject("data");
                                String uname = data.getString("uname");
                                EventBus.getDefault().post(uname, "login_sms_set_upnp_tag");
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
    }

    /**
     * Resets the password by phone code through the API method getURL_fyhuser_telpass. The whole
     * reply is posted under its tag whatever its status.
     */
    public static synchronized void getURL_fyhuser_telpas(String code, String tel, String pass) {
        if (MyApp.isNetWorkConnected()) {
            // 创建Map对象添加条件
            HashMap<String, String> params = new HashMap<>();
            try {
                params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
                params.put("devtype", "1");
                params.put("code", Des.encryptDES(code, "20130908"));
                params.put("tel", Des.encryptDES(tel, "20130908"));
                params.put("pass", Des.encryptDES(pass, "20130908"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Call<String> call = HttpClient.getHttpManager().getApiService().getURL_fyhuser_telpass(params);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            EventBus.getDefault().post(object, "login_sms_up_pwd_tag");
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
    }


    /***
     * 输入数据验证
     */
    public static synchronized String checkName(String name, String password) {
        // An empty string means both checks passed. Otherwise the result holds the first error
        // found, so callers treat an empty string as valid.
        String result = "";
        // Spaces are stripped only for the emptiness test and the password pattern. The name
        // pattern is matched against the original name, so "ab c" passes the empty check as "abc"
        // but then fails the 3-12 rule.
        String nname = name.replace(" ", "").trim();
        String npassword = password.replace(" ", "").trim();
        if (nname.equals("")) {
            result = "昵称为空！";
        } else if (npassword.equals("")) {
            result = "密码为空！";
        } else {
            // matches() requires the whole string to fit, so the pattern allows 3 to 12 chars
            // drawn from ASCII letters, digits and the CJK ideograph range U+4E00 to U+9FA5.
            Pattern nameP = Pattern.compile("^[a-zA-Z0-9\u4E00-\u9FA5]{3,12}");
            Matcher nameM = nameP.matcher(name);
            // The class also admits literal commas, period, underscore, hyphen, =, +, pipe and
            // @#$%^&. The length after space removal must be 6 to 12, so "abc 123" becomes
            // "abc123" and passes.
            Pattern pwdP = Pattern.compile("[a-zA-Z,0-9,._\\-=+\\|@#$%^&]{" + 6 + "," + 12 + "}");
            Matcher pwdM = pwdP.matcher(npassword);
            if (!nameM.matches()) {
                result = "请输入3-12位汉字或字母，数字等!";
            } else if (!pwdM.matches()) {
                result = "密码格式错误!";
            }
        }
        return result;
    }

    /***
     * 输入数据验证
     */
    public static synchronized String checkPwd(String password) {
        String result = "";
        // Unlike checkName there is no trim. Only spaces are removed, so a tab remains and fails
        // the format check because the pattern excludes it.
        String npassword = password.replace(" ", "");
        if (npassword.equals("")) {
            result = "密码为空！";
        } else {
            Pattern pwdP = Pattern.compile("[a-zA-Z,0-9,._\\-=+\\|@#$%^&]{" + 6 + "," + 12 + "}");
            Matcher pwdM = pwdP.matcher(npassword);
            if (!pwdM.matches()) {
                result = "密码格式错误!";
            }
        }
        return result;
    }

    public static void getCopy(Context context){
        String info = MyApp.keFuDataBean.getWeixin();
        // A null or empty id falls back to the fixed default text.
        if(TextUtils.isEmpty(info))info="examplesupport";
        ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板
        // The text is copied before the install check, so it stays on the clipboard even when the
        // app is absent.
        copy.setText(info);// 复制,将文本内容放到系统剪贴板里。
        if(!BridgeWebViewClient.isWeixinAvilible(context,"com.tencent.mm")){
            T.showShort(context,"未检测到微信客户端！");
        }else {

            // Opens the app's launcher activity explicitly by component. FLAG_ACTIVITY_NEW_TASK
            // lets the start work when context is not an Activity.
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        }
    }
}
