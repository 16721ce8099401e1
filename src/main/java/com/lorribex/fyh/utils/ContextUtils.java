/*
 * Static helpers for dp and pixel conversion, screen width, checking whether a package is
 * installed and hiding the soft keyboard. Each reads from the Context it is given or from
 * MyApp.getContext.
 */
package com.lorribex.fyh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorribex.fyh.MyApp;

public class ContextUtils {
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 is 28.0,
        // which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp
     */
    public static float px2dp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Not rounded: 45 px at density 2.0 gives 22.5.
        return pxValue / scale;
    }

    /**
     * 屏幕宽度(像素)
     */
    public static int getSreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 判断APP是否安装
     */
    public static boolean checkPackage(String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        Context context = MyApp.getContext();
        if (context == null)
            return false;
        PackageManager pm = context.getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // and the catch turns that into false.
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager or a null editText makes this do nothing.
        if (imm != null && editText != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
