/*
 * Application subclass that starts the app's SDKs at launch and keeps process-wide static state
 * that other code reads, such as the context, device id, user, city, money and support beans.
 * attachBaseContext installs MultiDex before onCreate runs. onCreate starts push, downloader,
 * image, SMS and crypto services, then starts a one-shot location request that later fills city.
 * It then restores the saved user from preferences, or asks the server for it when none is stored.
 * Static helpers return a cache directory and the network state.
 */
package com.lorribex.fyh;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.smssdk.SMSSDK;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.android.pushservice.PushManager;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorribex.fyh.bean.AppData;
import com.lorribex.fyh.bean.User;
import com.lorribex.fyh.bean.personalbean.KeFuDataBean;
import com.lorribex.fyh.bean.personalbean.MoneyBean;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.utils.MyKeyChain;
import com.lorribex.fyh.utils.NetWorkUtil;
import com.lorribex.fyh.utils.PhoneUtil;
import com.lorribex.fyh.utils.SpUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.migu.sdk.api.MiguSdk;

import java.io.File;

import org.litepal.LitePalApplication;

public class MyApp extends LitePalApplication {
    public static  final String appkey= "fyh_android";
    public static  final String appdzid= "101";
    public static  final String appVipKey= "FYHDMB_android_other";
    public static final String qktype="1";
    /**
     * Directory name used by getCachePath in both of its branches; the leading dot hides it from
     * ordinary Unix-style listings.
     */
    public static final String qkDir= ".fyh";
    public static final String read_color= "#f7f7f7";
    public static final String book_on= "FY000001";
    /**
     * Stays null until onCreate builds it, so code that runs before that sees no Crypto.
     */
    public static Crypto crypto;

    private static final String SMSAPPKEY = "YOUR_SMS_APP_KEY"  ;
    private static final String SMSAPPSECRET = "YOUR_SMS_APP_SECRET" ;

    public static final String umengtj= "YOUR_UMENG_APP_KEY";

    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener;
    public AMapLocationClientOption mLocationOption = null;

    public static String devid;
    /**
     * Set in onCreate after super.onCreate and the push start, so getContext returns null before
     * that point.
     */
    private static Context mContext;
    public static AppData mAppData = new AppData();;
    public static File CACHE_PICTURE = new File("");
    public static File CACHE_BOOK = new File("");

    public static File CACHE_SC_BOOK = new File("");
    public static File APPROOT = new File("");
    public static File CACHE_REQUEST = new File("");
    /**
     * Starts as an empty User; onCreate clears it, then replaces it with the saved copy if one
     * exists.
     */
    public static User user=new User();
    public static  String fengb="";
    public static  String qiandao="";
    public static  String yiqiandao="";
    public static  String qiandaoToast="";
    public static  String dg_tag="";
    public static MoneyBean moneyBean = new MoneyBean();
    /**
     * Empty until the location callback reports success; it stays empty if location fails.
     */
    public static String city="";
    public static KeFuDataBean keFuDataBean = new KeFuDataBean();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes in secondary dex files load when
        // startup code first uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PushManager.startWork(getApplicationContext(), 0,"YOUR_PUSH_API_KEY");
        mContext = this;
        MyApp.user.clear();
        devid = PhoneUtil.getPhoneId(this);
        FileDownloader.init(this);
        // Set after init, which turns FileDownloader's logging off for the rest of the process.
        FileDownloadLog.NEED_LOG = false;
        Fresco.initialize(this);
        SMSSDK.initSDK(this, SMSAPPKEY, SMSAPPSECRET);

        // loadLibrary throws UnsatisfiedLinkError, an Error rather than an Exception, so that is
        // what is caught: a missing library does not stop startup.
        try{
            System.loadLibrary("mg20pbase");
        }catch (UnsatisfiedLinkError e){
            e.printStackTrace();
        }
        // The keychain is built from this context, so MyApp.crypto is only usable once onCreate
        // has reached this line.
        crypto = new Crypto(new MyKeyChain(this, "YOUR_KEYCHAIN_KEY"), new SystemNativeCryptoLibrary());
        // Location is asynchronous: city is filled later by the listener, not by the time onCreate
        // returns.
        getCity();

        try{
            // The preference key must match, spelling included, the key the user object is saved
            // under. If nothing is stored, the server fetch is started; if the read or the fetch
            // throws, the trace is printed and startup continues with the cleared user.
            User user = (User)SpUtils.getObject(mContext,"uesr_info_tag", User.class);
            if (user == null)
                UserInfoPresenter.getURL_fyhuser_userinfo(this);
            else
                this.user= user;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MiguSdk.exitApp(this);
    }

    /**
     * Example: with external storage mounted this returns <external storage>/.fyh. Otherwise it
     * returns the app-private directory that getDir gives for ".fyh". In both cases the result of
     * mkdirs is ignored, so the returned File may not exist if creation failed.
     */
    public static File getCachePath(Context context) {


        File file;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            file = new File(
                    Environment.getExternalStorageDirectory()
                            + File.separator + qkDir);

            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            file = context.getDir(qkDir, Context.MODE_PRIVATE);

            if (!file.exists())
            {

                file.mkdirs();
            }
        }
        return file;
    }



    /**
     * Only a non-null location with error code 0 writes city; any other code is logged with its
     * code and info, and a null location is ignored.
     */
    private void getCity() {
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        String str = amapLocation.getCity();
                        city = amapLocation.getCity();
                    }else {
                        Log.e("AmapError","location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // Once-mode makes the client deliver a single fix instead of repeated updates.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Uses the application context, so it depends on onCreate having set mContext.
     */
    public static boolean isNetWorkConnected() {
        boolean isConnected = NetWorkUtil.isNetWorkConnected(getContext());
        return isConnected;
    }
}
