/*
 * Shows a web page whose url, title, share image and subtitle come from the launching intent, and
 * links the page's JavaScript to native code through a bridge. Page handlers ask for device and
 * user identity, start a payment, or leave for other screens. Payment runs as a chain of EventBus
 * events. The "pay" handler stores an item id and passes it to HDPresenter. The subscribers below
 * then keep the key and price, hand order info to AlipayUtil, and send results back to the page
 * through its "paystatus" handler or to HDPresenter in zfResult. The activity registers with
 * EventBus in bindView and unregisters in onDestroy.
 */
package com.lorribex.fyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.R;
import com.lorribex.fyh.bean.BuyVipInfo;
import com.lorribex.fyh.bean.HDBean;
import com.lorribex.fyh.personal.houdong.BridgeHandler;
import com.lorribex.fyh.personal.houdong.BridgeWebView;
import com.lorribex.fyh.personal.houdong.BridgeWebViewClient;
import com.lorribex.fyh.personal.houdong.CallBackFunction;
import com.lorribex.fyh.personal.presenter.HDPresenter;
import com.lorribex.fyh.personal.presenter.VipPresenter;
import com.lorribex.fyh.personal.ui.activity.MyAccountActivity;
import com.lorribex.fyh.personal.ui.activity.MyOrderActivity;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.AlipayUtil;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.ShareContentCustomizeDemo;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/***********************************
 * <p>
 * 网址URL
 * 标题
 ***********************************/
public class WebActivity extends BaseActivity {
    @Bind(R.id.web_webview)
    BridgeWebView mWebWebview;
    @Bind(R.id.topbar)
    TopBar topbar;
    /**
     * Item id from the page's latest "pay" call; later sent, together with key and price, in
     * zfResult.
     */
    private String num;
    /**
     * Taken from the latest HDBean on hd_money_tag; null until one arrives.
     */
    private String key;
    private String price;

