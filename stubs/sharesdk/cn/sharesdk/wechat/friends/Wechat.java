// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (written for this project; not the library's code):
// the WeChat (friends) platform, with its NAME and its ShareParams. Nothing reaches WeChat (friends) from here;
// see cn.sharesdk.framework.Platform for what the stand-in platforms do.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
        public ShareParams() {
        }
    }
}
