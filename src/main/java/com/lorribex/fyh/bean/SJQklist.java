/*
 * Models one periodical record as a LitePal table holding prices, status, logo and dates. It also
 * holds the list of SJBooklist rows that point back to it through their qklist field. It is
 * Serializable, and every field is plain text except id and the list, all reached through
 * pass-through accessors.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SJQklist extends DataSupport implements Serializable  {

    /**
     * LitePal maps a field named id to the table's primary key.
     */
    private int id;
    private String qkid;//期刊id
    private String qkname;//期刊名称
    private String lasttime;//年份
    private String uid;//用户id

    /**
     * num is a count held as text, for example "12", so it must be parsed before use as a number.
     */
    private String num;//期刊数量
    private String endtime;//结束时间

    private String vipstatus;

    private String logo;
    private String tid;
    private String price;//原始价格
    private String yuan;//续费价格

    /**
     * Starts as an empty ArrayList, so getBooklists returns a non-null list unless setBooklists is
     * given null. setBooklists keeps the caller's list rather than a copy, and the getter returns
     * that same list, so adding to it changes this object.
     */
    private List<SJBooklist> booklists = new ArrayList<>();
    public String getYuan() {
        return yuan;
    }

    public void setYuan(String yuan) {
        this.yuan = yuan;
    }

    public String getVipstatus() {
        return vipstatus;
    }

    public void setVipstatus(String vipstatus) {
        this.vipstatus = vipstatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<SJBooklist> getBooklists() {
        return booklists;
    }

    public void setBooklists(List<SJBooklist> booklists) {
        this.booklists = booklists;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getQkid() {
        return qkid;
    }

    public void setQkid(String qkid) {
        this.qkid = qkid;
    }

    public String getQkname() {
        return qkname;
    }

    public void setQkname(String qkname) {
        this.qkname = qkname;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints every field; booklists is printed through each SJBooklist's own toString, which also
     * includes its qklist.
     */
    @Override
    public String toString() {
        return "SJQklist{" +
                "id=" + id +
                ", qkid='" + qkid + '\'' +
                ", qkname='" + qkname + '\'' +
                ", lasttime='" + lasttime + '\'' +
                ", uid='" + uid + '\'' +
                ", num='" + num + '\'' +
                ", endtime='" + endtime + '\'' +
                ", vipstatus='" + vipstatus + '\'' +
                ", logo='" + logo + '\'' +
                ", tid='" + tid + '\'' +
                ", price='" + price + '\'' +
                ", yuan='" + yuan + '\'' +
                ", booklists=" + booklists +
                '}';
    }
}
