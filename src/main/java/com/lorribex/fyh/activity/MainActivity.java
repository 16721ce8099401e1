/*
 * Hosts the five main tabs as fragments in one container, showing one and hiding the rest. It also
 * reacts to app-wide EventBus events that switch tabs or drive the app update. bindView registers
 * for events and wires the tab buttons. It then either creates the fragments or, after recreation,
 * finds the existing ones and restores the selected tab. showTab is the only place that changes
 * mCurrent and tab highlighting. The update events are expected in order: setUpdateInfo before the
 * user accepts the dialog, then updateProgress and updateSucceed while the progress dialog exists.
 */
package com.lorribex.fyh.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorribex.fyh.bean.UpdateInfo;
import com.lorribex.fyh.bookshelf.ShuJiaListFragment;
import com.lorribex.fyh.bookstore.BookStoreFragment;
import com.lorribex.fyh.fengread.FengReadFragment;
import com.lorribex.fyh.fengread.NewFyReadActivity;
import com.lorribex.fyh.personal.PersonalHomeFragment;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.presenter.UpdatePresenter;
import com.lorribex.fyh.services.UpdateService;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.ui.basefragment.BaseLazyMainFragment;
import com.lorribex.fyh.vipInMonthlyPackage.VipFragment;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.io.File;

import me.yokeyword.fragmentation.SupportFragment;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主页：小文、小书、书架、VIP、我的 五个 tab
 */
public class MainActivity extends BaseActivity implements BaseLazyMainFragment.OnBackToFirstListener {
    /**
     * Tab indexes, which are also positions in TAB_IDS, mTabs and mFragments, so all three must
     * keep this order.
     */
    public static final int FENGREAD = 0;
    public static final int BOOKSTORE = 1;
    public static final int SHUJIA = 2;
    public static final int VIP = 3;
    public static final int PERSONAL = 4;

    private static final int[] TAB_IDS = {R.id.tab_fengread, R.id.tab_bookstore, R.id.tab_shujia,
            R.id.tab_vip, R.id.tab_personal};

