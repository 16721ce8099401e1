/*
 * Lets a user reset a password by proving ownership of a phone number with an SMS code. The send
 * button starts a countdown and asks SMSUtils for a code. The reset button submits the code,
 * remembers the number in submittedPhone and disables itself for five seconds. Replies come back
 * as EventBus events matched by tag: a verified code leads to a password check and the change
 * request, whose result is shown as a toast. isClick links those reply handlers to the five-second
 * timer, and the SMS event handler received by tag is unregistered in onDestroy.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.smsphone.CountriesListActivity;
import com.lorribex.fyh.personal.smsphone.SMSUtils;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ForgetPasswordActivity extends BaseActivity {
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_sms_phone)
    EditText tvSmsPhone;
    @Bind(R.id.et_sms_pwd)
    EditText etSmsPwd;
    @Bind(R.id.im_sms_password)
    ImageView imSmsPassword;
    @Bind(R.id.et_sms_num)
    EditText etSmsNum;
    @Bind(R.id.tv_sms_fs)
    TextView tvSmsFs;
    @Bind(R.id.tv_setup_pwd)
    Button tvSetupPwd;

    @Bind(R.id.tv_sms_code)
    TextView tvSmsCode;
    /**
     * This is filled only by getunregisterEventHandler. onDestroy passes whatever it holds to
     * SMSSDK.unregisterEventHandler.
     */
    private EventHandler eventHandler;
    /**
     * True while the password is shown as plain text. Only the eye icon flips it, and only when
     * the password field holds text.
     */
    private boolean isChecked = false;
    private CityEntity cityEntity = new CityEntity();
    /**
     * Country code passed to every SMSUtils and SMSPresenter call. It is derived from the text of
     * tvSmsCode in initView, and again whenever a country is picked.
     */
    private String gjCode;
    /**
     * Phone number sent with the last verification code submission; this is the number whose
     * password is set once the code is confirmed.
     */
    private String submittedPhone = "";
    private TimeCountUtil timeCountUtil;
    /**
     * Set once a reply to a reset attempt has been handled, either a rejected password or a change
     * result. It is never cleared, so after that no five-second timer shows the network-error
     * toast.
     */
    private boolean isClick = false;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        SMSSDK.unregisterEventHandler(eventHandler);
        super.onDestroy();
    }

    //初始化控件
    public void initView() {
        // Registration is what lets the @Subscriber methods below receive events; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        // This tag matches the one on getSMSData, which is where the SMSSDK results for this
        // screen are handled.
        SMSUtils.getEventHandler("login_sms_pwd_tag");
        topbar.setTitle("手机号码找回密码")
                .setLeftBtnVisable(true)
                .setRightBtnVisable(false)
                .setLeftBtnBackground(R.drawable.back, "")
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick() {

                    }
                });
        tvSmsCode.setText("+86");
        tvSmsFs.setText("获取校验码");
        //初始化倒数工具类
        timeCountUtil = new TimeCountUtil(ForgetPasswordActivity.this, 1000 * 60, 1000, tvSmsFs);
        // Prefills the phone field with the stored user's number when one exists.
        if (!TextUtils.isEmpty(MyApp.user.tel)) {
            tvSmsPhone.setText(MyApp.user.tel);
        }
        gjCode = SMSUtils.getCountriesNum(tvSmsCode.getText().toString());

        //判断手机号码是否填写
        ETChangUtil.EditTextChang(tvSmsPhone, etSmsNum);
    }

    @OnClick({R.id.tv_sms_fs, R.id.tv_sms_code, R.id.im_sms_password, R.id.tv_setup_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sms_fs:  //获取短信校验码
                String phone = tvSmsPhone.getText().toString();
                if (!MyApp.isNetWorkConnected()) {
                    T.showShort(MyApp.getContext(), "网络不给力，请稍后再试!");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    T.showShort(MyApp.getContext(), "请先输入手机号码!");
                    return;
                }
                // phone is already known to be non-empty here, so the else branch is reached only
                // when gjCode is empty.
                if (!TextUtils.isEmpty(gjCode) && !TextUtils.isEmpty(phone)) {
                    // The countdown starts before the request is sent; the request's outcome
                    // arrives later through getSMSData.
                    timeCountUtil.start();
                    SMSUtils.getVerificationCode(gjCode, phone);
                } else {
                    tu.showDefultToast("获取手机号码失败！");
                }
                break;
            case R.id.tv_sms_code: //选择国家名称
                NextView.nextView(this, CountriesListActivity.class);
                break;
            //查看密码
            case R.id.im_sms_password:
                String pwd = etSmsPwd.getText().toString();
                // With an empty password field the tap does nothing, and the icon and isChecked
                // keep their state.
                if (!pwd.isEmpty()) {
                    if (isChecked == false) {
                        etSmsPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//选择状态 显示明文--设置为可见的密码
                        imSmsPassword.setImageDrawable(getResources().getDrawable(R.drawable.sms_pwd_false));
                        isChecked = true;
                    } else {
                        etSmsPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//默认状态显示暗文--设置文本为隐藏密码
                        imSmsPassword.setImageDrawable(getResources().getDrawable(R.drawable.sms_pwd_true));
                        isChecked = false;
                    }
                }
                break;
            //重设密码
            case R.id.tv_setup_pwd:
                String smsCode = etSmsNum.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    T.showDefultToast(this, "短信校验码为空！");
                    return;
                }

                // Captured at submit time, so the change request later uses the number that was
                // sent with the code, even if the field is edited before the reply arrives.
                submittedPhone = tvSmsPhone.getText().toString();
                SMSUtils.submitVerificationCode(gjCode, submittedPhone, smsCode);
                // Disabled to block repeat submits. The thread below re-enables it after five
                // seconds whatever the outcome. If no reply has set isClick by then, the user is
                // told the network failed.
                tvSetupPwd.setEnabled(false);
                //5秒后恢复按钮，期间未收到修改结果则提示网络异常
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000 * 5);
                            // Views may only be touched on the UI thread, so the delayed work is
                            // posted back with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    tvSetupPwd.setEnabled(true);
                                    if (isClick == false) {
                                        T.showShort(ForgetPasswordActivity.this, "网络异常，请检查网络后重新操作！");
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

    //获取选择的国家和国际编号
    @Subscriber(tag = "login_sms_num_tag")
    public void getSMSnum(CityEntity cey) {
        // A null event is ignored. Otherwise the displayed code becomes "+" plus the chosen
        // entry's id, and gjCode is recomputed from that same text so the two stay in step.
        if (cey != null) {
            cityEntity = cey;
            tvSmsCode.setText("+" + cityEntity.getGjId());
            gjCode = SMSUtils.getCountriesNum(tvSmsCode.getText().toString());
        }
    }

    //获取的数据
    @Subscriber(tag = "login_sms_pwd_tag")
    public void getSMSData(MsgBean msgBean) {
        if (msgBean != null) {
            int result = msgBean.getResult();
            int event = msgBean.getEvent();
            Object data = msgBean.getData();
            // Uses the number saved at submit time rather than the current field text.
            String phone = submittedPhone;
            // Only a completed verification-code submission is acted on. Other completed events,
            // such as a code request succeeding, fall through with no effect.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//服务器验证码验证成功
                    if (!TextUtils.isEmpty(gjCode) && !TextUtils.isEmpty(phone)) {
                        //获取密码
                        String pwd = etSmsPwd.getText().toString().trim();
                        // checkPwd returns an empty string for an acceptable password and
                        // otherwise the message to show. A non-empty tag therefore stops the
                        // change request and marks the attempt as answered.
                        String tag = SMSPresenter.checkPwd(pwd);
                        if (tag.isEmpty()) {
                            //验证成功--调用修改接口
                            SMSPresenter.getURL_fyhuser_telpas(gjCode, phone, pwd);
                        } else {
                            isClick = true;
                            T.showShort(this, tag);
                        }
                    }
                }
            } else {
                // On failure, data is cast to Throwable and its message is parsed as JSON, and the
                // "detail" text is shown when present. Any cast or parse error is only logged,
                // which leaves the user without a message.
                try {
                    ((Throwable) data).printStackTrace();
                    Throwable throwable = (Throwable) data;
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");
                    int status = object.optInt("status");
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

    //修改密码接口返回数据
    @Subscriber(tag = "login_sms_up_pwd_tag")
    public void getUPPWDData(JSONObject object) {
        if (object != null) {
            // Any change result disables the reset button; only the five-second timer started on
            // submit turns it back on. Setting isClick keeps that timer from adding a
            // network-error toast.
            tvSetupPwd.setEnabled(false);
            isClick = true;
            try {
                // Maps the status text to a case. For example, "notel" gives 1 and the
                // unregistered-number toast, while a status outside the four known values leaves
                // -1 and shows nothing.
                int index = -1;
                switch (object.getString("status")) {//判断修改是否成功
                    case "ok":
                        index = 0;
                        break;
                    case "error":
                        index = 3;
                        break;
                    case "faild":
                        index = 2;
                        break;
                    case "notel":
                        index = 1;
                        break;
                }
                switch (index) {
                    case 0:
                        // getJSONObject and getString throw JSONException when data or uname is
                        // missing. That skips the success toast and finish and ends in the catch
                        // below.
                        JSONObject data = object.getJSONObject("data");
                        String name = data.getString("uname");
                        tu.showDefultToast("设置成功");
                        finish();
                        break;
                    case 1:
                        tu.showDefultToast("该手机没有注册也没有绑定不能找回密码");
                        break;
                    case 2:
                        tu.showDefultToast("参数错误");
                        break;
                    case 3:

                        tu.showDefultToast("操作失败");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscriber(tag = "login_sms_hui_diao_tag")
    public void getunregisterEventHandler(EventHandler eventHandler) {
        // Kept so that onDestroy can unregister this same handler instance from SMSSDK.
        this.eventHandler = eventHandler;
    }

}
