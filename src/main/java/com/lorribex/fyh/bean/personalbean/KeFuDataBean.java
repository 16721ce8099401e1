/*
 * Serializable holder for support-contact and partnership-contact details, plus a version and an
 * info string. It has only getters, setters and toString, with no logic beyond storing values.
 */
package com.lorribex.fyh.bean.personalbean;

import java.io.Serializable;

/**
 * 用于封装客服接口返回的数据
 */

public class KeFuDataBean implements Serializable {

    /**
     * No field has a default, so every getter returns null until its setter is called. Code that
     * shows these values on screen must handle null, or it will show the text "null" or fail.
     */
    private String version;//版本
    /**
     * The QQ, phone and email values are stored as given, with no format check. A phone number
     * stays a String, so leading zeros and separators survive.
     */
    private String kfqq;//客服QQ
    private String kftel;//客服电话
    private String kfemail;//客服邮箱
    private String worktime;//工作时间
    private String hztel;//版权合作电话
    private String hzemail;//版权合作邮箱
    private String hzqq;//版权合作QQ
    private String info;//信息
    private String weixin;//微信

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getKfqq() {
        return kfqq;
    }

    public void setKfqq(String kfqq) {
        this.kfqq = kfqq;
    }

    public String getKftel() {
        return kftel;
    }

    public void setKftel(String kftel) {
        this.kftel = kftel;
    }

    public String getKfemail() {
        return kfemail;
    }

    public void setKfemail(String kfemail) {
        this.kfemail = kfemail;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public String getHztel() {
        return hztel;
    }

    public void setHztel(String hztel) {
        this.hztel = hztel;
    }

    public String getHzemail() {
        return hzemail;
    }

    public void setHzemail(String hzemail) {
        this.hzemail = hzemail;
    }

    public String getHzqq() {
        return hzqq;
    }

    public void setHzqq(String hzqq) {
        this.hzqq = hzqq;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    /**
     * Shows all ten fields in declaration order. Absent values appear as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "KeFuDataBean{" +
                "version='" + version + '\'' +
                ", kfqq='" + kfqq + '\'' +
                ", kftel='" + kftel + '\'' +
                ", kfemail='" + kfemail + '\'' +
                ", worktime='" + worktime + '\'' +
                ", hztel='" + hztel + '\'' +
                ", hzemail='" + hzemail + '\'' +
                ", hzqq='" + hzqq + '\'' +
                ", info='" + info + '\'' +
                ", weixin='" + weixin + '\'' +
                '}';
    }
}
