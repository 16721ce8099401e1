// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (Alipay app payment; written for this
// project, not the library's code). Alipay is not available here: no payment is made and nothing
// is charged.
//   payV2 answers {resultStatus: "6001", result: "", memo: "Alipay is not available here"}:
//     "6001" is Alipay's "the user cancelled", i.e. not paid.
// For tests only: setNextResult(resultStatus, result) sets the answer for the NEXT payV2 call
// (used once, then the default "not paid" answer is back), e.g. setNextResult("9000", "") for a
// completed payment; reset() drops anything still set. Nothing else ever produces a success.
// Like the real SDK, payV2 blocks its caller, so the project calls it from a worker thread.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String KEY_RESULT_STATUS = "resultStatus";
    private static final String KEY_RESULT = "result";
    private static final String KEY_MEMO = "memo";

    private static final String STATUS_USER_CANCELLED = "6001";
    private static final String MEMO_NOT_AVAILABLE = "Alipay is not available here";

    private static final Object LOCK = new Object();
    private static String nextResultStatus;
    private static String nextResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the order string the server signed. Here: answers "not paid" (user cancelled) unless a
     * test set the next answer.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // orderInfo, isShowPayLoading and the activity are never used, and no payment screen
        // opens. The Alipay SDK's payV2, by contrast, takes the user through paying that signed
        // order before it returns.
        String status;
        String result;
        synchronized (LOCK) {
            status = nextResultStatus;
            result = nextResult;
            nextResultStatus = null;
            nextResult = null;
        }
        Map<String, String> answer = new HashMap<String, String>();
        if (status == null) {
            answer.put(KEY_RESULT_STATUS, STATUS_USER_CANCELLED);
            answer.put(KEY_RESULT, "");
            answer.put(KEY_MEMO, MEMO_NOT_AVAILABLE);
        } else {
            answer.put(KEY_RESULT_STATUS, status);
            answer.put(KEY_RESULT, result == null ? "" : result);
            answer.put(KEY_MEMO, "");
        }
        return answer;
    }

    /** Tests only: the answer of the next payV2 call ("9000" = paid). */
    public static void setNextResult(String resultStatus, String result) {
        synchronized (LOCK) {
            nextResultStatus = resultStatus;
            nextResult = result;
        }
    }

    /** Tests only: drops an answer still set. */
    public static void reset() {
        synchronized (LOCK) {
            nextResultStatus = null;
            nextResult = null;
        }
    }
}
