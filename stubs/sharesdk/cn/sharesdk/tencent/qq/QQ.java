// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (written for this project; not the library's code):
// the QQ platform, with its NAME and its ShareParams. Nothing reaches QQ from here;
// see cn.sharesdk.framework.Platform for what the stand-in platforms do.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
        public ShareParams() {
        }
    }
}
