/*
 * Screen where the user shares the app to WeChat, QQ or Sina Weibo and sees the reward for
 * sharing. Setup starts two loads: a direct HTTP request for the inviter and invitee rewards, and
 * a presenter request whose share content arrives later as an EventBus event and replaces
 * apkShareBean. Tapping a share image builds platform-specific parameters from that bean, swapping
 * the "[uid]" placeholder for the current user's uid. It then hands them to ShareSDK with this
 * activity as the result listener. The EventBus registration made in bindView is undone in
 * onDestroy.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.ApkShareBean;
import com.lorribex.fyh.bean.personalbean.ShareObtainIntegralBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.personal.presenter.SharePresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @描述 分享赚取阅币
 */
public class ShareObtainIntegralActivity extends BaseActivity implements PlatformActionListener {
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_yaoqiangma)
    TextView tvYaoqiangma;
    @Bind(R.id.iv_wechat)
    ImageView ivWechat;
    @Bind(R.id.iv_qq)
    ImageView ivQq;
    @Bind(R.id.iv_sina)
    ImageView ivSina;
    @Bind(R.id.bottom_lr)
    LinearLayout bottomLr;
    @Bind(R.id.tv_jifen)
    TextView tvJifen;
    @Bind(R.id.tv_invited_jifen)
    TextView tvInvitedJifen;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;

    /**
     * Starts as an empty bean and is replaced by each non-null share event. onClick reads whatever
     * bean is held at tap time.
     */
    private ApkShareBean apkShareBean;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Set before anything else, so a tap that comes before the share event arrives still finds
        // a bean to read.
        apkShareBean = new ApkShareBean();
        getURL_apijifen_sharesuccess();
        SharePresenter.geTWShare();
        // Registered here and unregistered in onDestroy. While registered, getApkShareData
        // receives events posted under its tag.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "uesr_apk_share_tag")
    public void getApkShareData(ApkShareBean asBean) {
        // Null events are ignored, which leaves the previous bean and the view state untouched.
        if (asBean != null) {
            mSimpleMultiStateView.showContent();
            apkShareBean = asBean;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_share_obtain_integral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void initView() {
        // The uid shown here is the same value that getFMStr substitutes for "[uid]" in the shared
        // text.
        tvYaoqiangma.setText(MyApp.user.uid);
        topbar.setTitle("分享获锋阅币").setLeftBtnVisable(true)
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
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty).setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading).setNoNetResource(R.layout.view_nonet).build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        // Retry only re-requests the reward figures; the share content request is
                        // not repeated.
                        getURL_apijifen_sharesuccess();
                    }
                });
    }

    @OnClick({R.id.iv_wechat, R.id.iv_qq, R.id.iv_sina})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wechat:
                Wechat.ShareParams spWechat = new Wechat.ShareParams();
                spWechat.setShareType(Platform.SHARE_WEBPAGE);
                // WeChat gets a webpage card whose text, title, link and image all come from the
                // bean.
                spWechat.setText(getFMStr(apkShareBean.getInfo()));    // 分享文本
                spWechat.setTitle(getFMStr(apkShareBean.getTitle()));
                spWechat.setUrl(apkShareBean.getUrl());    // 分享URL
                spWechat.setImageUrl(apkShareBean.getPic());
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.share(spWechat);
                break;
            case R.id.iv_qq:
                QQ.ShareParams sp = new QQ.ShareParams();
                sp.setText(getFMStr(apkShareBean.getInfo()));
                sp.setTitle(getFMStr(apkShareBean.getTitle()));
                // QQ takes the link as the title's hyperlink rather than as a separate URL field.
                sp.setTitleUrl(apkShareBean.getUrl()); // 标题的超链接
                sp.setImageUrl(apkShareBean.getPic());
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.share(sp);
                break;
            case R.id.iv_sina:
                SinaWeibo.ShareParams spp = new SinaWeibo.ShareParams();
                // Weibo gets no link field here, so the URL is appended to the text before
                // substitution. For example, info "code [uid] " plus url "/d" with uid "42" gives
                // "code 42 /d".
                spp.setText(getFMStr(apkShareBean.getInfo() + apkShareBean.getUrl()));//内容加链接
                spp.setTitle(getFMStr(apkShareBean.getTitle()));
                spp.setImageUrl(apkShareBean.getPic());
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this);
                weibo.share(spp);
                break;
        }
    }

    /**
     * Returns an empty string for empty input, otherwise replaces every literal "[uid]" with the
     * current uid. For uid "42", "id=[uid]&r=[uid]" becomes "id=42&r=42".
     */
    public String getFMStr(String str) {
        if (str.isEmpty()) {
            return "";
        } else {
            return str.replace("[uid]", MyApp.user.uid);
        }
    }

    /**
     * Sends the user's uid and the app key, each DES-encrypted, plus devtype "1" as the parameter
     * map. If encryption throws, the trace is printed and the request still goes out with only the
     * entries added before the failure.
     */
    public void getURL_apijifen_sharesuccess() {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            map.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            map.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));//加密app的名称
            map.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getURL_apijifen_sharesuccess(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful HTTP response is examined. Its body must be a JSON object with
                // a "status" string and, when that status is "ok", a "data" value.
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.getString("status").equals("ok")) {
                            ShareObtainIntegralBean shareObtainIntegralBean = (ShareObtainIntegralBean) GsonUtils.jsonToBean(object.getString("data"), ShareObtainIntegralBean.class);
                            // Shows the inviter and invited rewards with the coin-unit suffix. The
                            // invited label's suffix also ends with a full-width closing
                            // parenthesis.
                            tvJifen.setText(shareObtainIntegralBean.getInviter() + "锋阅币");
                            tvInvitedJifen.setText(shareObtainIntegralBean.getInvited() + "锋阅币）");
                        } else {
                            // Any status other than "ok" swaps the content for the empty view.
                            mSimpleMultiStateView.showEmptyView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.e("wcb", "onComplete");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("wcb", "onError:\t\tThrowable:" + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("wcb", "onCancel");
    }
}
