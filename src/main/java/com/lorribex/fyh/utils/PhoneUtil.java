/*
 * Produces a device identifier, preferring ANDROID_ID and then a UUID persisted through SpUtils
 * under "devid"; getIMEI tries the telephony device id first and falls back to getPhoneId.
 */
package com.lorribex.fyh.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class PhoneUtil {
    /**
     * 设备唯一标识：ANDROID_ID，取不到时用首次生成并保存的 UUID
     */
    public static String getPhoneId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SpUtils.getString(context, "devid", "");
            if (TextUtils.isEmpty(id)) {
                // The UUID without dashes is 32 hex characters and is saved so later calls return
                // the same value.
                id = UUID.randomUUID().toString().replace("-", "");
                SpUtils.setString(context, "devid", id);
            }
        }
        return id;
    }

    /**
     * 手机的 IMEI；没有权限或取不到时用设备唯一标识
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(imei) ? getPhoneId(context) : imei;
    }
}
