/*
 * Stores settings in one private SharedPreferences file named by SP_NAME; objects and lists are
 * saved as JSON via GsonUtils and parsed back with the class given. All writes use apply, so the
 * in-memory value changes at once and the disk write happens in the background.
 */
package com.lorribex.fyh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorribex.fyh.bean.SJBooklist;

import java.util.List;

/**
 * SharedPreferences 存取；对象以 JSON 存放
 */
public class SpUtils {
    private static final String SP_NAME = "fyh_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    //没有存过时返回 -1
    public static int getInt(Context context, String key) {
        // A stored -1 cannot be told apart from a missing key with this overload.
        return getInt(context, key, -1);
    }

    public static void setInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string here, not null.
        return getString(context, key, "");
    }

    public static void setString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    //没有存过时返回 null
    public static Object getObject(Context context, String key, Class<?> cls) {
        String json = getSp(context).getString(key, null);
        // An empty stored string is treated the same as a missing key.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The result is untyped; callers cast it to the class they passed.
        return GsonUtils.jsonToBean(json, cls);
    }

    public static void setObject(Context context, Object object, String key) {
        getSp(context).edit().putString(key, GsonUtils.toJson(object)).apply();
    }

    //书架上待删除的书；没有存过时返回 null
    public static List<SJBooklist> getListObj(Context context, String key) {
        String json = getSp(context).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parsed with the list type, so elements come back as SJBooklist objects rather than maps.
        return GsonUtils.jsonToBeanList(json, SJBooklist.class);
    }

    public static void setListObj(Context context, List<SJBooklist> list, String key) {
        getSp(context).edit().putString(key, GsonUtils.toJson(list)).apply();
    }

    public static void remove(Context context, String key) {
        // After removal the getters return their defaults again.
        getSp(context).edit().remove(key).apply();
    }
}
