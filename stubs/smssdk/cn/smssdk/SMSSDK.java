// Stand-in for MobTech SMSSDK's cn.smssdk.SMSSDK (written for this project; not the library's
// code). SMS verification is a remote service that is not available here: no SMS is sent.
// - getVerificationCode sends no SMS: it makes a random 4-digit code for that country and phone,
//   which a test reads with codeFor(country, phone), and answers RESULT_COMPLETE (data
//   Boolean.FALSE). submitVerificationCode answers RESULT_COMPLETE (data a HashMap with
//   "country" and "phone") only for the code made for that country and phone, else RESULT_ERROR
//   with a "wrong code" detail. reset() forgets the codes.
// - getSupportedCountries answers RESULT_COMPLETE with a fixed list of zones: a
//   List<HashMap<String, String>>, each map with "zone" (the country calling code without "+",
//   e.g. "86"). No network is asked.
// An error Throwable's message is a small JSON object with "status" and "detail", which is the
// form the project's handlers parse for a message.
// Answers are posted to the main looper (so they arrive after the calling method returns, on the
// main thread); without a main looper they are delivered at once on the calling thread.
// Constant values: RESULT_COMPLETE (-1), EVENT_GET_SUPPORTED_COUNTRIES (1) and
// EVENT_SUBMIT_VERIFICATION_CODE (3) match the literals in BindingPhoneActivity;
// EVENT_GET_VERIFICATION_CODE (2) and RESULT_ERROR (0) are this stand-in's choice.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String WRONG_CODE =
            "{\"status\":468,\"detail\":\"验证码错误\"}";

    /** Zones answered by getSupportedCountries. */
    private static final String[] ZONES = {
            "86", "852", "853", "886", "1", "44", "81", "82", "65", "60", "61", "64", "49", "33", "7"
    };

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    /** "country/phone" -> the code made for it. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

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

    /** Sends no SMS: makes the code that the SMS would carry. */
    public static void getVerificationCode(String country, String phone) {
        CODES.put(country + "/" + phone, String.format("%04d", RANDOM.nextInt(10000)));
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    /** RESULT_COMPLETE only for the code made for this country and phone. */
    public static void submitVerificationCode(String country, String phone, String code) {
        String expected = CODES.get(country + "/" + phone);
        if (expected != null && expected.equals(code)) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable(WRONG_CODE));
        }
    }

    /** Answers the fixed zone list (see ZONES). */
    public static void getSupportedCountries() {
        List<HashMap<String, String>> list = new ArrayList<>();
        for (String zone : ZONES) {
            HashMap<String, String> map = new HashMap<>();
            map.put("zone", zone);
            list.add(map);
        }
        answer(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, list);
    }

    /** For tests: the code made for this country and phone, as the SMS would show it (null: none asked for). */
    public static String codeFor(String country, String phone) {
        return CODES.get(country + "/" + phone);
    }

    /** For tests: forgets the codes made. */
    public static void reset() {
        CODES.clear();
    }

    private static void answer(final int event, final int result, final Object data) {
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : HANDLERS) {
                    handler.afterEvent(event, result, data);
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
