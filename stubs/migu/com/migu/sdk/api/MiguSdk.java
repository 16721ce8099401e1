// Stand-in for the Migu SDK's com.migu.sdk.api.MiguSdk (China Mobile carrier billing; written
// for this project, not the library's code). Carrier billing is not available here: no order is
// created and nothing is charged.
//   getOrderId answers resultCode 2 (failure), statusCode "-1", message "Migu billing is not
//     available here", bossId null.
//   pay (both forms) answers resultCode 2 (failure), statusCode "-1", the same message.
// A test can set the answer for the NEXT call with setNextOrderIdResult / setNextPayResult
// (used once, then the default failure is back); reset() drops anything still set. Nothing else
// ever produces a success.
// Answers are posted to the main looper, since the project calls getOrderId from a worker
// thread and shows Toasts in the callback; without a main looper they are delivered at once.
package com.migu.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MiguSdk {
    private static final int RESULT_FAILURE = 2;
    private static final String STATUS_NOT_AVAILABLE = "-1";
    private static final String MESSAGE_NOT_AVAILABLE = "Migu billing is not available here";

    private static final Object LOCK = new Object();
    private static OrderAnswer nextOrderIdResult;
    private static PayAnswer nextPayResult;

    private static final class OrderAnswer {
        final int resultCode;
        final String statusCode;
        final String message;
        final String bossId;

        OrderAnswer(int resultCode, String statusCode, String message, String bossId) {
            this.resultCode = resultCode;
            this.statusCode = statusCode;
            this.message = message;
            this.bossId = bossId;
        }
    }

    private static final class PayAnswer {
        final int resultCode;
        final String statusCode;
        final String message;

        PayAnswer(int resultCode, String statusCode, String message) {
            this.resultCode = resultCode;
            this.statusCode = statusCode;
            this.message = message;
        }
    }

    private MiguSdk() {
    }

    public static void getOrderId(Activity activity, OrderIdBean orderIdBean, String cpParams,
                                  String tag, final OrderIdCallBack.IOrderIdCallback callback) {
        // The activity, bean, cpParams and tag are never read; the answer is the one a test set,
        // taken and cleared here even when no callback follows, or else the fixed failure.
        OrderAnswer set;
        synchronized (LOCK) {
            set = nextOrderIdResult;
            nextOrderIdResult = null;
        }
        final OrderAnswer answer = set != null ? set
                : new OrderAnswer(RESULT_FAILURE, STATUS_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE, null);
        if (callback == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onResult(answer.resultCode, answer.statusCode, answer.message,
                        answer.bossId);
            }
        });
    }

    public static void pay(Activity activity, String orderId, String itemId, String fee,
                           String platformCode, String cpParams, String tag,
                           PayCallBack.IPayCallback callback) {
        answerPay(callback);
    }

    public static void pay(Activity activity, PayBean payBean, String cpParams, String tag,
                           PayCallBack.IPayCallback callback) {
        answerPay(callback);
    }

    /** Does nothing: there is no billing session to end. */
    public static void exitApp(Context context) {
    }

    /** For tests: the answer the next getOrderId call gives (used once). */
    public static void setNextOrderIdResult(int resultCode, String statusCode, String message,
                                            String bossId) {
        synchronized (LOCK) {
            nextOrderIdResult = new OrderAnswer(resultCode, statusCode, message, bossId);
        }
    }

    /** For tests: the answer the next pay call gives (used once). */
    public static void setNextPayResult(int resultCode, String statusCode, String message) {
        synchronized (LOCK) {
            nextPayResult = new PayAnswer(resultCode, statusCode, message);
        }
    }

    /** For tests: forget any answer still set; calls give the default failure again. */
    public static void reset() {
        synchronized (LOCK) {
            nextOrderIdResult = null;
            nextPayResult = null;
        }
    }

    /**
     * Both pay forms share this answer and never read their order, item, fee or other arguments; a
     * set answer is used up even when callback is null.
     */
    private static void answerPay(final PayCallBack.IPayCallback callback) {
        PayAnswer set;
        synchronized (LOCK) {
            set = nextPayResult;
            nextPayResult = null;
        }
        final PayAnswer answer = set != null ? set
                : new PayAnswer(RESULT_FAILURE, STATUS_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
        if (callback == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onResult(answer.resultCode, answer.statusCode, answer.message);
            }
        });
    }

    private static void deliver(Runnable answer) {
        Looper main = Looper.getMainLooper();
        if (main != null) {
            new Handler(main).post(answer);
        } else {
            answer.run();
        }
    }
}
