/*
 * Customizes share content per platform. The share framework calls onShare with the target
 * platform and its parameters before sharing, and the callback adjusts them using the url, title,
 * subject and imagePath given at construction.
 */
package com.lorribex.fyh.utils;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 按平台自定义分享内容
 */
public class ShareContentCallBack implements ShareContentCustomizeCallback {

        private String title;
        private String subject;
        private String url;
        private String imagePath;

        public ShareContentCallBack(String url, String title, String subject, String imagePath) {
                this.url = url;
                this.title = title;
                this.subject = subject;
                this.imagePath = imagePath;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                // Custom platforms are left untouched. For Sina Weibo the text becomes url, title
                // and subject on three lines. QQ gets imagePath as an image path, while Wechat
                // gets the same value as an image URL, so imagePath must suit whichever target is
                // used. Any other platform keeps its parameters.
                if (!(platform instanceof CustomPlatform)) {
                        if (SinaWeibo.NAME.equals(platform.getName())) {
                                paramsToShare.setText(url + "\n" + title + "\n" + subject);
                        }
                        if (QQ.NAME.equals(platform.getName())) {
                                paramsToShare.setImagePath(imagePath);
                        }
                        if (Wechat.NAME.equals(platform.getName())) {
                                paramsToShare.setImageUrl(imagePath);
                        }
                }
        }
}
