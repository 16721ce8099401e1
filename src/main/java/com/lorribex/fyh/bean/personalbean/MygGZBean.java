/*
 * Serializable holder for one row of note data. It holds ids, titles, timestamps, read and flag
 * markers, a cover logo and two counts, all as strings, through plain getters and setters. It
 * holds no logic, so every conversion or check happens in the code that fills or reads it.
 */
package com.lorribex.fyh.bean.personalbean;

import java.io.Serializable;

/**
 * 用于封装从笔记表中获取的数据
 */

public class MygGZBean implements Serializable {

    /**
     * id, bid and qkid are three separate string identifiers. Setting one never changes the
     * others, so callers must fill each one they need.
     */
    private String id;
    private String bid;//笔记id
    private String qkid;//期刊id
    /**
     * Times are kept as raw strings with no parsing here. Sorting by them as text only matches
     * time order if every value uses the same fixed-width format.
     */
    private String createtime;//时间
    private String qktitle;//刊名
    private String btitle;//标题
    /**
     * flag and isread are strings, not booleans. Tests must compare text values, and an unset
     * field is null, not false.
     */
    private String flag;//判断位
    private String isread;//是否阅读
    private String updatetime;//更新时间
    private String logo;//电子刊封面
    /**
     * newnum and num are separate strings. Nothing here computes one from the other or keeps them
     * consistent.
     */
    private String newnum;
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getQkid() {
        return qkid;
    }

    public void setQkid(String qkid) {
        this.qkid = qkid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getQktitle() {
        return qktitle;
    }

    public void setQktitle(String qktitle) {
        this.qktitle = qktitle;
    }

    public String getBtitle() {
        return btitle;
    }

    public void setBtitle(String btitle) {
        this.btitle = btitle;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNewnum() {
        return newnum;
    }

    public void setNewnum(String newnum) {
        this.newnum = newnum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Prints all twelve fields in declaration order, including newnum and num.
     */
    @Override
    public String toString() {
        return "MygGZBean{" +
                "id='" + id + '\'' +
                ", bid='" + bid + '\'' +
                ", qkid='" + qkid + '\'' +
                ", createtime='" + createtime + '\'' +
                ", qktitle='" + qktitle + '\'' +
                ", btitle='" + btitle + '\'' +
                ", flag='" + flag + '\'' +
                ", isread='" + isread + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", logo='" + logo + '\'' +
                ", newnum='" + newnum + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
