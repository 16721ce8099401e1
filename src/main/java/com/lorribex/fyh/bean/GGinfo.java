package com.lorribex.fyh.bean;

import java.io.Serializable;

/**
 * 广告位（tuwen/appgetad/adinfo 的 data.list 条目）
 */
public class GGinfo implements Serializable {
    private String title;
    private String subtitle;
    private String pic;       //图片，地址里带 w、h 参数（宽、高）
    private String thumb;     //分享用的缩略图
    private String url;
    private String opentype;  //打开方式：1=系统浏览器 2=内置网页 3=淘宝
    private String adtype;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }
}
