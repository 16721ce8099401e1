// Stand-in for Baidu Push's com.baidu.android.pushservice.PushManager (written for this
// project; not the library's code). Push is a device service that does not exist here:
// startWork registers nothing and does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {
    private PushManager() {
    }

    /** Does nothing: no push service is available here. */
    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
