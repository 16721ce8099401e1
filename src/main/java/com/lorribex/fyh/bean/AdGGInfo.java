/*
 * Serializable data holder for advertising settings: display flags, image URLs, texts, placement
 * ids, tracking URL lists and open-mode codes. It is exposed only through getters and setters,
 * with no checks or conversions. Most flags and codes are strings, so callers compare them as
 * text. toString prints every field except show_ad, show_ad_title, xfpic, subtitle, thumb and
 * click_url.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;
import java.util.List;

public class AdGGInfo implements Serializable{
    /**
     * Kept as text, not boolean; its meaning is decided by the callers that read it.
     */
    private String show_ad;
    private String show_ad_title;
    /**
     * Neither xfpic nor subtitle appears in toString.
     */
    private String xfpic;//开屏新封面广告
    private String subtitle;//开屏新封面广告

    private String thumb;//缩放 sdk要用的
    private String click_url;//广告监控模拟点击时使用

    private String title;
    private String description;
    private String alogo;
    /**
     * The field name starts with an uppercase letter; it stays 0 until set.
     */
    private int ImageShowType;

    /**
     * The codes are strings, so a check must compare them with equals, not ==.
     */
    private String ggtype;//1 为支付宝   2百度
    /**
     * The placement ids are independent strings; nothing in this class ties any of them to ggtype.
     */
    private String at_pid;//安谋广告pid
    private String at_adslotsid;//安谋广告adslotid
    private String pid;//百度广告pid
    /**
     * An int field separate from the string adtype below; the two differ only in case, as do their
     * setAdType and setAdtype accessors.
     */
    private int adType;

    /**
     * Both tracking lists stay null until set and are handed out as the same list object, so edits
     * made by a caller change this instance.
     */
    private List<String> impression_log_url;
    private List<String> click_monitor_url;

    private String usertype; // 18 表示vip
    /**
     * Kept as a string, so callers compare the level as text rather than as a number.
     */
    private String freq;     //flag 力度: 0=关 1=单小次 2=单大次 3=多小次 4=多大次
    private String url;
    private String pic;     //订阅和书籍图片
    private String hpic;     //横屏图
    /**
     * Also a string code, compared as text by callers.
     */
    private String opentype; //打开方式: 0=浏览器 1=内置浏览器 2=app浏览器
    private String textinfo;
    private String adtype;  //是否开启广点通自定义广告：0=不开启，1=开

    public String getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(String show_ad) {
        this.show_ad = show_ad;
    }

    public String getShow_ad_title() {
        return show_ad_title;
    }

    public void setShow_ad_title(String show_ad_title) {
        this.show_ad_title = show_ad_title;
    }

    public String getXfpic() {
        return xfpic;
    }

    public void setXfpic(String xfpic) {
        this.xfpic = xfpic;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAlogo() {
        return alogo;
    }

    public void setAlogo(String alogo) {
        this.alogo = alogo;
    }

    public int getImageShowType() {
        return ImageShowType;
    }

    public void setImageShowType(int imageShowType) {
        // Assigns without this because the parameter name differs from the field only in case.
        ImageShowType = imageShowType;
    }

    public String getGgtype() {
        return ggtype;
    }

    public void setGgtype(String ggtype) {
        this.ggtype = ggtype;
    }

    public String getAt_pid() {
        return at_pid;
    }

    public void setAt_pid(String at_pid) {
        this.at_pid = at_pid;
    }

    public String getAt_adslotsid() {
        return at_adslotsid;
    }

    public void setAt_adslotsid(String at_adslotsid) {
        this.at_adslotsid = at_adslotsid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public List<String> getImpression_log_url() {
        return impression_log_url;
    }

    public void setImpression_log_url(List<String> impression_log_url) {
        this.impression_log_url = impression_log_url;
    }

    public List<String> getClick_monitor_url() {
        return click_monitor_url;
    }

    public void setClick_monitor_url(List<String> click_monitor_url) {
        this.click_monitor_url = click_monitor_url;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getHpic() {
        return hpic;
    }

    public void setHpic(String hpic) {
        this.hpic = hpic;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getTextinfo() {
        return textinfo;
    }

    public void setTextinfo(String textinfo) {
        this.textinfo = textinfo;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    @Override
    public String toString() {
        // Fields are listed roughly in reverse declaration order, starting at usertype; the two
        // lists print through their own toString.
        return "AdGGInfo{" +
                "usertype='" + usertype + '\'' +
                ", freq='" + freq + '\'' +
                ", url='" + url + '\'' +
                ", pic='" + pic + '\'' +
                ", hpic='" + hpic + '\'' +
                ", opentype='" + opentype + '\'' +
                ", textinfo='" + textinfo + '\'' +
                ", adtype='" + adtype + '\'' +
                ", impression_log_url=" + impression_log_url +
                ", click_monitor_url=" + click_monitor_url +
                ", adType=" + adType +
                ", pid='" + pid + '\'' +
                ", at_pid='" + at_pid + '\'' +
                ", at_adslotsid='" + at_adslotsid + '\'' +
                ", ggtype='" + ggtype + '\'' +
                ", ImageShowType=" + ImageShowType +
                ", alogo='" + alogo + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
