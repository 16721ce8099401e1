/*
 * Static information screen that needs no presenter and makes no request of its own. bindView
 * wires the top bar, shows the version name prefixed with "V", then passes the bean chosen by
 * getKeFu to showKeFu. showKeFu turns the bean into two text blocks with addLine, which skips
 * empty fields, so only filled contact lines reach the screen.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.KeFuDataBean;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.widget.TopBar;

/**
 * 关于我们：版本号，以及客服与版权合作的联系方式（KeFuPresenter 取到的 KeFuDataBean，
 * 内存里没有时用存在 "uesr_fk_tag" 的那份）
 */
public class AboutUsActivity extends BaseActivity {

    private TopBar topbar;
    private TextView tvVersion;
    private TextView tvInfo;
    private TextView tvKefu;
    private TextView tvHezuo;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        topbar = (TopBar) findViewById(R.id.topbar);
        tvVersion = (TextView) findViewById(R.id.tv_about_version);
        tvInfo = (TextView) findViewById(R.id.tv_about_info);
        tvKefu = (TextView) findViewById(R.id.tv_about_kefu);
        tvHezuo = (TextView) findViewById(R.id.tv_about_hezuo);
        topbar.setTitle("关于我们")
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
        tvVersion.setText("V" + getVersionName());
        showKeFu(getKeFu());
    }

    //内存里的客服信息（有电话、QQ 或邮箱时）优先，否则读本地存的
    private KeFuDataBean getKeFu() {
        KeFuDataBean kf = MyApp.keFuDataBean;
        if (kf != null && (!TextUtils.isEmpty(kf.getKftel()) || !TextUtils.isEmpty(kf.getKfqq())
                || !TextUtils.isEmpty(kf.getKfemail()))) {
            return kf;
        }
        // An in-memory bean that holds only WeChat or working hours still counts as empty and is
        // passed over. If reading the stored copy throws, the exception is only logged and null is
        // returned.
        try {
            return (KeFuDataBean) SpUtils.getObject(this, "uesr_fk_tag", KeFuDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showKeFu(KeFuDataBean kf) {
        // A null bean only sets the offline hint; tvInfo and tvHezuo keep whatever the layout gave
        // them.
        if (kf == null) {
            tvKefu.setText("客服信息暂未获取，请联网后再试");
            return;
        }
        if (!TextUtils.isEmpty(kf.getInfo())) {
            tvInfo.setText(kf.getInfo());
        }
        StringBuilder kefu = new StringBuilder("客服支持\n");
        addLine(kefu, "电话：", kf.getKftel());
        addLine(kefu, "Q\tQ：", kf.getKfqq());
        addLine(kefu, "邮箱：", kf.getKfemail());
        addLine(kefu, "微信：", kf.getWeixin());
        addLine(kefu, "工作时间：", kf.getWorktime());
        // trim removes the newline left by the last appended line; with no field filled only the
        // heading remains.
        tvKefu.setText(kefu.toString().trim());
        StringBuilder hezuo = new StringBuilder("版权合作\n");
        addLine(hezuo, "电话：", kf.getHztel());
        addLine(hezuo, "Q\tQ：", kf.getHzqq());
        addLine(hezuo, "邮箱：", kf.getHzemail());
        // The block shows only when something was appended past the heading: with just hztel set
        // to 123 the builder holds the heading plus "电话：123\n", which is longer, so the block
        // appears.
        if (hezuo.length() > "版权合作\n".length()) {
            tvHezuo.setText(hezuo.toString().trim());
            tvHezuo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so callers pass getter results unchecked.
     */
    private static void addLine(StringBuilder sb, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append(name).append(value).append('\n');
        }
    }

    /**
     * Falls back to an empty string when versionName is unset or the package lookup fails, so the
     * screen then shows just "V".
     */
    private String getVersionName() {
        String version = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            if (!TextUtils.isEmpty(packInfo.versionName)) {
                version = packInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
