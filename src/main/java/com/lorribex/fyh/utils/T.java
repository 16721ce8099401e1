/*
 * Shows toasts either through static helpers or through an instance bound to one Context.
 */
package com.lorribex.fyh.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast：showShort 复用同一个 Toast，连续提示不会排队；showDefultToast 每次新建系统默认样式。
 * 也可绑定一个 Context 使用（BaseActivity 的 tu）
 */
public class T {
    private static Toast toast;
    private Context mContext;

    public T(Context context) {
        mContext = context;
    }

    public void showDefultToast(String message) {
        showDefultToast(mContext, message);
    }

    public static void showShort(Context context, String message) {
        // The shared Toast is created once from the application context, so it keeps no Activity
        // alive; later calls only swap its text.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static void showDefultToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
