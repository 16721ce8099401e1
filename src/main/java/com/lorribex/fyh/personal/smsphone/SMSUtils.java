/*
 * Wraps the SMSSDK calls used by the phone-binding screens: requesting and submitting verification
 * codes with a connectivity check, loading the supported countries, and turning the SDK's result
 * callback into event-bus posts. Helpers also strip the plus from a country code label, test a
 * code against the supported list, and mask part of a phone number.
 */
package com.lorribex.fyh.personal.smsphone;

import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.personal.smsphone.bean.MsgBean;
import com.lorribex.fyh.utils.T;

import java.util.List;

import org.simple.eventbus.EventBus;

public class SMSUtils {

    /**
     * 输入的手机号码获取验证码
     *
     * @param countryCode 国家ID
     * @param phone       电话号码
     */
    public static void getVerificationCode(String countryCode, String phone) {
        if (!MyApp.isNetWorkConnected()) {
            T.showShort(MyApp.getContext(), "网络不给力，请稍后再试!");
        } else {
            SMSSDK.getVerificationCode(countryCode, phone);
        }
    }

    /**
     * 提交短信验证码
     *
     * @param countryCode 国家ID
     * @param phone       电话号码
     * @param smsCode     验证码
     */
    public static void submitVerificationCode(String countryCode, String phone, String smsCode) {
        if (!MyApp.isNetWorkConnected()) {
            T.showShort(MyApp.getContext(), "网络不给力，请稍后再试!");
        } else {
            SMSSDK.submitVerificationCode(countryCode, phone, smsCode);
        }
    }

    /**
     * 获取国家地区
     */
    public static void getSupportedCountries() {
        SMSSDK.getSupportedCountries();
    }

    /**
     * 监听短信回调函数
     *
     * @param flog
     */
    public static void getEventHandler(final String flog) {

        // Each SDK result is copied into a MsgBean and posted under flog when flog is one of the
        // three known tags. Any other tag, including an empty one, posts nothing.
        EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                MsgBean msgBean = new MsgBean();
                msgBean.setData(data);
                msgBean.setEvent(event);
                msgBean.setResult(result);

                if (!flog.isEmpty()) {
                    switch (flog) {
                        case "login_sms_callback_tag":
                            EventBus.getDefault().post(msgBean, flog);
                            break;
                        case "login_sms_pwd_tag":
                            EventBus.getDefault().post(msgBean, flog);
                            break;
                        case "login_sms_bd_tag":
                            EventBus.getDefault().post(msgBean, flog);
                            break;
                    }
                }
            }
        };

        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
        // The handler itself is posted under its own tag so a subscribed screen can keep it and
        // unregister it later. A screen not yet registered on the bus misses it.
        EventBus.getDefault().post(eventHandler, "login_sms_hui_diao_tag");
    }

    /**
     * 把+86这类国家代码的+去除
     *
     * @param CountriesNum
     * @return
     */
    public static String getCountriesNum(String CountriesNum) {
        String countriesNum = "";
        if (!TextUtils.isEmpty(CountriesNum)) {
            // Drops the first character whatever it is: "+86" gives "86", and an empty or null
            // input gives "".
            countriesNum = CountriesNum.substring(1);
        }
        return countriesNum;

    }

    /**
     * 判断是否支持此国家代码发送验证码
     *
     * @param arryList
     * @param gjId
     * @return
     */
    public static boolean getSMSCode(List<String> arryList, String gjId) {
        // Linear scan; an empty list, or a gjId that is not present, returns false.
        boolean isflog = false;
        for (String zone : arryList) {
            if (zone.equals(gjId)) {
                isflog = true;
                break;
            }
        }
        return isflog;
    }

    /**
     * Masks positions 3 to 6 with '*', so "13812345678" becomes "138****5678". Inputs of six
     * characters or fewer, and empty or null ones, return "".
     */
    public static String getPhoneNum(String pNumber) {
        String all = "";
        if (!TextUtils.isEmpty(pNumber)) {
            if (pNumber.length() > 6) {
                StringBuilder sb = new StringBuilder();
                int num = pNumber.length();
                for (int i = 0; i < num; i++) {
                    char c = pNumber.charAt(i);
                    if (i >= 3 && i <= 6) {
                        sb.append('*');
                    } else {
                        sb.append(c);
                    }
                }
                all = sb.toString();
            }
        }
        return all;
    }
}
