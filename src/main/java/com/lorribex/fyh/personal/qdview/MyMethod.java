/*
 * Holds a hook that receives an activity and leaves it as it is.
 */
package com.lorribex.fyh.personal.qdview;

import android.app.Activity;

/**
 * 签到框弹出前对页面的准备。
 * 唯一的调用者 PersonalHomeFragment.showqdDialog 从未被调用，代码里也看不出要准备什么，所以这里什么也不做。
 */
public class MyMethod {

    public static void method(Activity activity) {
    }
}
