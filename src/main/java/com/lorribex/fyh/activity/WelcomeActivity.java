/*
 * Runs the splash screen. On first launch, when the stored "NewisFrist" int is still 0, it opens
 * the guide screen and finishes; otherwise it loads app settings into MyApp.mAppData, from
 * preferences if stored and from the server if not. A background WelcomeThread creates cache
 * folders under the app cache path, copies assets into it, and then starts a two-second timer that
 * opens MainActivity (forwarding any "tsid" extra) and closes this screen. The timer is held in
 * mDisposables so that onDestroy cancels a pending jump. isGoFirst is passed to the thread so the
 * timer does not also open the main screen after the guide was launched.
 */
package com.lorribex.fyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.Bind;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.R;
import com.lorribex.fyh.bean.AppData;
import com.lorribex.fyh.net.CusCallBack;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.AssetCopyer;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.SDCardUtil;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.StatusBarUtil;
import com.jude.swipbackhelper.SwipeBackHelper;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {
    @Bind(R.id.iv_xd)
    ImageView mIvXd;
    /**
     * Read from the launching intent at the end of bindView, and forwarded by gotomain only when
     * non-empty.
     */
    private String tsid;
    //是否已跳转首次引导页
    private boolean isGoFirst = false;
    //启动页的两秒计时，离开启动页时取消
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle saveInstance) {
        //禁止滑动关闭
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        StatusBarUtil.setTranslucent(this, 0);
        //判断是否是第一次进入app
        if (SpUtils.getInt(MyApp.getContext(), "NewisFrist", 0) == 0) {
            //跳转首次引导页
            gotoFrist();
            isGoFirst = true;
            // finish() does not end this method, so settings loading, the worker thread and the
            // animation below still run, which is why isGoFirst is handed to the thread.
            finish();
        }
        try {
            // A stored AppData takes effect at once and the server is asked only when nothing is
            // stored, so a stored copy is not refreshed by this screen.
            AppData localAppData = (AppData) SpUtils.getObject(MyApp.getContext(), "appdata", AppData.class);
            if (localAppData == null) {
                //本地无数据时从服务器获取
                getFyhSetData();
            } else {
                MyApp.mAppData = localAppData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The thread copies isGoFirst now, after the first-launch check above has set it.
        new Thread(new WelcomeThread(this, isGoFirst)).start();
        //给闲豆一个位移动画
        mIvXd.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves the image up by 60 dp over 1.5 seconds, and setFillAfter keeps it at the
                // end position instead of snapping back.
                TranslateAnimation translateAnimation =
                        new TranslateAnimation(0, 0, 0, -ContextUtils.dip2px(WelcomeActivity.this, 60));
                translateAnimation.setDuration(1500);
                translateAnimation.setFillAfter(true);
                mIvXd.startAnimation(translateAnimation);
            }
        }, 100);
        if (getIntent() != null) {
            tsid = getIntent().getStringExtra("tsid");
        }

    }

    //获取从服务器获得数据
    private void getFyhSetData() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // If encryption throws, the request is still sent with only the params added before
            // the failure.
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getFyhSetData(params).enqueue(new CusCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // If parsing yields null, nothing is stored and MyApp.mAppData keeps its earlier
                // value; onError likewise leaves everything unchanged.
                AppData mAppData = (AppData) GsonUtils.jsonToBean(data, AppData.class);
                if (mAppData != null) {
                    try {
                        SpUtils.setObject(MyApp.getContext(), mAppData, "appdata");
                        MyApp.mAppData = mAppData;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_welcome;
    }


    /**
     * 跳转首页
     */
    private void gotomain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        if (!TextUtils.isEmpty(tsid)) {
            intent.putExtra("tsid", tsid);
        }
        // setFlags replaces any flags already on the intent; this one suppresses the transition
        // animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);
    }

    //跳转首次引导
    private void gotoFrist() {
        Intent intent = new Intent();
        intent.setClass(this, NewGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        //计时可能在此后才由 WelcomeThread 加入，dispose 后加入的也随即取消
        mDisposables.dispose();
        super.onDestroy();
    }

    //耗时操作
    class WelcomeThread implements Runnable {
        /**
         * The activity passed in, used for the cache path through its application context and by
         * AssetCopyer.
         */
        private Context context;
        //是否已跳转首次引导页
        private boolean isGoFirst = false;

        public WelcomeThread(Context context, boolean isgofirst) {
            this.context = context;
            isGoFirst = isgofirst;
        }

        @Override
        public void run() {
            String main = MyApp.getCachePath(context.getApplicationContext()).getPath();
            // Sets the shared MyApp cache folders; the book folder comes before the "jp" folder
            // because that one is created beneath its path.
            MyApp.APPROOT = SDCardUtil.createFolder(main);
            MyApp.CACHE_PICTURE = SDCardUtil.createFolder(main + "/web_image_cache/");
            MyApp.CACHE_BOOK = SDCardUtil.createFolder(main + "/book/");
            MyApp.CACHE_REQUEST = SDCardUtil.createFolder(main + "/requestcache/");
            SDCardUtil.createFolder(MyApp.CACHE_BOOK.getPath() + "/jp/");//生成放jp的app文件夹
            AssetCopyer copyAsset = new AssetCopyer(context);
            try {
                // A failed copy is only logged; the timer is still scheduled, so navigation
                // proceeds.
                copyAsset.copyTo(main);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //延迟两秒执行
            mDisposables.add(Observable.timer(2, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(@NonNull Long aLong) throws Exception {
                    // Re-reads the first-launch flag when the timer fires; if it is still 0 or the
                    // guide was already opened, nothing happens and this screen stays as it is.
                    if (SpUtils.getInt(MyApp.getContext(), "NewisFrist", 0) == 0 || isGoFirst) {

                    } else {
                        gotomain();
                        finish();
                    }
                }
            }));
        }
    }

}
