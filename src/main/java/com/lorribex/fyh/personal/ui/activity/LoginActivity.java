/*
 * Runs the login screen, which offers SMS-code login, account/password login and third-party login
 * through QQ, Sina Weibo or WeChat. Setup inflates the two login pages into a two-item ViewPager
 * that opens on the SMS page, and the toggle text switches between them. Results arrive
 * asynchronously: SMS SDK events and the chosen country come as EventBus posts by tag, and
 * ShareSDK reports through the PlatformActionListener methods. registerType, subscribed to the
 * "LoginActivity" tag, handles the login response, stores the user and either closes the screen or
 * goes to name/password setup. gjId, arryList, submittedPhone and isClick are shared between these
 * callbacks.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.User;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.smsphone.CountriesListActivity;
import com.lorribex.fyh.personal.smsphone.SMSUtils;
import com.lorribex.fyh.personal.smsphone.SetUpNamePwdActivity;
import com.lorribex.fyh.personal.smsphone.bean.CityEntity;
import com.lorribex.fyh.personal.smsphone.bean.MsgBean;
import com.lorribex.fyh.personal.smsphone.customview.TimeCountUtil;
import com.lorribex.fyh.personal.smsphone.http.SMSPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.ETChangUtil;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.ViewPagerScroller;
import com.lorribex.fyh.widget.TopBar;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {
    /**
     * Codes handled in handleMessage; onCancel and onError send the first two through handler when
     * the user-info request ends that way.
     */
    private final static int MSG_AUTH_CANCEL = 2;
    private final static int MSG_AUTH_ERROR = 3;
    private final static int MSG_AUTH_COMPLETE = 4;
    private List<View> viewList;
    /**
     * Static, so the last country picked carries over into later instances of this activity.
     */
    private static CityEntity cityEntity = new CityEntity();
    /**
     * Zone codes collected from the supported-countries callback and passed with gjId to
     * SMSUtils.getSMSCode. Each callback appends, so a repeated callback adds duplicates.
     */
    private List<String> arryList = new ArrayList<>();
    private Handler handler;
    private View userView, phoneView;
    private AutoCompleteTextView etLoginName;
    /**
     * Country id used for every SMS request and for the phone login; set in initView and updated
     * whenever a country is chosen.
     */
    private String gjId;
    /**
     * Phone number sent with the last verification code submission; this is the number that logs
     * in once the code is confirmed.
     */
    private String submittedPhone = "";
    private static final String gjnum = "86";
    @Bind(R.id.tv_login_qh)
    TextView tvLoginQh;
    private TextView tvWangjimima, tvSmsFs, tvCountriesNum, tvPhone;
    @Bind(R.id.topbar)
    TopBar topbar;
    private Button loginPhoneCommit, loginUserCommit;
    private EditText etLoginPwd, etPhoneNum, etSmsNum;
    @Bind(R.id.vp)
    ViewPager vp;
    /**
     * Active page: "sms" for the phone page (pager item 1) and "zh" for the account page (item 0).
     */
    private String qhFlog;
    /**
     * Received through the "login_sms_hui_diao_tag" post and unregistered from SMSSDK in
     * onDestroy.
     */
    private EventHandler eventHandler;
    private TimeCountUtil timeCountUtil;
    @Bind(R.id.iv_wechat)
    ImageView iv_wechat;
    @Bind(R.id.iv_qq)
    ImageView iv_qq;
    @Bind(R.id.iv_sina)
    ImageView ivSina;
    /**
     * Last platform picked in threeLogin; it stays set after the call returns.
     */
    private Platform platform;
    private AutoLinearLayout autoLinearLayout;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Lets the @Subscriber methods below receive posts; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        // Handler(Callback) uses the looper of the thread running bindView, so messages sent from
        // the ShareSDK callbacks are handled in handleMessage on that thread.
        handler=new Handler(this);
        /******获取国家和电话号区号*****/
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the @Bind fields and wires the @OnClick handler; initView dereferences topbar and
        // vp, which only this binding sets.
        ButterKnife.bind(this);
    }

    /**
     * Besides building the pager, it sets the SMS page defaults: China shown with "+86" and the
     * toggle in "sms" mode.
     */
    public void initView() {
        /*****短信登陆接口回调*****/
        SMSUtils.getSupportedCountries();
        // Passes the same tag that getSMSData subscribes to.
        SMSUtils.getEventHandler("login_sms_callback_tag");

        // The left button closes the screen; the right button is hidden and its handler does
        // nothing.
        topbar.setTitle("手机号码快速登陆").setLeftBtnVisable(true).setRightBtnVisable(false).setLeftBtnBackground(R.drawable.back, "").setTitleBarListener(new TopBar.BtnClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        getLayoutInflater();
        LayoutInflater lf = LayoutInflater.from(this);
        // Inflated with no parent; the pager adapter attaches each view when it instantiates that
        // page.
        userView = lf.inflate(R.layout.activity_login_user_pwd, null);
        phoneView = lf.inflate(R.layout.activity_login_phone, null);

        // Must run after both pages are inflated, because it looks up views inside them and
        // attaches their listeners.
        addViewId();
        viewList = new ArrayList<>();
        viewList.add(userView);
        viewList.add(phoneView);
        // Serves the two prebuilt views directly. instantiateItem adds the view for a position and
        // returns that view as the page key, and isViewFromObject matches by identity.
        final PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(View view, int position) {
                ((ViewPager) view).addView(viewList.get(position), 0);
                return viewList.get(position);
            }
        };
        vp.setAdapter(pagerAdapter);
        // Item 1 is phoneView, matching qhFlog = "sms" set below.
        vp.setCurrentItem(1, true);
        vp.requestDisallowInterceptTouchEvent(true);
        //设置ViewPager的滑动速度
        ViewPagerScroller pagerScroller = new ViewPagerScroller(this);
        pagerScroller.setScrollDuration(1000);
        pagerScroller.initViewPagerScroll(vp);

        tvPhone.setText("中国");
        tvCountriesNum.setText("+86");
        tvLoginQh.setText("我已有账号，点此登录");
        qhFlog = "sms";
        tvSmsFs.setText("获取校验码");
        // Started when a code is requested, and given tvSmsFs, the same view that requests the
        // code.
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, tvSmsFs);
        // Derives the country id from the displayed "+86"; getSMSnum does it again for a chosen country.
        gjId = SMSUtils.getCountriesNum(tvCountriesNum.getText().toString());
        /**edittext一键清空小叉叉*/
        ETChangUtil.EditTextChang(etPhoneNum, etSmsNum);
    }

    @OnClick({R.id.tv_login_qh, R.id.iv_wechat, R.id.iv_qq,R.id.iv_sina})
    public void onClick(View view) {
        // The toggle flips qhFlog, title, toggle text and pager page together. Each icon maps to a
        // platform code: 5 for WeChat, 4 for QQ and 3 for Sina Weibo, the same codes onComplete
        // uses.
        switch (view.getId()) {
            case R.id.tv_login_qh:
                if (qhFlog.equals("sms")) {
                    tvLoginQh.setText("手机号快速登陆");
                    topbar.setTitle("账号密码登陆");
                    qhFlog = "zh";
                    vp.setCurrentItem(0, true);
                } else if (qhFlog.equals("zh")) {
                    tvLoginQh.setText("我已有账号，点此登录");
                    topbar.setTitle("手机号码快速登陆");
                    qhFlog = "sms";
                    vp.setCurrentItem(1, true);
                }
                break;
            case R.id.iv_wechat:
                threeLogin("5");
                break;
            case R.id.iv_qq:
                threeLogin("4");
                break;
            case R.id.iv_sina:
                threeLogin("3");
                break;
        }
    }
    /**
     * If the stored authorisation is still valid, it logs in straight away. Otherwise it
     * requests user info, and completion of that request calls TLoginThread through
     * onComplete.
     */
    private void threeLogin(String type) {
        switch (type){
            case "3":
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                //获取用户资料
                if (platform.isAuthValid()) {
                    Log.i("dirAdapter","sina:"+platform.getDb().getUserId());
                    UserInfoPresenter.TLoginThread(this,platform,type);
                }
                Log.i("dirAdapter","threeLogin:");
                break;
            case "4":
                //QQ
                platform = ShareSDK.getPlatform (QQ.NAME);
                if(platform.isAuthValid()){
                    Log.i("dirAdapter","QQ:"+platform.getDb().getUserId());
                    UserInfoPresenter.TLoginThread(this,platform,type);
                }
                break;
            case "5":
                platform = ShareSDK.getPlatform (Wechat.NAME);
                if(platform.isAuthValid()){
                    UserInfoPresenter.TLoginThread(this,platform,type);
                }

                break;
        }
        // Reached only when the stored authorisation is not valid, so a valid one logs in once in
        // the switch and never reaches showUser. With this activity as listener, showUser's
        // outcome arrives in onComplete, onError or onCancel.
        if(platform!=null && !platform.isAuthValid()){
            platform.setPlatformActionListener(this);
            platform.showUser(null);
        }
    }

    /**
     * The MSG_AUTH_COMPLETE payload is unpacked but not used.
     */
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler also run its own handleMessage after this callback.
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                //取消授权
                T.showShort(this,"授权操作已取消");
            } break;
            case MSG_AUTH_ERROR: {
                //授权失败
                T.showShort(this, "授权操作失败");
            } break;
            case MSG_AUTH_COMPLETE: {
                //授权成功
                T.showShort(this, "授权操作成功");
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
            } break;
        }
        return false;
    }
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        String name=platform.getName();
        if(name.equals(QQ.NAME)){
            //qq
            UserInfoPresenter.TLoginThread(this,platform,"4");
        }else if(name.equals(SinaWeibo.NAME)){
            //sina
            UserInfoPresenter.TLoginThread(this,platform,"3");
        }else if(name.equals(Wechat.NAME)){
            //wechat
            UserInfoPresenter.TLoginThread(this,platform,"5");
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only failures of the user-info request that showUser starts produce a toast; other
        // actions are just printed.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }


    /**
     * Result from the country list screen: the display and gjId.
     */
    @Subscriber(tag = "login_sms_num_tag")
    public void getSMSnum(CityEntity cey) {
        /*****获取国家编码*****/
        if (cey != null) {
            // Reached only for a non-null post; a null one keeps the previous country and gjId.
            cityEntity = cey;
            tvPhone.setText(cityEntity.getName());
            tvCountriesNum.setText("+" + cityEntity.getGjId());
            gjId = SMSUtils.getCountriesNum(tvCountriesNum.getText().toString());
        }
    }

    @Subscriber(tag = "login_sms_hui_diao_tag")
    public void getunregisterEventHandler(EventHandler eventHandler) {
        /******短信验证码回调里的*****/
        this.eventHandler = eventHandler;

    }

    @Subscriber(tag = "login_sms_callback_tag")
    public void getSMSData(MsgBean msgBean) {
        if (msgBean != null) {
            int result = msgBean.getResult();
            int event = msgBean.getEvent();
            Object data = msgBean.getData();
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // Uses the number saved at submission rather than the text field, which may
                    // have been edited since. An empty number or gjId skips the login call.
                    String phone = submittedPhone;
                    if(!TextUtils.isEmpty(gjId) && !TextUtils.isEmpty(phone)){
                        SMSPresenter.getURL_fyhuser_tellogin(gjId, phone);
                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                    // data is read as a list of maps, and each map's "zone" value is appended to
                    // arryList.
                    List<HashMap<String, String>> phoneMap = (List<HashMap<String, String>>) data;
                    for (HashMap<String, String> str : phoneMap
                            ) {
                        arryList.add(str.get("zone"));
                    }
                }
            } else {
                // 根据服务器返回的网络错误，给toast提示
                try {
                    ((Throwable) data).printStackTrace();
                    Throwable throwable = (Throwable) data;
                    // On failure, data is taken to be a Throwable whose message is a JSON object;
                    // a non-empty "detail" is shown as a toast. Data that is not a Throwable, or a
                    // message that is not JSON, lands in the catch and is only logged.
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

    /**
     * Looks up views in the two inflated pages rather than in the activity layout.
     */
    public void addViewId() {
        tvPhone = (TextView) phoneView.findViewById(R.id.tv_phone);
        tvCountriesNum = (TextView) phoneView.findViewById(R.id.tv_countries_num);
        tvSmsFs = (TextView) phoneView.findViewById(R.id.tv_sms_fs);
        loginPhoneCommit = (Button) phoneView.findViewById(R.id.login_phone_commit);
        etPhoneNum = (EditText) phoneView.findViewById(R.id.et_Phone_num);
        etSmsNum = (EditText) phoneView.findViewById(R.id.et_sms_num);
        autoLinearLayout = (AutoLinearLayout) phoneView.findViewById(R.id.rlt);
        autoLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the country row opens the country list screen.
                NextView.nextView(LoginActivity.this, CountriesListActivity.class);
            }
        });
        loginPhoneCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String smsCode = etSmsNum.getText().toString();
                final String phone = etPhoneNum.getText().toString();
                // Submission runs only when SMSUtils.getSMSCode accepts gjId against the collected
                // zones. Empty fields toast and return before the button is disabled.
                if (SMSUtils.getSMSCode(arryList, gjId)) {
                    if (TextUtils.isEmpty(gjId) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)) {
                        T.showShort(LoginActivity.this, "电话号码或校验码不能为空");
                        return;
                    }
                    /*****提交验证码*****/
                    submittedPhone = phone;
                    SMSUtils.submitVerificationCode(gjId, phone, smsCode);
                }
                // Disabled for 5 s whether or not a code was submitted; afterwards it is
                // re-enabled on the UI thread. If no login response has set isClick by then, a
                // network error toast is shown. Example: a tap at t = 0 with no reply by t = 5 s
                // shows the toast, while a reply at t = 2 s sets isClick and re-enables the button
                // early.
                loginPhoneCommit.setEnabled(false);
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loginPhoneCommit.setEnabled(true);
                                    if(!isClick){
                                        T.showShort(LoginActivity.this,"网络异常，请检查网络后重新登陆！");
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }.start();

            }
        });
        tvSmsFs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs a connection, a non-empty phone and a non-empty gjId; with an empty gjId
                // the tap does nothing. The countdown starts before the code is requested.
                if (!MyApp.isNetWorkConnected()) {
                    T.showShort(MyApp.getContext(), "网络不给力，请稍后再试!");
                } else {
                    String phone = etPhoneNum.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        T.showShort(MyApp.getContext(), "请先输入手机号码!");
                    } else if (!TextUtils.isEmpty(gjId) && !TextUtils.isEmpty(phone)) {
                        timeCountUtil.start();
                        /*****发送短信验证码*****/
                        SMSUtils.getVerificationCode(gjId, phone);
                    }
                }
            }
        });

        /***********************帐号密码登陆页面*************************************/
        tvWangjimima = (TextView) userView.findViewById(R.id.password);
        loginUserCommit = (Button) userView.findViewById(R.id.login_pwd_commit);
        etLoginPwd = (EditText) userView.findViewById(R.id.et_loginPwd);
        etLoginName = (AutoCompleteTextView) userView.findViewById(R.id.et_loginName);
        tvWangjimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NextView.nextView(LoginActivity.this, ForgetPasswordActivity.class);
            }
        });
        loginUserCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = etLoginName.getText().toString().trim();
                String userPwd = etLoginPwd.getText().toString().trim();
                // checkName returns an empty string when both inputs pass, otherwise the message
                // to show.
                String str = UserInfoPresenter.checkName(userName, userPwd);
                if (str.equals("")) {
                    UserInfoPresenter.getHttpLogin(LoginActivity.this, userName, userPwd);
                } else {
                    T.showShort(LoginActivity.this, str);
                }
            }
        });
    }

    //登录颁发一次
    private boolean isClick=false;
    /**
     * Receives the User posted under the "LoginActivity" tag; null means the request failed.
     */
    @Subscriber(tag = "LoginActivity")
    public void registerType(User tag) {
        if (tag == null) {
            T.showShort(LoginActivity.this, "接口获取数据失败！");
        } else {
            // Any non-null response re-enables the SMS button, since the delayed re-enable thread
            // only runs after an SMS commit click.
            loginPhoneCommit.setEnabled(true);
            // Once set it stays true for this instance, so the 5-second check after later SMS
            // commits never shows the network toast.
            isClick=true;
            // status selects the outcome: "nouser", "ok", "passwordError", "close" and "maxDevNum"
            // are handled, and any other value shows a generic network message.
            if(tag.status.equals("nouser")){
                /*****用户不存在*****/
                T.showShort(this, "该用户不存在！");
            }else {
                switch (tag.status){
                    case "ok":
                        /*****有该用户信息*****/
                        EventBus.getDefault().post("", "updateUserSj");
                        MyApp.user = tag;
                        MyApp.yiqiandao = "";
                        try {
                            SpUtils.setObject(this, MyApp.user, "uesr_info_tag");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With no username, utype decides: "old" closes with a success toast,
                        // while "new" and "no" open SetUpNamePwdActivity and close; any other
                        // utype leaves this screen open. With a username the login finishes
                        // directly.
                        if (TextUtils.isEmpty(tag.username)) {
                            String utype = tag.utype;
                            switch (utype) {
                                case "old":
                                    //手机号码登陆 有用户名的
                                    T.showShort(LoginActivity.this, "登录成功!");
                                    finish();
                                    break;
                                case "new":
                                    //初次注册过来 没有用户名没有密码
                                    NextView.nextView(LoginActivity.this, SetUpNamePwdActivity.class);
                                    finish();
                                    break;
                                case "no":
                                    //三方
                                    NextView.nextView(LoginActivity.this, SetUpNamePwdActivity.class);
                                    finish();
                                    break;
                            }
                        } else {
                            T.showShort(LoginActivity.this, "登录成功!");
                            finish();
                        }
                        break;
                    case "passwordError":
                        T.showShort(LoginActivity.this, "用户密码错误！");
                        break;
                    case "close":
                        T.showShort(LoginActivity.this, "用户禁用状态！");
                        break;
                    case "maxDevNum":
                        T.showShort(LoginActivity.this, "用户异常！");
                        break;
                    default:
                        T.showShort(LoginActivity.this, "网络连接不稳定.请稍后再试");
                        break;
                }
            }

        }

    }


}
