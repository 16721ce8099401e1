/*
 * Shows the settings screen. It titles the top bar, displays the app version, the bound phone
 * number or a prompt to bind one, and the size of a cache folder. It also sends each tapped row to
 * another activity, logging most taps as analytics events. The cache size is computed on a worker
 * thread and written back on the UI thread. Clearing the cache deletes the folder's files and then
 * measures it again. The switch-user button and the password row depend on the current login
 * state.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.smsphone.BindingPhoneActivity;
import com.lorribex.fyh.personal.smsphone.SMSUtils;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.FileIO;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.SDCardUtil;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;

public class PersonalSetActivity extends BaseActivity {


    @Bind(R.id.tv_xiugaipwd)
    TextView tvXiugaipwd;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.rlt_clear)
    RelativeLayout rltClear;
    @Bind(R.id.tv_helpcenter)
    TextView tvHelpcenter;
    @Bind(R.id.tv_idea)
    TextView tvIdea;
    @Bind(R.id.tv_aboutus)
    TextView tvAboutus;
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_banbenhao)
    TextView tvBanbenhao;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.rllt_bdphone)
    AutoRelativeLayout rlltBdphone;
    @Bind(R.id.tv_qh_user)
    Button tvQhUser;

    /**
     * The screen has no presenter of its own.
     */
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
        return R.layout.activity_personalset;
    }

    /**
     * Builds the static parts of the screen. A back tap on the top bar finishes the activity, and
     * the right button is hidden with an empty callback.
     */
    private void initView() {
        topbar.setTitle("设置")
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

        // The switch-user button appears only for a logged-in user.
        if (UserInfoPresenter.getLogin()) {
            tvQhUser.setVisibility(View.VISIBLE);
        } else {
            tvQhUser.setVisibility(View.GONE);
        }
        // For example, a versionName of "2.1" shows "V2.1". If the lookup fails, the label shows
        // just "V".
        tvBanbenhao.setText("V" + getVersionName());

        // Returns at once, so the cache label is filled only when the background measurement
        // finishes.
        getHcsize();

        // A null or empty tel shows the bind prompt. Otherwise the number goes through
        // SMSUtils.getPhoneNum, followed by two tabs and a change label.
        if (TextUtils.isEmpty(MyApp.user.tel)) {
            tvPhone.setText("绑定更安全！");
        } else {
            tvPhone.setText(SMSUtils.getPhoneNum(MyApp.user.tel) + "\t\t更换");
        }

    }

    /**
     * Refreshes the phone label when returning to this screen, for example after
     * BindingPhoneActivity. An empty tel leaves the current text unchanged.
     */
    @Override
    protected void onResume() {

        if (!TextUtils.isEmpty(MyApp.user.tel))
            tvPhone.setText(SMSUtils.getPhoneNum(MyApp.user.tel) + "\t\t更换");
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated binder, which fills the @Bind fields and attaches the click
        // listeners.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_xiugaipwd, R.id.rllt_bdphone, R.id.rlt_clear, R.id.tv_helpcenter, R.id.tv_idea, R.id.tv_aboutus, R.id.tv_qh_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_xiugaipwd:
                // Changing the password requires a login. Otherwise a short toast asks the user to
                // log in.
                if (UserInfoPresenter.getLogin()) {
                    MobclickAgent.onEvent(MyApp.getContext(), "password");
                    NextView.nextView(this, XiuGaiPWDActivity.class);
                } else {
                    T.showShort(this, "请先登录！");
                }
                break;
            case R.id.rllt_bdphone:
                NextView.nextView(this, BindingPhoneActivity.class);
                break;
            case R.id.rlt_clear:
                MobclickAgent.onEvent(MyApp.getContext(), "cache");
                // The delete runs synchronously before getHcsize starts its thread, so the new
                // measurement sees the emptied folder.
                DeleteHc();
                getHcsize();
                break;
            case R.id.tv_helpcenter:
                MobclickAgent.onEvent(MyApp.getContext(), "help");
                NextView.nextView(this, HelpCenterActivity.class);
                break;
            case R.id.tv_idea:
                MobclickAgent.onEvent(MyApp.getContext(), "feedback");
                NextView.nextView(this, FanKuiActivity.class);
                break;
            case R.id.tv_aboutus:
                MobclickAgent.onEvent(MyApp.getContext(), "aboutus");
                NextView.nextView(this, AboutUsActivity.class);
                break;
            case R.id.tv_qh_user:
                NextView.nextView(this, LoginActivity.class);
                break;
        }
    }

    /**
     * Measures the same folder DeleteHc clears. On failure the stack trace is printed and the
     * label keeps its old text.
     */
    public void getHcsize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(MyApp.APPROOT.getPath() + "/book/jp/");
                try {
                    final double size = FileIO.getFolderSize(file, 2);
                    // The view update is posted to the UI thread because the measurement runs off
                    // it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The double is concatenated as-is, so 3.5 shows "3.5M".
                            tvCache.setText(size + "M");
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    public void DeleteHc() {
        SDCardUtil.deleteAllFiles(new File(MyApp.APPROOT.getPath() + "/book/jp/"));
    }


    /**
     * Returns the installed package's versionName, or "" if the lookup throws.
     */
    private String getVersionName() {
        String version = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            version = packInfo.versionName;
            // A null versionName is turned into "" so the caller's "V" prefix never shows "Vnull".
            if (TextUtils.isEmpty(version)) {
                version = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


}