    /**
     * This activity supplies no presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle saveInstance) {
        // Views must be bound before topbar or mWebWebview is touched below. The EventBus
        // registration pairs with the unregister in onDestroy, so the subscriber methods receive
        // events only while the activity is alive.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            // Any of these extras may be null. Only a missing or empty url skips page loading and
            // handler setup; the top bar is set up either way.
            final String url = getIntent().getStringExtra("url");
            final String title = getIntent().getStringExtra("title");
            final String imgUrl = getIntent().getStringExtra("image");
            final String subtitle = getIntent().getStringExtra("subtitle");
            topbar.setTitle(title).setLeftBtnVisable(true).
                    setRightBtnVisable(true).setLeftBtnBackground(R.drawable.back, "")
                    .setRightBtnBackground(R.drawable.web_sharing, "").
                    setTitleBarListener(new TopBar.BtnClickListener() {
                        @Override
                        public void leftClick() {
                            // Steps back through web history first. Only when there is none is the
                            // web view destroyed and the activity finished, which matches the back
                            // key handling in onKeyDown.
                            if (mWebWebview.canGoBack()) {
                                mWebWebview.goBack();
                            } else {
                                mWebWebview.destroy();
                                finish();
                            }
                        }

                        @Override
                        public void rightClick() {
                            // Shares the values captured from the intent, not the page currently
                            // shown after any navigation.
                            showShare(false, url, title, imgUrl, subtitle);
                        }
                    });
            if (!TextUtils.isEmpty(url)) {
                mWebWebview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Closes the loading dialog that is opened at the end of this block once
                        // the page reports full progress.
                        if (newProgress == 100) {
                            hideLoadingDialog();
                        }
                    }
                });
                mWebWebview.loadUrl(url);

                // Answers the page with a JSON object holding device type, device id, the
                // DES-encrypted uid and, when present, the phone number. If anything in building
                // it throws, the exception is only printed and the page gets no reply.
                mWebWebview.registerHandler("getUid", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        Log.i("mWebWebviewhandler", "handler: " + data);
                        Map<String, String> map = new HashMap<>();
                        try {
                            map.put("devtype", "1");
                            map.put("devid", MyApp.devid);
                            map.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
                            if (!TextUtils.isEmpty(MyApp.user.tel)) {
                                map.put("tel", MyApp.user.tel);
                            }
                            String s = GsonUtils.simpleMapToJsonStr(map);
                            function.onCallBack(s);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
                // Expects JSON with an "id" field. The id is stored in num before it is passed to
                // HDPresenter.getURLDlogPrice. Malformed data or a missing id is only logged and
                // leaves num unchanged.
                mWebWebview.registerHandler("pay", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            num = obj.getString("id");
                            HDPresenter.getURLDlogPrice(num);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mWebWebview.registerHandler("getTopUpGift", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        NextView.nextView(WebActivity.this, MyAccountActivity.class);
                    }
                });
                // Posts the string "tag" under viptz_tag on EventBus, then closes this screen.
                mWebWebview.registerHandler("goshucheng", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        EventBus.getDefault().post("tag", "viptz_tag");
                        finish();
                    }
                });
                mWebWebview.registerHandler("goDG", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        NextView.nextView(WebActivity.this, MyOrderActivity.class);
                    }
                });
                // Opens MainActivity with the extra intentions=vip and closes this screen.
                mWebWebview.registerHandler("goVIP", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        Intent intent = new Intent(WebActivity.this, MainActivity.class);
                        intent.putExtra("intentions", "vip");
                        startActivity(intent);
                        finish();
                    }
                });
                // The dialog is opened before settings and the client are applied. It is hidden
                // when progress reaches 100 or when sharing starts.
                showLoadingDialog();
                getSetting(mWebWebview);
                // The new client is not stored anywhere, so any setup it performs on mWebWebview
                // must happen inside its constructor.
                new BridgeWebViewClient(this, mWebWebview);
            }
        }

    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_web;
    }


    /**
     * Turns on JavaScript, which the bridge needs, and DOM storage. It allows pinch zoom but hides
     * the on-screen zoom buttons and prefers cached content over the network. The long-click
     * listener returns true to consume long presses, so the web view's own long-press handling
     * does not run.
     */
    private void getSetting(BridgeWebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview.getSettings().setAllowFileAccessFromFileURLs(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    //获取订单价格
    @Subscriber(tag = "hd_money_tag")
    public void getMoneyList(HDBean hdBean) {
        // Null beans are ignored. Keeps key and price for zfResult and builds a BuyVipInfo whose
        // subject is the title, then the day count, then a fixed suffix; for example, title "VIP"
        // and days "30" give "VIP30" plus that suffix. Passes channel id, price id, "1" and that
        // info to VipPresenter.getURLFyhvipGetoid.
        if (hdBean != null) {
            key = hdBean.getKey();
            BuyVipInfo mBuyVipInfo = new BuyVipInfo();
            mBuyVipInfo.setChannel_id(hdBean.getChannelid());
            mBuyVipInfo.setDays(hdBean.getDays());
            mBuyVipInfo.setPrice(hdBean.getPrice());
            mBuyVipInfo.setSubject(hdBean.getTitle() + hdBean.getDays() + "天");
            VipPresenter.getURLFyhvipGetoid(this, hdBean.getChannelid(), hdBean.getPriceid(), "1", mBuyVipInfo);
            price = hdBean.getPrice();
        }
    }

    /**
     * h5支付结果
     *
     * @param tag
     */
    @Subscriber(tag = "hd_money_ok_tag")
    public void getZF(String tag) {
        // Forwards a non-empty status to the page's paystatus handler as JSON. For example, tag
        // "success" sends an object with status "success" and gkapp "0". The page's reply is
        // ignored.
        if (!TextUtils.isEmpty(tag)) {
            Map<String, String> map = new HashMap<>();
            map.put("status", tag);
            map.put("gkapp", "0");
            String s = GsonUtils.simpleMapToJsonStr(map);
            mWebWebview.callHandler("paystatus", s, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    //获取支付宝信息
    @Subscriber(tag = "getVipZfInfo")
    public void getVipZfInfo(String info) {
        // The info string is passed unchanged to AlipayUtil.pay.
        Logger.i("chinfo", info);
        new AlipayUtil(this).pay(info);
    }

    /**
     * 支付宝取消支付
     *
     * @param info
     */
    @Subscriber(tag = "zf_qx_tag")
    public void zfQX(String info) {
        // Only the exact string "ok" triggers a report. The page then receives status "failed"
        // through the same paystatus handler that getZF uses.
        if (!TextUtils.isEmpty(info) && "ok".equals(info)) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "failed");
            map.put("gkapp", "0");
            String s = GsonUtils.simpleMapToJsonStr(map);
            mWebWebview.callHandler("paystatus", s, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }


    /**
     * 支付宝app支付结果
     *
     * @param info
     */
    @Subscriber(tag = "zfResult")
    public void zfResult(String info) {
        // Sends num, key and price from the earlier pay and hd_money_tag steps. Any of them is
        // still null if its step never ran.
        HDPresenter.getURLDlogRechargeok(num, key,price);
        T.showShort(WebActivity.this, "开通成功");

    }


    @Override
    protected void onDestroy() {
        // Unregistering before the super call stops events from reaching this instance once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Closes any loading dialog, then opens the share dialog. A missing title falls back to the
     * url, and an image is set only when one was supplied. The same values also go to
     * ShareContentCustomizeDemo.
     */
    private void showShare(boolean silent, String url, String title, String imgUrl, String subtitle) {
        hideLoadingDialog();
        OnekeyShare oks = new OnekeyShare();
        oks.setText(subtitle);
        if (TextUtils.isEmpty(title)) {
            //空就放入url
            title = url;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            //放入图片
            oks.setImageUrl(imgUrl);
        }
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setUrl(url);
        oks.setSilent(silent);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo(url, title, subtitle, imgUrl));
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.show(this);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 拦截返回按钮
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key while the page has history. Otherwise it destroys the web view
            // and finishes, and still passes the key on to the superclass.
            if (mWebWebview.canGoBack()) {
                mWebWebview.goBack();
                return true;
            } else {
                mWebWebview.destroy();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
