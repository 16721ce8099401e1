// Stand-in for MobTech SMSSDK's cn.smssdk.SMSSDK (written for this project; not the library's
// code). SMS verification is a remote service that is not available here: no SMS is sent and
// nothing is checked. Every request (getVerificationCode, submitVerificationCode,
// getSupportedCountries) is answered to the registered EventHandlers with RESULT_ERROR and a
// Throwable saying the service is not available. The Throwable's message is a small JSON object
// with "status" and "detail", which is the form the project's handlers parse for a message.
// Answers are posted to the main looper (so they arrive after the calling method returns, on the
// main thread); without a main looper they are delivered at once on the calling thread.
// Constant values: RESULT_COMPLETE (-1), EVENT_GET_SUPPORTED_COUNTRIES (1) and
// EVENT_SUBMIT_VERIFICATION_CODE (3) match the literals in BindingPhoneActivity;
// EVENT_GET_VERIFICATION_CODE (2) and RESULT_ERROR (0) are this stand-in's choice.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String NOT_AVAILABLE =
            "{\"status\":-1,\"detail\":\"SMS service is not available here\"}";

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    /** Does nothing: there is no SMS service to initialise. */
    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    /** Null or an unregistered handler is ignored. */
    public static void unregisterEventHandler(EventHandler handler) {
        if (handler != null) {
            HANDLERS.remove(handler);
        }
    }

    /** Sends no SMS; answers EVENT_GET_VERIFICATION_CODE with RESULT_ERROR. */
    public static void getVerificationCode(String country, String phone) {
        answerNotAvailable(EVENT_GET_VERIFICATION_CODE);
    }

    /** Checks nothing; answers EVENT_SUBMIT_VERIFICATION_CODE with RESULT_ERROR. */
    public static void submitVerificationCode(String country, String phone, String code) {
        answerNotAvailable(EVENT_SUBMIT_VERIFICATION_CODE);
    }

    /** Answers EVENT_GET_SUPPORTED_COUNTRIES with RESULT_ERROR (no country list). */
    public static void getSupportedCountries() {
        answerNotAvailable(EVENT_GET_SUPPORTED_COUNTRIES);
    }

    private static void answerNotAvailable(final int event) {
        final Throwable error = new Throwable(NOT_AVAILABLE);
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : HANDLERS) {
                    handler.afterEvent(event, RESULT_ERROR, error);
                }
            }
        };
        Looper main = Looper.getMainLooper();
        if (main != null) {
            new Handler(main).post(deliver);
        } else {
            deliver.run();
        }
    }
}
