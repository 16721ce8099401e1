/*
 * Plain data holder linking an app package name to a periodical id, with a type code, two
 * free-count ints and a rate string; it is not Serializable and has no logic beyond its accessors.
 */
package com.lorribex.fyh.bean;

/************************
 * 记录和期刊一对一的应用包名 推送
 */
public class AppData {

    private String appid;//应用包名
    private String qkid;
    private String type;//0 页面 1下载安装
    /**
     * Both counts are ints that stay 0 when unset.
     */
    private int pdfFreeNum;
    private int twFreeNum;
    /**
     * Kept as text; no parsing happens here.
     */
    private String rate;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getQkid() {
        return qkid;
    }

    public void setQkid(String qkid) {
        this.qkid = qkid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPdfFreeNum() {
        return pdfFreeNum;
    }

    public void setPdfFreeNum(int pdfFreeNum) {
        this.pdfFreeNum = pdfFreeNum;
    }

    public int getTwFreeNum() {
        return twFreeNum;
    }

    public void setTwFreeNum(int twFreeNum) {
        this.twFreeNum = twFreeNum;
    }

    @Override
    public String toString() {
        // Omits rate, and prints the int counts inside quotes like the string fields.
        return "AppData{" +
                "appid='" + appid + '\'' +
                ", qkid='" + qkid + '\'' +
                ", type='" + type + '\'' +
                ", pdfFreeNum='" + pdfFreeNum + '\'' +
                ", twFreeNum='" + twFreeNum + '\'' +
                '}';
    }
}
