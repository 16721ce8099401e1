/*
 * Read-only share content. info is kept exactly as received, placeholder included, so whoever
 * shares it must put the user's invitation code in place of [uid] first.
 */
package com.lorribex.fyh.bean.personalbean;

import java.io.Serializable;

/**
 * 分享应用的内容（apknewlog/share 的 data）：标题、文字（其中的 [uid] 换成用户的邀请码）、链接和图片
 */
public class ApkShareBean implements Serializable {
    private String info;
    private String title;
    private String url;
    private String pic;

    public String getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }
}
