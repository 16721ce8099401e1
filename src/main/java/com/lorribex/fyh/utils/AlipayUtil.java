/*
 * Runs an Alipay payment for an order string and turns the SDK's result map into one of two
 * outcomes on the main thread. The constructor decides how success is reported: the Activity-only
 * and String forms post it on EventBus, and the Handler form sends a message.
 */
package com.lorribex.fyh.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lorribex.fyh.bean.Constants;

import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 支付宝支付
 * <p>
 * pay(orderInfo) hands the order string the server made to Alipay on a worker thread (the SDK
 * call blocks), then reports on the main thread:
 * <ul>
 * <li>paid (resultStatus "9000"): with a Handler, message {@link #PAY_SUCCESS} (273) is sent to
 * it; otherwise "" is posted on the result tag ("zfResult" when none is given);</li>
 * <li>anything else (cancelled, failed, still pending): "ok" is posted on "zf_qx_tag".</li>
 * </ul>
 */
public class AlipayUtil {
    /** Handler message for a completed payment. */
    public static final int PAY_SUCCESS = 273;
    private static final String KEY_RESULT_STATUS = "resultStatus";
    private static final String STATUS_PAID = "9000";

    private final Activity mActivity;
    private final Handler mHandler;
    private final String mResultTag;
    /**
     * Bound to the main looper when the object is built, so report always runs on the main thread,
     * whichever thread pay was called from.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AlipayUtil(Activity activity) {
        // The one-argument form reports success on Constants.APPVIP_CZ_TAG.
        this(activity, null, Constants.APPVIP_CZ_TAG);
    }

    public AlipayUtil(Activity activity, Handler handler) {
        // The tag stays null here; report reads it only when there is no Handler, so this path
        // never uses it.
        this(activity, handler, null);
    }

    public AlipayUtil(Activity activity, String resultTag) {
        this(activity, null, resultTag);
    }

    /**
     * None of the public forms sets both a Handler and a tag: the Handler form leaves the tag
     * null, and the other two leave the Handler null.
     */
    private AlipayUtil(Activity activity, Handler handler, String resultTag) {
        this.mActivity = activity;
        this.mHandler = handler;
        this.mResultTag = resultTag;
    }

    public void pay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so each call runs it on a new thread instead of
        // the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // A null map gives a null status, which report treats like any unpaid result.
                final String resultStatus = result == null ? null : result.get(KEY_RESULT_STATUS);
                Logger.i("AlipayUtil", "resultStatus: " + resultStatus);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(resultStatus);
                    }
                });
            }
        }).start();
    }

    private void report(String resultStatus) {
        // Only "9000" counts as paid. Calling equals on the constant keeps a null status out of
        // this branch without a separate check.
        if (STATUS_PAID.equals(resultStatus)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(PAY_SUCCESS);
            } else {
                EventBus.getDefault().post("", mResultTag);
            }
        } else {
            // 支付取消或失败
            EventBus.getDefault().post("ok", Constants.ZF_QX_TAG);
        }
    }
}
