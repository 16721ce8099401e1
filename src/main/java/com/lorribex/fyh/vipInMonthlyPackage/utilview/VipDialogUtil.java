/*
 * Static helpers that build and show NormalDialog prompts with one shared look: the same text
 * sizes and colors, STYLE_TWO, a 0.8 width fraction, bounce-in and zoom-out animations, and no
 * closing on outside taps. dialogTc shows two buttons; the left one only closes, and the right one
 * closes and then acts on Tag. dialogdm shows one button that only closes. Neither helper returns
 * the dialog, so callers cannot change it after it is shown.
 */
package com.lorribex.fyh.vipInMonthlyPackage.utilview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.ZoomExit.ZoomOutExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.personal.smsphone.BindingPhoneActivity;
import com.lorribex.fyh.personal.smsphone.http.SMSPresenter;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.personal.ui.activity.MyOrderActivity;
import com.lorribex.fyh.utils.NextView;

import org.simple.eventbus.EventBus;

//VIP专用弹窗
public class VipDialogUtil {
    /**
     * 自定义弹窗
     * @param titles 标题
     * @param tvInfo 内容
     * @param titleL 左侧
     * @param titleR 右侧
     * @param Tag 跳转页面标志：login：登录页面    bdphone ：绑定手机     xd ：我的订单    shibai ：充值失败
     */
    public static void dialogTc(Context context, String titles, String tvInfo, String titleL, String titleR, String Tag, String url){
        // Declared final so that both click listeners below can dismiss it.
        final NormalDialog dialog = new NormalDialog(context);
        dialog
                .title(titles)
                .titleTextSize(17)
                .titleTextColor(Color.parseColor("#333333"))
                .btnText(titleL, titleR)
        ;
        dialog.content(tvInfo);
        dialog
                .contentTextSize(13)
                .contentTextColor(Color.parseColor("#999999"))
                .style(NormalDialog.STYLE_TWO)
                .btnTextColor(Color.parseColor("#1388c2"), Color.parseColor("#1388c2"))
                .btnTextSize(17, 17)
                .widthScale(0.8f)
                .showAnim(new BounceEnter())
                .dismissAnim(new ZoomOutExit())
                .show();
        // The first listener belongs to the left button and the second to the right button,
        // matching the order given to btnText.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {//left btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {//right btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // Tag must not be null, because a switch on a null String throws
                        // NullPointerException. A value that matches no case only closes the
                        // dialog.
                        switch (Tag){
                            case "login":
                                NextView.nextView(context, LoginActivity.class);
                                break;
                            case "bdphone":
                                NextView.nextView(context,BindingPhoneActivity.class);
                                break;
                            case "xd":
                                NextView.nextView(context, MyOrderActivity.class);
                                break;
                            case "shibai":
                                // "shibai" passes the context to SMSPresenter.getCopy instead of
                                // opening a page.
                                SMSPresenter.getCopy(context);
                                break;
                            case "vip":
                                // Posts the string to the default EventBus under a tag of the same
                                // value, so only subscribers registered for that tag receive it.
                                EventBus.getDefault().post("vipfragment_vip_tag","vipfragment_vip_tag");
                                break;
                            case "vipDetails":
                                // Opens MainActivity with the extra "intentions" set to "vip",
                                // which that activity can read.
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("intentions","vip");
                                context.startActivity(intent);
                                break;
                        }
                    }
                });
        // Taps outside the dialog no longer close it, so the buttons are the way to leave it.
        dialog.setCanceledOnTouchOutside(false);
    }
    /**
     * Single-button version. btnNum(1) together with one btnText value gives one button, whose
     * text size and color are set with single-value calls.
     */
    public static void dialogdm(Context context, String titles, String tvInfo, String titleL){
        final NormalDialog dialog = new NormalDialog(context);
        dialog
                .title(titles)
                .titleTextSize(17)
                .titleTextColor(Color.parseColor("#333333"))
                .btnNum(1)
                .btnText(titleL)
        ;
        dialog.content(tvInfo);
        dialog
                .contentTextSize(13)
                .contentTextColor(Color.parseColor("#999999"))
                .style(NormalDialog.STYLE_TWO)
                .btnTextColor(Color.parseColor("#1388c2"))
                .btnTextSize(17)
                .widthScale(0.8f)
                .showAnim(new BounceEnter())
                .dismissAnim(new ZoomOutExit())
                .show();
        // The one listener only closes the dialog; no page is opened.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {//left btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
    }
}
