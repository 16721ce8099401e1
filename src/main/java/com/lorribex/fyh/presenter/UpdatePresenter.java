/*
 * Checks the server for a newer app build and reports device details, keeping its progress in
 * preferences through SpUtils. getUpdateInfo sends encrypted identifiers and compares the server's
 * version number with this package's versionCode. When the update is switched on, it starts
 * UpdateService and posts EventBus events that ask for either an optional or a forced update
 * dialog. checkVersion decides whether uploadInfo runs: it stores the versionCode on first launch,
 * and uploads again after a version change or a rejected upload. Every method is static and reads
 * shared state from MyApp (context, devid, user).
 */
package com.lorribex.fyh.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.UpdateInfo;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.services.UpdateService;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.SpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePresenter {

    //region 获取更新信息接口
    public static void getUpdateInfo() {
        // Every value except devtype goes through Des.encryptDES. If one encryption throws, the
        // request is still sent with only the keys added before the failure.
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
            // uid is included only when a user object is present.
            if (MyApp.user != null) {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            }
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getUpdateInfo(params)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            // The body is read as {status, data}, with data holding an UpdateInfo
                            // object as a JSON string.
                            JSONObject obj = new JSONObject(response.body());
                            if (obj.getString("status").equals("ok")) {
                                UpdateInfo updateInfo = GsonUtils.jsonToBean(obj.getString("data"), UpdateInfo.class);
                                if (updateInfo != null) {
                                    String version = updateInfo.getVersion();
                                    if (!TextUtils.isEmpty(version)) {
                                        int currentVersion = getVersionCode(MyApp.getContext());
                                        // version is a decimal string. For example, "12" against
                                        // an installed versionCode of 11 continues. "11" stops
                                        // here, and a non-numeric value stops through the catch
                                        // below.
                                        if (Integer.valueOf(version) > currentVersion) {
                                            // open must be "1" for the update to be offered. isin
                                            // "1" marks it as forced, and that flag is also stored
                                            // under isqzupdate.
                                            if (updateInfo.getOpen().equals("1")) {
                                                MyApp.getContext().startService(new Intent(MyApp.getContext(), UpdateService.class));
                                                // setUpdateInfo is posted before the dialog event,
                                                // so subscribers are handed the full UpdateInfo
                                                // first.
                                                EventBus.getDefault().post(updateInfo, "setUpdateInfo");
                                                if (updateInfo.getIsin().equals("1")) {
                                                    SpUtils.setInt(MyApp.getContext(), "isqzupdate", 1);
                                                    EventBus.getDefault().post(updateInfo.getInfo(), "qzshowUpdateDialog");
                                                } else {
                                                    EventBus.getDefault().post(updateInfo.getInfo(), "showUpdateDialog");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or comparing is only logged, and no
                            // update is offered.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
    }
    //endregion

    //region 提交设备信息接口
    private static void uploadInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The upload carries the app version, device id, optional uid, device model, OS release
        // and line-1 phone number. Each of these goes through Des.encryptDES; devtype is the only
        // plain value.
        TelephonyManager mTm = (TelephonyManager) MyApp.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            params.put("appkey", Des.encryptDES("YOUR_UPLOAD_APP_KEY", "YOUR_DES_KEY"));
            params.put("version", Des.encryptDES(String.valueOf(getVersionCode(MyApp.getContext())), "YOUR_DES_KEY"));
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
            if (MyApp.user != null) {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            }
            params.put("devtype", "1");
            params.put("devname", Des.encryptDES(Build.MODEL, "YOUR_DES_KEY"));
            params.put("os", Des.encryptDES(Build.VERSION.RELEASE, "YOUR_DES_KEY"));
            // An empty or null line number is sent as an encrypted empty string rather than left
            // out.
            params.put("tel", Des.encryptDES(TextUtils.isEmpty(mTm.getLine1Number()) ? "" : mTm.getLine1Number(), "YOUR_DES_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().uploadinfo(params)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // isupload set to 1 marks a rejected upload, which makes checkVersion
                            // retry. On success the flag is cleared and the current versionCode is
                            // stored, so later launches skip the upload until the version changes.
                            if (!obj.getString("status").equals("ok")) {
                                SpUtils.setInt(MyApp.getContext(), "isupload", 1);
                            } else {
                                SpUtils.setInt(MyApp.getContext(), "isupload", 0);
                                SpUtils.setInt(MyApp.getContext(),"version",getVersionCode(MyApp.getContext()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
    }
    //endregion

    //region 获取版本号
    public static int getVersionCode(Context context) {
        // Reads the integer versionCode of this app's own package via getPackageInfo.
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // The flag only adds configuration data; versionCode is filled in either way.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }
    //endregion

    //region 版本检查
    public static void checkVersion(){
        // A value of -1 means no version has been stored yet. That first launch only records the
        // version and makes no upload.
        int version = SpUtils.getInt(MyApp.getContext(), "version");
        int currentVersion = getVersionCode(MyApp.getContext());
        if(version == -1) {
            SpUtils.setInt(MyApp.getContext(),"version",currentVersion);
        }else {
            // Example: stored 11 and installed 12 triggers an upload. Stored 12 and installed 12
            // uploads only if isupload is still 1 from a rejected attempt.
            if (currentVersion > version || SpUtils.getInt(MyApp.getContext(), "isupload") == 1) {
                uploadInfo();
            }
        }
    }
    //endregion
}