    /**
     * 各 tab 的 Fragment，下标同上面的常量
     */
    private SupportFragment[] mFragments = new SupportFragment[TAB_IDS.length];
    private TextView[] mTabs = new TextView[TAB_IDS.length];
    /**
     * Index of the visible tab, 0 to 4; saved under current_tab and read back in bindView.
     */
    private int mCurrent = FENGREAD;
    /**
     * Set only by the setUpdateInfo event and handed to UpdateService when the user accepts the
     * update; it is null if that event has not arrived yet.
     */
    private UpdateInfo mUpdateInfo;
    /**
     * Created when the download starts; updateProgress and updateSucceed do nothing while it is
     * null.
     */
    private ProgressDialog updateProgressDialog;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registered first, so events posted during setup already reach this activity.
        EventBus.getDefault().register(this);
        //主页不能右滑关闭
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A final copy, so each click listener keeps its own tab index.
            final int index = i;
            mTabs[i] = (TextView) findViewById(TAB_IDS[i]);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        if (savedInstanceState != null) {
            mCurrent = savedInstanceState.getInt("current_tab", FENGREAD);
        }
        mTabs[mCurrent].setSelected(true);
        if (savedInstanceState == null) {
            mFragments[FENGREAD] = FengReadFragment.newInstance();
            mFragments[BOOKSTORE] = BookStoreFragment.newInstance();
            mFragments[SHUJIA] = ShuJiaListFragment.newInstance();
            mFragments[VIP] = VipFragment.newInstance();
            mFragments[PERSONAL] = PersonalHomeFragment.newInstance();
            //显示第一个 tab（小文），其余隐藏
            loadMultipleRootFragment(R.id.fl_container, FENGREAD, mFragments);
        } else {
            // After recreation the fragment manager has restored the fragments itself, so they are
            // looked up by class; creating new ones would add duplicates to the container.
            mFragments[FENGREAD] = findFragment(FengReadFragment.class);
            mFragments[BOOKSTORE] = findFragment(BookStoreFragment.class);
            mFragments[SHUJIA] = findFragment(ShuJiaListFragment.class);
            mFragments[VIP] = findFragment(VipFragment.class);
            mFragments[PERSONAL] = findFragment(PersonalHomeFragment.class);
        }
        // Extras are handled only on a fresh start, so recreation does not reopen the VIP tab or
        // the reading page.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        UpdatePresenter.getUpdateInfo();
        UpdatePresenter.checkVersion();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_tab", mCurrent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then see the newest extras.
        setIntent(intent);
        handleIntent(intent);
    }

    //"intentions" 为 "vip" 时打开 VIP tab；"tsid"（推送的文章）打开阅读页，由阅读页按 id 取文章
    private void handleIntent(Intent intent) {
        if (intent != null && "vip".equals(intent.getStringExtra("intentions"))) {
            showTab(VIP);
        }
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("tsid"))) {
            startActivity(new Intent(this, NewFyReadActivity.class).putExtra("isTs", true)
                    .putExtra("tsid", intent.getStringExtra("tsid")));
        }
    }

    public void showTab(int index) {
        if (index == mCurrent) {
            return;
        }
        // If the target fragment is missing, only the current one is hidden;
        // commitAllowingStateLoss keeps that from throwing after the state is saved. Highlighting
        // and mCurrent change either way. For example, going from BOOKSTORE to VIP shows fragment
        // 3, hides fragment 1, moves the selection from tab 1 to tab 3 and sets mCurrent to 3.
        if (mFragments[index] != null) {
            showHideFragment(mFragments[index], mFragments[mCurrent]);
        } else if (mFragments[mCurrent] != null) {
            getSupportFragmentManager().beginTransaction().hide(mFragments[mCurrent]).commitAllowingStateLoss();
        }
        mTabs[mCurrent].setSelected(false);
        mTabs[index].setSelected(true);
        mCurrent = index;
    }

    @Override
    public void onBackToFirstFragment() {
        showTab(FENGREAD);
    }

    //广告、文章里的"开通VIP"
    @Subscriber(tag = "toVip")
    public void toVip(String s) {
        showTab(VIP);
    }

    //书架搜索里的"去书城"
    @Subscriber(tag = "tosc")
    public void toBookStore(String s) {
        showTab(BOOKSTORE);
    }

    //H5 里的"去书城"、兑换与订购完成后回书城
    @Subscriber(tag = "viptz_tag")
    public void vipToBookStore(String s) {
        showTab(BOOKSTORE);
    }

    @Subscriber(tag = "setUpdateInfo")
    public void setUpdateInfo(UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
    }

    @Subscriber(tag = "showUpdateDialog")
    public void showUpdateDialog(String info) {
        showUpdateDialog(info, false);
    }

    //强制更新：不能取消
    @Subscriber(tag = "qzshowUpdateDialog")
    public void qzshowUpdateDialog(String info) {
        showUpdateDialog(info, true);
    }

    private void showUpdateDialog(String info, boolean force) {
        // When force is true the dialog is not cancelable and has no negative button, so only the
        // update button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage(info)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateProgressDialog = new ProgressDialog(MainActivity.this);
                        updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        updateProgressDialog.setMessage("正在下载...");
                        // Not cancelable, so it stays on screen until updateSucceed dismisses it.
                        updateProgressDialog.setCancelable(false);
                        updateProgressDialog.setProgress(0);
                        updateProgressDialog.show();
                        UpdateService.addDownLoadTask(MainActivity.this, mUpdateInfo);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /**
     * 接收更新进度
     */
    @Subscriber(tag = "updateProgress")
    public void updateProgress(int progress) {
        if (updateProgressDialog != null) {
            updateProgressDialog.setProgress(progress);
        }
    }

    /**
     * 下载完成后启动安装程序
     */
    @Subscriber(tag = "updateSucceed")
    public void updateSucceed(String fileName) {
        // Acts only for a download started from the update dialog. The installer opens only if the
        // named file exists, using the new-task flag and the package-archive MIME type.
        if (updateProgressDialog != null) {
            updateProgressDialog.dismiss();
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(fileName);
                if (file.exists()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
