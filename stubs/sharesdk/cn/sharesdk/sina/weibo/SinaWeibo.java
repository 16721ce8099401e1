// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (written for this project; not the library's code):
// the Sina Weibo platform, with its NAME and its ShareParams. Nothing reaches Sina Weibo from here;
// see cn.sharesdk.framework.Platform for what the stand-in platforms do.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
        public ShareParams() {
        }
    }
}
