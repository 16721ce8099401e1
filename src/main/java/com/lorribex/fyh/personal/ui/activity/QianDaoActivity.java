/*
 * Sign-in results reach this screen through EventBus rather than direct callbacks. Each Retrofit
 * request carries a JsonCallback that posts the parsed reply under its tag, and the @Subscriber
 * method with that tag handles it. The activity registers in bindView and unregisters in
 * onDestroy. MyApp.qiandao and MyApp.fengb are shared with the rest of the app: they fill the
 * screen at once, and the subscribers write the server's answer back into MyApp.qiandao. After a
 * sign-in the flow runs jfget, then a balance request and a fresh info query.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 每日签到：打开时查询今日签到状态（apijifen/info，data.status 为 1 表示今日已签到），
 * 未签到时可点击签到（apijifen/jfget），签到后重新查询状态并刷新锋阅币余额。
 * 由 IntegralCentreActivity 的 bt_qd 与 FengReadFragment 顶栏左键打开，不带参数；tv_qd_invite 打开填写邀请码。
 */
public class QianDaoActivity extends BaseActivity {

    private static final String INFO_TAG = "qiandao_info_tag";
    private static final String JFGET_TAG = "qiandao_jfget_tag";
    /**
     * This class only listens on this tag for the balance text; nothing here posts to it.
     */
    private static final String BALANCE_TAG = "uesr_account_balance_tag";

