/*
 * Turns a tap on an ad item into navigation chosen by its open type: an external browser, the
 * in-app WebActivity, the Taobao app or its web page, or the VIP screen. Any exception, such as a
 * null open type or no activity able to handle an intent, is printed and ignored, so a tap can
 * silently do nothing.
 */
package com.lorribex.fyh.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.WebActivity;
import com.lorribex.fyh.bean.AdGGInfo;

import org.simple.eventbus.EventBus;

/**
 * 描述：广告实体点击事件
 */

public class AdInfoClick {
    public static void onClick(Context _ctx, AdGGInfo adInfo, boolean isMainActivity) {
        try
        {
            // Values other than the strings 1 to 4 match no case, and nothing happens.
            switch (adInfo.getOpentype()) {//? 1.外部浏览器 2.内部浏览器 3.淘宝页面 4.升级会员页
                case "1":
                    Uri weburl = Uri.parse(adInfo.getUrl());
                    Intent web_Intent = new Intent(Intent.ACTION_VIEW, weburl);
                    _ctx.startActivity(web_Intent);
                    break;
                case "2":
                    Intent local_Intent = new Intent(_ctx, WebActivity.class);
                    local_Intent.putExtra("url", adInfo.getUrl());
                    local_Intent.putExtra("title", adInfo.getTitle());
                    local_Intent.putExtra("image", adInfo.getThumb());
                    local_Intent.putExtra("subtitle", adInfo.getSubtitle());
                    _ctx.startActivity(local_Intent);
                    break;
                case "3":
                    String url = adInfo.getUrl();
                    if (ContextUtils.checkPackage("com.taobao.taobao")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        String rurl = url.replace("https", "taobao");
                        Uri uri = Uri.parse(rurl);
                        intent.setData(uri);
                        _ctx.startActivity(intent);
                    } else {
                        Uri taobao_url = Uri.parse(url);
                        Intent taobao_Intent = new Intent(Intent.ACTION_VIEW, taobao_url);
                        _ctx.startActivity(taobao_Intent);
                    }
                    break;
                case "4":
                    // Inside MainActivity the VIP screen is requested through EventBus under the
                    // tag toVip. Elsewhere MainActivity is started with the extra intentions set
                    // to vip.
                    if (isMainActivity) {
                        EventBus. getDefault().post("", "toVip");
                    }
                    else {
                        Intent toVipIntent =new Intent(_ctx, MainActivity.class);
                        toVipIntent.putExtra("intentions","vip");
                        _ctx.startActivity(toVipIntent);
                    }
                    break;
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
