/*
 * Serializable aggregate of one VIpRemainingDays object and three lists of YDVipBean,
 * VipPrivilegeBean and VipBooksBean items. It only stores the references it is given, as public
 * fields and through getters and setters, and checks nothing.
 */
package com.lorribex.fyh.vipInMonthlyPackage.bean.vip;

import java.io.Serializable;
import java.util.List;

//VIP
public class VipBean implements Serializable{
    public VIpRemainingDays vip;
    public List<YDVipBean> ydlist;
    public List<VipPrivilegeBean> viplist;
    public List<VipBooksBean> booklist;

    public VIpRemainingDays getVip() {
        return vip;
    }

    public void setVip(VIpRemainingDays vip) {
        this.vip = vip;
    }

    public List<YDVipBean> getYdlist() {
        return ydlist;
    }

    public void setYdlist(List<YDVipBean> ydlist) {
        this.ydlist = ydlist;
    }

    public List<VipPrivilegeBean> getViplist() {
        return viplist;
    }

    public void setViplist(List<VipPrivilegeBean> viplist) {
        this.viplist = viplist;
    }

    public List<VipBooksBean> getBooklist() {
        return booklist;
    }

    public void setBooklist(List<VipBooksBean> booklist) {
        this.booklist = booklist;
    }

    @Override
    public String toString() {
        // A list that was never set prints as null; otherwise its elements appear bracketed and
        // comma-separated through their own toString.
        return "VipBean{" +
                "vip=" + vip +
                ", ydlist=" + ydlist +
                ", viplist=" + viplist +
                ", booklist=" + booklist +
                '}';
    }
}
