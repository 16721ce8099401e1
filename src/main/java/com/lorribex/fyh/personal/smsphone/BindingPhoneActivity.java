/*
 * Binds a phone number to the logged-in account through SMS verification. On start it asks the SMS
 * service for the supported country zones and registers a callback that republishes service
 * results on the event bus under a tag this screen subscribes to. The zones fill a list that gates
 * code submission. Sending and submitting a code go through SMSUtils, and a confirmed code
 * triggers the server bind request, whose JSON reply arrives on another tag and updates the user's
 * phone data. The country choice comes back as a CityEntity event and resets the country code used
 * in every request.
 */
package com.lorribex.fyh.personal.smsphone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.smsphone.bean.CityEntity;
import com.lorribex.fyh.personal.smsphone.bean.MsgBean;
import com.lorribex.fyh.personal.smsphone.customview.TimeCountUtil;
import com.lorribex.fyh.personal.smsphone.http.SMSPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.ETChangUtil;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import cn.smssdk.EventHandler;

/**
 * 手机短信绑定
 */
public class BindingPhoneActivity extends BaseActivity {
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_countries_num)
    TextView tvCountriesNum;
    @Bind(R.id.et_Phone_num)
    EditText etPhoneNum;
    @Bind(R.id.et_sms_num)
    EditText etSmsNum;
    @Bind(R.id.tv_sms_fs)
    TextView tvSmsFs;
    @Bind(R.id.bt_landing)
    Button btLanding;
    @Bind(R.id.rlt)
    AutoLinearLayout rlt;
    @Bind(R.id.llt_login_phone)
    AutoLinearLayout lltLoginPhone;
    @Bind(R.id.topbar)
    TopBar topbar;

    /**
     * Country zones the SMS service reports as supported. The supported-countries callback fills
     * it, and it is checked before a code is submitted, so it stays empty until that reply
     * arrives.
     */
    private List<String> arryList = new ArrayList<>();

    private static CityEntity cityEntity = new CityEntity();

    /**
     * Default country code shown before any country is picked.
     */
    private static final String gjnum = "86";

    private TimeCountUtil timeCountUtil;

    /**
     * Country code without the leading plus, for example "86". It is empty when the code label is
     * empty.
     */
    private String gjId;

    /**
     * Set once any bind reply arrives. The 5-second timer in onClick reads it to decide whether to
     * report a network error.
     */
    private boolean isClick = false;

    /**
     * Callback registered with SMSSDK, received back over the event bus so that onDestroy can
     * unregister it.
     */
    private EventHandler eventHandler;

    /**
     * Phone number sent with the last verification code submission; this is the number bound
     * once the code is confirmed.
     */
    private String submittedPhone = "";

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Registration has to come before iniView, because iniView's getEventHandler posts the
        // callback on the bus at once, and only an already registered subscriber receives it.
        EventBus.getDefault().register(this);
        iniView();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unregistering the SMS callback stops it from posting results for a screen that is gone.
        SMSSDK.unregisterEventHandler((cn.smssdk.EventHandler) eventHandler);
        super.onDestroy();
    }

    public void iniView() {
        SMSUtils.getSupportedCountries();
        SMSUtils.getEventHandler("login_sms_bd_tag");
        tvPhone.setText("中国");
        tvCountriesNum.setText("+" + gjnum);

        topbar.setTitle("手机安全").setLeftBtnVisable(true).setRightBtnVisable(false).setLeftBtnBackground(R.drawable.back, "").setTitleBarListener(new TopBar.BtnClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        tvSmsFs.setText("获取校验码");
        // The countdown gets 60000 ms in 1000 ms steps, with tvSmsFs as its display, and is
        // started only when a code request is sent.
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, tvSmsFs);
        // Derives the starting code from the label: "+86" becomes "86".
        gjId = SMSUtils.getCountriesNum(tvCountriesNum.getText().toString());

        ETChangUtil.EditTextChang(etPhoneNum, etSmsNum);
    }

    @OnClick({R.id.rlt, R.id.tv_sms_fs, R.id.bt_landing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlt:
                NextView.nextView(this, CountriesListActivity.class);
                break;
            case R.id.tv_sms_fs:
                // This is checked here as well as in SMSUtils so the countdown is not started
                // while offline.
                if (!MyApp.isNetWorkConnected()) {
                    T.showShort(MyApp.getContext(), "网络不给力，请稍后再试!");
                    return;
                }
                String phone = etPhoneNum.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    T.showShort(MyApp.getContext(), "请先输入手机号码!");
                } else if (TextUtils.isEmpty(gjId)) {
                    T.showShort(MyApp.getContext(), "获取国家ID失败!");
                } else {
                    timeCountUtil.start();
                    SMSUtils.getVerificationCode(gjId, phone);

                }
                break;
            case R.id.bt_landing:
                String phone_num = etPhoneNum.getText().toString();
                String sms_num = etSmsNum.getText().toString();

                // True only when the chosen code is among the supported zones. While that list is
                // empty nothing is submitted, but the button is still disabled and the timer still
                // runs below.
                boolean isflog = SMSUtils.getSMSCode(arryList, gjId);

                if (isflog) {
                    if (TextUtils.isEmpty(gjId) || TextUtils.isEmpty(phone_num) || TextUtils.isEmpty(sms_num)) {
                        T.showShort(MyApp.getContext(), "电话号码或校验码不能为空!");
                        break;
                    } else {
                        submittedPhone = phone_num;
                        SMSUtils.submitVerificationCode(gjId, phone_num, sms_num);
                    }
                }
                // The sleep runs on a separate thread so the UI is not blocked. The result is
                // applied through runOnUiThread because views may only be changed there. The
                // button is re-enabled even when a reply did arrive.
                btLanding.setEnabled(false);
                // 5秒内没有收到绑定结果则恢复按钮并提示网络异常
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5 * 1000);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    btLanding.setEnabled(true);
                                    if (!isClick) {
                                        T.showShort(BindingPhoneActivity.this, "网络异常，请检查网络后重新操作！");
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
        }
    }

    /**
     * 短信返回的数据
     *
     * @param msgBean
     */
    @Subscriber(tag = "login_sms_bd_tag")
    public void getSMSData(MsgBean msgBean) {
        if (msgBean != null) {
            int result = msgBean.getResult();
            int event = msgBean.getEvent();
            Object data = msgBean.getData();

            // RESULT_COMPLETE is how the SMS callback reports success here; any other value carries
            // a Throwable in data.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
                    String phone = submittedPhone;
                    // The phone is the one submitted with the code, so an edit made after
                    // submitting does not change the number that gets bound.
                    if (!gjId.isEmpty() && !phone.isEmpty()) {
                        SMSPresenter.getURL_fyhuser_telbd(gjId, phone);
                    }

                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {//返回支持发送验证码的国家列表
                    // Each entry is a map from the SMS service, and only its "zone" value is kept,
                    // in the form getSMSCode compares against gjId.
                    List<HashMap<String, String>> phoneMap = (List<HashMap<String, String>>) data;
                    for (HashMap<String, String> zoneMap : phoneMap) {
                        String zone = zoneMap.get("zone");
                        arryList.add(zone);
                    }
                }
            } else {
                // On failure the Throwable's message is parsed as JSON and its "detail" text is
                // shown. A message that is not JSON, or data that is not a Throwable, ends in the
                // catch and is only logged.
                try {
                    ((Throwable) data).printStackTrace();
                    Throwable throwable = (Throwable) data;
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");
                    object.optInt("status");
                    if (!TextUtils.isEmpty(des)) {
                        T.showShort(this, des);
                        return;
                    }
                } catch (Exception e) {
                    SMSLog.getInstance().w(e);
                }
            }
        }
    }

    @Subscriber(tag = "login_sms_num_tag")
    public void getSMSnum(CityEntity cey) {
        if (cey != null) {
            // The selected country replaces the static entity, and the code is rebuilt through the
            // label so it takes the same path as at start. For example, getGjId "1" gives the
            // label "+1" and gjId "1".
            cityEntity = cey;
            tvPhone.setText(cityEntity.getName());
            tvCountriesNum.setText("+" + cityEntity.getGjId());
            gjId = SMSUtils.getCountriesNum(tvCountriesNum.getText().toString());
        }
    }

    @Subscriber(tag = "login_sms_inding_phone_tag")
    public void getBindingPhoneData(JSONObject object) {
        if (object != null) {
            // The button stays disabled until the 5-second timer re-enables it, and isClick stops
            // that timer's network-error toast.
            btLanding.setEnabled(false);
            isClick = true;
            try {
                String status = object.getString("status");
                // An unknown status string leaves i at -1, which matches no case below, so nothing
                // is shown.
                int i = -1;
                switch (status) {
                    case "ok":
                        i = 0;
                        break;
                    case "faild":
                        i = 1;
                        break;
                    case "error":
                        i = 2;
                        break;
                    case "had":
                        i = 3;
                        break;
                }
                switch (i) {
                    case 0:
                        T.showShort(MyApp.getContext(), "设置成功!");
                        // Stores the bound phone and code on the app-wide user. Accounts whose
                        // utype is not "old" go on to set a name and password before this screen
                        // closes.
                        JSONObject obj = object.getJSONObject("data");
                        String tel = obj.getString("tel");
                        String code = obj.getString("code");
                        MyApp.user.tel = tel;
                        MyApp.user.code = code;
                        if (!MyApp.user.utype.equals("old")) {
                            NextView.nextView(this, SetUpNamePwdActivity.class);
                        }
                        finish();
                        break;
                    case 1:
                        T.showShort(MyApp.getContext(), "参数错误!");
                        break;
                    case 2:
                        T.showShort(MyApp.getContext(), "操作失败!");
                        break;
                    case 3:
                        T.showShort(MyApp.getContext(), "该手机号已在别的设备上绑定!");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscriber(tag = "login_sms_hui_diao_tag")
    public void getunregisterEventHandler(EventHandler eventHandler) {
        // Kept only for unregistering in onDestroy; a later post replaces the earlier handler.
        this.eventHandler = eventHandler;
    }

}
