/*
 * Share callback that changes only Sina Weibo posts, setting their text to title, subject and url
 * on separate lines; custom and other platforms keep the parameters they were given.
 */
package com.lorribex.fyh.utils;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

/** 自定义新浪微博分享内容*/
public class ShareContentCustomizeDemo  implements ShareContentCustomizeCallback {
		private String subject;
		private String title;
		private String url;
		private String imagePath;
		
		public ShareContentCustomizeDemo(String url, String title, String subject, String imagePath){
			this.url = url;
			this.title = title;
			this.subject = subject;
			this.imagePath = imagePath;
		}
	   @Override
	   public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	        
        if(!(platform instanceof CustomPlatform)) {
            if(SinaWeibo.NAME.equals(platform.getName())) {
                // Title comes first here, unlike ShareContentCallBack, which puts the url first.
                paramsToShare.setText(title + "\n" + subject + "\n" + url);
            }
        }
	}
}