    private TopBar topbar;
    private TextView tvQdState;
    private TextView tvQdFengb;
    private Button btQdSign;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_qiandao;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registration comes before getApijifenInfo so the subscribers exist when the reply is
        // posted.
        EventBus.getDefault().register(this);
        topbar = (TopBar) findViewById(R.id.topbar);
        tvQdState = (TextView) findViewById(R.id.tv_qd_state);
        tvQdFengb = (TextView) findViewById(R.id.tv_qd_fengb);
        btQdSign = (Button) findViewById(R.id.bt_qd_sign);
        initView();
        getApijifenInfo();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        topbar.setTitle("每日签到").setLeftBtnVisable(true).setRightBtnVisable(false)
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
        // Cached values appear immediately; the info reply later replaces the sign-in state.
        showFengb(MyApp.fengb);
        showState(MyApp.qiandao);
        btQdSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both early returns leave the button enabled, because it is disabled only after
                // the login and network checks pass.
                if (!UserInfoPresenter.getLogin()) {
                    T.showShort(QianDaoActivity.this, "您是游客,请先登录或注册!");
                    NextView.nextView(QianDaoActivity.this, LoginActivity.class);
                    return;
                }
                if (!MyApp.isNetWorkConnected()) {
                    T.showShort(QianDaoActivity.this, "网络异常，请检查网络！");
                    return;
                }
                // 防止重复点击，收到签到结果后按最新状态恢复
                btQdSign.setEnabled(false);
                getApijifenJfget();
            }
        });
        findViewById(R.id.tv_qd_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NextView.nextView(QianDaoActivity.this, AddInvitationCodeActivity.class);
            }
        });
    }

    /**
     * 按签到状态刷新界面："0" 未签到，其他非空值为已签到，空为未知（仍可点击签到）
     */
    private void showState(String qiandao) {
        // This branch also re-enables the button disabled in onClick. For example, a failed
        // sign-in with MyApp.qiandao still "0" shows 今日未签到 and makes 签到 clickable again.
        if (qiandao == null || qiandao.isEmpty() || qiandao.equals("0")) {
            tvQdState.setText(qiandao != null && qiandao.equals("0") ? "今日未签到" : "签到领取今日锋阅币");
            btQdSign.setText("签到");
            btQdSign.setEnabled(true);
        } else {
            tvQdState.setText("今日已签到");
            btQdSign.setText("已签到");
            btQdSign.setEnabled(false);
        }
    }

    private void showFengb(String fengb) {
        // A null or empty balance is shown as 0.
        tvQdFengb.setText("锋阅币余额：" + (fengb == null || fengb.isEmpty() ? "0" : fengb));
    }

    private HashMap<String, String> getJifenParams() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Every value except devtype goes through Des.encryptDES with the same key. If a call
            // throws, the exception is logged and the map keeps only the entries put before it.
            params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
            params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
            params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 查询签到信息，结果（整个应答 JSONObject）发到 "qiandao_info_tag"
     */
    private void getApijifenInfo() {
        // With no connection nothing is sent and the cached state stays on screen.
        if (!MyApp.isNetWorkConnected()) {
            return;
        }
        HttpClient.getHttpManager().getApiService().getURL_apijifen_info(getJifenParams()).enqueue(new JsonCallback(INFO_TAG));
    }

    /**
     * 签到领取当日锋阅币，结果（整个应答 JSONObject）发到 "qiandao_jfget_tag"
     */
    private void getApijifenJfget() {
        // There is no connectivity check here; the button handler does it before calling.
        HttpClient.getHttpManager().getApiService().getURL_apijifen_jfget(getJifenParams()).enqueue(new JsonCallback(JFGET_TAG));
    }

    @Subscriber(tag = INFO_TAG)
    public void getInfoResult(JSONObject result) {
        try {
            // A status other than "ok" changes nothing. A missing status or data key throws
            // JSONException, which is only logged.
            if (result != null && "ok".equals(result.getString("status"))) {
                JSONObject data = result.getJSONObject("data");
                // A data.status of 1 becomes "1"; any other number or a missing key becomes "0".
                MyApp.qiandao = data.optInt("status", 0) == 1 ? "1" : "0";
                showState(MyApp.qiandao);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = JFGET_TAG)
    public void getJfgetResult(JSONObject result) {
        String msg = "签到失败，请稍后再试！";
        // The empty object that JsonCallback posts on failure has no status, so it keeps the
        // default message and leaves MyApp.qiandao unchanged.
        if (result != null) {
            JSONObject data = result.optJSONObject("data");
            String dataMsg = data == null ? "" : data.optString("msg", "");
            // On success the server's data.msg wins over 签到成功; on failure it replaces the default
            // message only when non-empty.
            if ("ok".equals(result.optString("status"))) {
                MyApp.qiandao = "1";
                msg = dataMsg.isEmpty() ? "签到成功！" : dataMsg;
                // 签到得到的锋阅币计入余额后，刷新余额
                MyAccountPresenter.getAccountBalance(this);
            } else if (!dataMsg.isEmpty()) {
                msg = dataMsg;
            }
        }
        T.showShort(this, msg);
        // Runs on every outcome, so the button disabled in onClick always gets a state again.
        showState(MyApp.qiandao);
        // 以服务器的签到状态为准
        getApijifenInfo();
    }

    @Subscriber(tag = BALANCE_TAG)
    public void getBalance(String fengb) {
        showFengb(fengb);
    }

    /**
     * 把应答解析成 JSONObject 发到指定 tag（由 EventBus 转到主线程处理）。
     * 请求失败或应答无法解析时：签到请求发一个空 JSONObject（提示失败并恢复按钮），查询请求不发。
     */
    private static class JsonCallback implements Callback<String> {
        private final String tag;

        JsonCallback(String tag) {
            this.tag = tag;
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            JSONObject object = null;
            // A non-2xx reply or a null body leaves object null, which post then handles the same
            // way as a network failure.
            if (response.isSuccessful() && response.body() != null) {
                try {
                    object = new JSONObject(response.body().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            post(object);
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            post(null);
        }

        private void post(JSONObject object) {
            if (object != null) {
                EventBus.getDefault().post(object, tag);
            } else if (JFGET_TAG.equals(tag)) {
                EventBus.getDefault().post(new JSONObject(), tag);
            }
        }
    }
}
