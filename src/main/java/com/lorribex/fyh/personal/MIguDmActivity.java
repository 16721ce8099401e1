/*
 * Screen that opens H5 pages, downloads two APKs, and runs two MiguSdk payment flows. Downloads go
 * through UpdateService, and EventBus events tagged "updateProgress" and "updateSucceed" move the
 * progress dialog and launch the package installer. The recharge buttons dm_sub0 to dm_sub3 take
 * an item id and price from itemList, parsed from Charge20.xml in assets. MobilePay then starts
 * getOrder on a new thread, orderClick posts the order to chargeHandler, chargeHandler calls
 * MiguSdk.pay, and chargePayCallBack reports the result. The comic buttons dm_sub4 and dm_sub5
 * fill fixed order beans and start payTask1 or payTask2. A successful order goes to handler, which
 * builds a PayBean and pays, and payCallBack reports the result. onDestroy undoes the EventBus
 * registration and exits the SDK.
 */
package com.lorribex.fyh.personal;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.UpdateInfo;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.personal.ui.activity.MiguH5Activity;
import com.lorribex.fyh.personal.ui.fragment.DomManager;
import com.lorribex.fyh.personal.ui.fragment.Element;
import com.lorribex.fyh.personal.ui.fragment.FileUtil;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.services.UpdateService;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.vipInMonthlyPackage.utilview.VipDialogUtil;
import com.migu.sdk.api.MiguSdk;
import com.migu.sdk.api.OrderIdBean;
import com.migu.sdk.api.OrderIdCallBack;
import com.migu.sdk.api.PayBean;
import com.migu.sdk.api.PayCallBack;

import java.io.File;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

//咪咕动漫充值
public class MIguDmActivity extends BaseActivity {


    private static final String TAG = "MIguDmActivity";
    private UpdateInfo mUpdateInfo = new UpdateInfo();
    private ProgressDialog updateProgressDialog;

    /**
     * Each comic product has its own bean, so the two buttons do not overwrite each other's order
     * fields.
     */
    private OrderIdBean mOrderIdBean = new OrderIdBean();
    private OrderIdBean mOrderIdBean2 = new OrderIdBean();

