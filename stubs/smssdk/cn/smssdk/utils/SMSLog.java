// Stand-in for MobTech SMSSDK's cn.smssdk.utils.SMSLog (written for this project; not the
// library's code). The project calls getInstance().w(Throwable); it goes to android.util.Log.
package cn.smssdk.utils;

import android.util.Log;

public final class SMSLog {
    private static final String TAG = "SMSSDK";
    private static final SMSLog INSTANCE = new SMSLog();

    private SMSLog() {
    }

    public static SMSLog getInstance() {
        return INSTANCE;
    }

    public void w(Throwable t) {
        Log.w(TAG, String.valueOf(t), t);
    }
}
