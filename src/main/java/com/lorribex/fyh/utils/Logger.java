/*
 * Info logging through android.util.Log; String.valueOf turns a null message into "null".
 */
package com.lorribex.fyh.utils;

import android.util.Log;

public class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
