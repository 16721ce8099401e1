/*
 * Shows a web page in a WebView under a top bar that has a back button. On bind, it loads the URL
 * from the "H5" intent extra. When that extra is missing or empty, it instead builds a
 * pipe-separated parameter string (phone number, IMEI, the two membership flags and fixed codes),
 * AES-encrypts it, URL-encodes it twice and loads the member page with it as the content query
 * value. getVIP fills the membership flags from the CARTOON_VIP6 result that bindView requests
 * first. The back key walks back through the WebView history before leaving the activity.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.AESUtils;
import com.lorribex.fyh.utils.PhoneUtil;
import com.lorribex.fyh.widget.TopBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.simple.eventbus.Subscriber;

/*
 *  咪咕
 * */
public class MiguH5Activity extends BaseActivity {
    private static final String TAG = "MiguH5Activity";
    @Bind(R.id.migu)
    WebView migu;
    @Bind(R.id.topbar)
    TopBar topbar;

    /**
     * Each holds either an empty string or a complete "key=value|" segment set by getVIP, so it
     * can be concatenated straight into the parameter string without adding separators.
     */
    private String is_auth_controller = "";
    private String is_union = "";
    /*
     * 手机序列号
     */
    private String iemi = "";
    /*
     * 手机号
     */
    private String mobile = "";
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_migu_h5;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        if (getIntent() != null){
            /*
            *   先查一次是否开通了包月会员
            * */
            MyAccountPresenter.getVipCartoon("CARTOON_VIP6");

            // The IMEI and phone number are stored with their keys already prefixed, e.g.
            // "mobile=" plus the user's tel, ready to be joined with "|".
            String id = PhoneUtil.getIMEI(this);
            iemi = "imei="+id;
            mobile = "mobile="+MyApp.user.tel;

            String url = getIntent().getStringExtra("H5");
            topbar.setTitle("咪咕精品内容").setLeftBtnVisable(true).setRightBtnVisable(false).setLeftBtnBackground(R.drawable.back, "").setTitleBarListener(new TopBar.BtnClickListener() {
                @Override
                public void leftClick() {
                    finish();
                }

                @Override
                public void rightClick() {

                }
            });

            // Settings and the WebViewClient are applied before either loadUrl call, so the first
            // page already runs with JavaScript, DOM storage and the chosen cache mode.
            getSetting(migu);
            if (TextUtils.isEmpty(url)){
                /*
                *   参数</br>
                *   字段</br>
                *   手机号mobile=...|</br>
                *   设备号（IMEI）imei=...|</br>
                *   是否授权is_auth_controller=true|</br>
                *   是否联盟会员is_union=true|</br>
                *   供应商编码cpId=...|</br>
                *   咪咕编码productCode=...|</br>
                *   内容经AES加密后做两次URL编码
                * */
                String content = null;
                String key = "YOUR_AES_KEY";
                try {
                    // The string is built from the fields as they stand at this moment. If getVIP
                    // has not run yet, both flag fields are still empty and add nothing, giving
                    // "mobile=...|imei=...|cpId=...|productCode=...". If encryption throws,
                    // content stays null.
                    content = AESUtils.aesEncrypt( mobile+"|"+iemi+"|"+is_auth_controller+is_union+"cpId=YOUR_CP_ID|productCode=YOUR_PRODUCT_CODE",key);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                String src = null;
                try {
                    src = URLEncoder.encode(content, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String src1 = null;
                try {
                    // The second encode runs over text that is already encoded, so every '%' from
                    // the first pass becomes "%25". For example, '+' becomes "%2B" and then
                    // "%252B".
                    src1 = URLEncoder.encode(src, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                migu.loadUrl("http://m.migudm.cn/menberClient/?content="+src1);
            }else {
                migu.loadUrl(url);
            }
        }
    }
    /**
     * 设置web
     *
     * @param webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void getSetting(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false); // 取消跳转滚动条
        webView.setVerticalScrollbarOverlay(false); // 取消跳转滚动条
        webView.setHorizontalScrollBarEnabled(false); // 取消跳转滚动条
        webView.setHorizontalScrollbarOverlay(false); // 取消跳转滚动条

        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, and goes to the
        // network only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//缓存
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /*
    * 点击返回可以回退浏览的网页，否则返回
    *
    * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && migu.canGoBack())
        { // 该返回上一步操作
            // Consumes the back key while the WebView still has history. Only when there is none
            // does the key fall through to the superclass.
            migu.goBack();
            return true;
        } else
        {
            // 监听退出键
            return super.onKeyDown(keyCode, event);
        }
        }

    /*
        * 获取包月会员信息
        * */
    @Subscriber(tag = "CARTOON_VIP6")
    public void getVIP(String data) {
        // Data "t" sets both flags to true and "f" sets both to false. Any other value leaves them
        // as they were, which is empty at first.
        if ("t".equals(data)){
            is_auth_controller = "is_auth_controller=true|";
            is_union = "is_union=true|";
        }else if ("f".equals(data)){
            is_union = "is_union=false|";
            is_auth_controller = "is_auth_controller=false|";
        }
    }
}