    //动漫
    private String price = "";
    /**
     * cpParamsO is passed to every MiguSdk.getOrderId call and cpParamsP to every MiguSdk.pay
     * call. Both are filled in bindView.
     */
    private String cpParamsO = "";
    private String cpParamsP = "";

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.layout_migu;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The registration is undone in onDestroy. It happens before initProgressDialog, which is
        // why the event handlers check the dialog for null.
        EventBus.getDefault().register(this);
        initProgressDialog();
        String value = FileUtil.readFromAssets(this, "Charge20.xml");
        Element data = DomManager.parseData(value);
        // itemList is only set when parsing yields an element, and the dm_sub0 to dm_sub3 branches
        // read it directly.
        if (data != null) {
            itemList = data.find("itemList");
        }
        // Requires MyApp.user to be non-null. For example, uid 123 gives "hzylO123" and
        // "hzylP123".
        cpParamsO = "hzylO" + MyApp.user.uid;
        cpParamsP = "hzylP" + MyApp.user.uid;
    }

    /**
     * 初始化更新对话框
     */
    private void initProgressDialog() {
        // One dialog is shared by both downloads. Incoming progress values are drawn against the
        // dialog's default maximum of 100.
        updateProgressDialog = new ProgressDialog(this);
        updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updateProgressDialog.setMessage("正在下载...");
        updateProgressDialog.setProgress(0);
    }

    /**
     * 接收更新进度
     */
    @Subscriber(tag = "updateProgress")
    public void updateProgress(int progress) {
        // Guards against an event that arrives before initProgressDialog has created the dialog.
        if (updateProgressDialog != null) {
            updateProgressDialog.setProgress(progress);
        }
    }

    /**
     * 更新成功后启动安装程序
     */
    @Subscriber(tag = "updateSucceed")
    public void updateSucceed(String fileName) {
        // The dialog is always dismissed. The installer opens only when the path is non-empty and
        // the file exists, so otherwise the event ends silently.
        if (updateProgressDialog != null) {
            updateProgressDialog.dismiss();
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(fileName);
                if (file.exists()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // A new-task flag is set because the installer is launched as a separate task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }
        }
    }

    @OnClick({R.id.nei_rong, R.id.download_video, R.id.download_quanquan
            , R.id.zone_wap_1, R.id.dm_sub0, R.id.dm_sub1
            , R.id.dm_sub2, R.id.dm_sub3, R.id.zone_wap_2
            , R.id.dm_sub4, R.id.dm_sub5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //免费专区
            case R.id.nei_rong:
                Intent intent = new Intent(this , MiguH5Activity.class);
                startActivity(intent);
                break;
            //下载咪咕视频
            case R.id.download_video:
                // The dialog cannot be cancelled, so it stays up until the "updateSucceed" event
                // dismisses it. The shared mUpdateInfo has its path overwritten for each download.
                updateProgressDialog.setCancelable(false);
                mUpdateInfo.setPath("http://apk.miguvideo.com/apk/MiguVideo-miguqq0daomengwangluo.apk");
                updateProgressDialog.show();
                // The service runs the download and reports back only through the EventBus tags
                // handled above.
                UpdateService.addDownLoadTask(this, mUpdateInfo);
                break;
            //下载咪咕圈圈
            case R.id.download_quanquan:
                updateProgressDialog.setCancelable(false);
                mUpdateInfo.setPath("http://203.0.113.1:12222/apk/miguquanquan_510000040.apk");
                updateProgressDialog.show();
                UpdateService.addDownLoadTask(this, mUpdateInfo);
                break;
            //咪咕动漫页面
            case R.id.zone_wap_1:
                // The page address is passed in the "H5" extra. The nei_rong branch passes no
                // extra.
                Intent intentWap1 = new Intent(this, MiguH5Activity.class);
                intentWap1.putExtra("H5", "http://wap.dm.10086.cn/waph5/cooperation/info.html?id=0dfd6cdb6d24452aacb23706b3f09059&cc=510000040");
                startActivity(intentWap1);
                break;
            //动漫充值
            case R.id.dm_sub0:
                // Buttons map to children out of order: dm_sub0 uses child 3, dm_sub1 child 1,
                // dm_sub2 child 2 and dm_sub3 child 0. itemList needs at least four Element
                // children, and itemPrice must be a whole-number string because MobilePay parses
                // it with Integer.valueOf.
                Element item0 = (Element) itemList.getChildren().get(3);
                curItemId = item0.get("itemId");
                curPrice = item0.get("itemPrice");
                MobilePay();
                break;
            case R.id.dm_sub1:
                Element item1 = (Element) itemList.getChildren().get(1);
                curItemId = item1.get("itemId");
                curPrice = item1.get("itemPrice");
                MobilePay();
                break;
            case R.id.dm_sub2:
                Element item2 = (Element) itemList.getChildren().get(2);
                curItemId = item2.get("itemId");
                curPrice = item2.get("itemPrice");
                MobilePay();
                break;
            case R.id.dm_sub3:
                Element item3 = (Element) itemList.getChildren().get(0);
                curItemId = item3.get("itemId");
                curPrice = item3.get("itemPrice");
                MobilePay();
                break;
            case R.id.zone_wap_2:
                Intent intentWap = new Intent(this, MiguH5Activity.class);
                intentWap.putExtra("H5", "http://wap.dm.10086.cn/waph5/cooperation/info.html?id=0cb081a62c864600afc598d807b4177c&pageNo=1&pageSize=18");
                startActivity(intentWap);
                break;
            //漫画0.1元
            case R.id.dm_sub4:
                // The fee is counted in hundredths of the shown price: fee 10 goes with price
                // "0.1", and fee2 2000 goes with "20".
                mOrderIdBean.setPaycode("1300200972");//计费点ID
                mOrderIdBean.setCpId("NP0041");
                mOrderIdBean.setChannelId("510000040");
                mOrderIdBean.setAppId("MIGU_COMIC_APP_ID_1");
                mOrderIdBean.setOrderType("1");
                mOrderIdBean.setPayType("1002");
                mOrderIdBean.setOperType("0");
                fee = 10;
                price = "0.1";
                // The SDK order call runs off the main thread. Its callback reads fee when it
                // fires and puts it into the message for handler.
                new Thread(payTask1).start();
                break;
            //漫画20元
            case R.id.dm_sub5:
                mOrderIdBean2.setPaycode("1300200973");//计费点ID
                mOrderIdBean2.setCpId("NP0041");
                mOrderIdBean2.setChannelId("510000040");
                mOrderIdBean2.setAppId("MIGU_COMIC_APP_ID_2");
                mOrderIdBean2.setOrderType("1");
                mOrderIdBean2.setPayType("1002");
                mOrderIdBean2.setOperType("0");
                fee2 = 2000;
                price = "20";
                new Thread(payTask2).start();
                break;
        }
    }
    //使用咪咕动漫漫画的支付
    Runnable payTask1 = new Runnable() {
        public void run() {
            //根据计费代码和渠道号获取订单ID
            MiguSdk.getOrderId(MIguDmActivity.this, mOrderIdBean, cpParamsO,
                    "hzylorder", new OrderIdCallBack.IOrderIdCallback() {
                        public void onResult(int resultCode, String statusCode,
                                             String message, String bossid) {
                            String tips = "";
                            // On resultCode 1 the order id, which arrives in message, is posted to
                            // handler together with bossid and fee. handler was created on the
                            // main thread, so the payment starts there. Only code 2 fills tips, so
                            // on success the toast and the log below carry an empty text.
                            switch (resultCode) {
                                case 1: {
                                    Message msg = new Message();

                                    //获取订单成功后，把订单号和bossId交给handler发起支付
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", message);
                                    bundle.putString("bossId", bossid);
                                    bundle.putInt("fee", fee);
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                    break;
                                }
                                case 2: {
                                    tips = "获取订单失败！ resultCode：" + resultCode
                                            + " statusCode：" + statusCode + " message："
                                            + message;
                                    break;
                                }
                                default:
                                    break;
                            }
                            Toast.makeText(MIguDmActivity.this, tips, Toast.LENGTH_LONG)
                                    .show();
                            Log.e(TAG, tips);
                        }
                    });
        }
    };

    //使用咪咕动漫漫画的支付
    Runnable payTask2 = new Runnable() {
        public void run() {
            // Follows the same steps as payTask1 but uses mOrderIdBean2 and fee2, and shows a
            // short toast.
            MiguSdk.getOrderId(MIguDmActivity.this, mOrderIdBean2, cpParamsO,
                    "hzylorder", new OrderIdCallBack.IOrderIdCallback() {
                        public void onResult(int resultCode, String statusCode,
                                             String message, String bossid) {
                            String tips = "";
                            switch (resultCode) {
                                case 1: {
                                    Message msg = new Message();

                                    //获取订单成功后，把订单号和bossId交给handler发起支付
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", message);
                                    bundle.putString("bossId", bossid);
                                    bundle.putInt("fee", fee2);
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                    break;
                                }
                                case 2: {
                                    tips = "获取订失败！resultCode：" + resultCode
                                            + " statusCode：" + statusCode + " message："
                                            + message;
                                    break;
                                }
                                default:
                                    break;
                            }
                            Toast.makeText(MIguDmActivity.this, tips, Toast.LENGTH_SHORT)
                                    .show();
                            Log.e(TAG, tips);
                        }
                    });
        }
    };
    /**
     * Set from curPrice in MobilePay. It is sent unchanged as the pay fee, and the success path
     * reports it divided by 10. For example, a price of "100" pays fee "100" and reports "10", and
     * because the division is on integers, "15" reports "1".
     */
    private int chargeNum;
    private Element itemList;
    /**
     * curItemId and curPrice are set by the dm_sub0 to dm_sub3 branches just before MobilePay.
     * chargeHandler reads curItemId again when its message is handled.
     */
    private String curItemId;
    private String curPrice;
    /**
     * The recharge bean is reused and refilled by every MobilePay call.
     */
    private OrderIdBean recharge = new OrderIdBean();


    //获取咪咕动漫充值订单
    Runnable getOrder = new Runnable() {
        public void run() {
            //根据计费代码和渠道号获取订单ID
            MiguSdk.getOrderId(MIguDmActivity.this, recharge, cpParamsO,
                    "hzylorder", new orderClick());
        }
    };

    //获取订单 回调
    private class orderClick implements OrderIdCallBack.IOrderIdCallback {
        /**
         * Nothing happens unless statusCode is "0". Within that, resultCode 1 posts the order id,
         * which comes in message, to chargeHandler, and any other code shows a toast. A null
         * statusCode throws here.
         */
        public void onResult(int resultCode, String statusCode,
                             String message, String bossid) {

            if (statusCode.equals("0")) {
                if (resultCode == 1) {
                    Message msg = new Message();
                    //获取订单成功后，把订单号和bossId交给chargeHandler发起充值
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", message);
                    bundle.putString("bossId", bossid);
                    msg.setData(bundle);
                    chargeHandler.sendMessage(msg);
                } else {
                    String tips = "获取订单失败！ resultCode：" + resultCode
                            + " statusCode：" + statusCode + " message："
                            + message;
                    Toast.makeText(MIguDmActivity.this, tips, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    /**
     * The fee is the whole-number chargeNum turned into a string, and the item is whatever
     * curItemId holds when the message is handled. Only orderId is read from the bundle.
     */
    @SuppressLint("HandlerLeak")
    Handler chargeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            String mOrderId = bundle.getString("orderId");

            //价格
            String fee = String.valueOf(chargeNum);
            MiguSdk.pay(MIguDmActivity.this, mOrderId, curItemId, fee,
                    "698043NLPT", cpParamsP, "hzylpay",
                    new chargePayCallBack());
        }
    };

    private class chargePayCallBack implements PayCallBack.IPayCallback {
        public void onResult(int resultCode, String statusCode, String message) {
            // Code 1 shows success and reports chargeNum / 10 through
            // MyAccountPresenter.getCarToonCz. Codes 2 and 3 show the failure toasts, and any
            // other code does nothing.
            switch (resultCode) {
                case 1:
                    T.showShort(MyApp.getContext(), "充值成功");
                    MyAccountPresenter.getCarToonCz(String.valueOf(chargeNum / 10));
                    break;
                case 2:
                case 3: {
                    T.showShort(MyApp.getContext(), "充值失败");
                    String tips = "支付结果！ resultCode：" + resultCode
                            + " statusCode：" + statusCode + " message："
                            + message;
                    Toast.makeText(MIguDmActivity.this, tips, Toast.LENGTH_LONG)
                            .show();
                    break;
                }
            }
        }
    }

    /**
     * Builds the pay request from the order callback's bundle. bossId becomes the product id, and
     * the int fee becomes its decimal string, so 10 becomes "10".
     */
    @SuppressLint("HandlerLeak")
    //动漫  订购
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            String mOrderId = bundle.getString("orderId");
            String bossId = bundle.getString("bossId");

            //构建支付所需要的参数
            PayBean payBean = new PayBean();
            payBean.setProductId(bossId);
            payBean.setCpId("NP0041");
            payBean.setChannelId("510000040");
            payBean.setFee(String.valueOf(bundle.getInt("fee")));
            payBean.setOrderId(mOrderId);
            payBean.setSpCode("698043");
            payBean.setOperType("0");
            payBean.setSyn(false);
            payBean.setPlatfromCode("698043NLPT");

            MiguSdk.pay(MIguDmActivity.this, payBean, cpParamsP, "hzylpay", new payCallBack());
        }
    };
    private int fee;
    private int fee2;

    /**
     * Code 1 shows the success dialog, and codes 2 and 3 show the failure dialog and build tips.
     * The toast at the end runs for every code, with empty text unless the code was 2 or 3.
     */
    private class payCallBack implements PayCallBack.IPayCallback {
        public void onResult(int resultCode, String statusCode, String message) {
            String tips = "";
            switch (resultCode) {
                case 1: {
                    VipDialogUtil.dialogdm(MIguDmActivity.this, "订购", "订购成功", "知道了");
                    break;
                }
                case 2:
                case 3: {
                    VipDialogUtil.dialogdm(MIguDmActivity.this, "订购", getString(R.string.gm_vip_failure_hf), "知道了");
                    tips = "支付结果！ resultCode：" + resultCode
                            + " statusCode：" + statusCode + " message："
                            + message;
                    break;
                }
                default:
                    break;
            }
            Toast.makeText(MIguDmActivity.this, tips, Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dropping queued messages from handler keeps a comic payment from starting after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        MiguSdk.exitApp(this);
        super.onDestroy();
    }


    //    充值
    private void MobilePay() {
        // Order type "0" is used for recharge, while the comic purchases use "1". The price is
        // parsed before the thread starts, so a non-integer price such as "1.5" throws
        // NumberFormatException on the main thread and no order is requested.
        recharge.setOrderType("0");
        recharge.setAppId("MIGU_RECHARGE_APP_ID");
        recharge.setChannelId("510000040");
        recharge.setPaycode(curItemId);
        recharge.setPayType("1002");
        chargeNum = Integer.valueOf(curPrice);
        new Thread(getOrder).start();
    }
}
