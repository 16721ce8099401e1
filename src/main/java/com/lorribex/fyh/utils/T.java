package com.lorribex.fyh.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast：showShort 复用同一个 Toast，连续提示不会排队；showDefultToast 每次新建系统默认样式
 */
public class T {
    private static Toast toast;

    public static void showShort(Context context, String message) {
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
