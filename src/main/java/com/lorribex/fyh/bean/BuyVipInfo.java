/*
 * Plain holder for a VIP purchase order, with every field a string that has a getter and a setter.
 * Unlike the other beans it does not implement Serializable, so it cannot travel in an Intent as a
 * Serializable extra. Days and price are strings too, so callers convert them before doing
 * arithmetic.
 */
package com.lorribex.fyh.bean;

/**
 * 购买 VIP 的订单：channel_id 渠道，days 天数，price 价格，subject 标题，oid 订单号，ma 校验码
 */
public class BuyVipInfo {
    private String channel_id;
    private String days;
    private String price;
    private String subject;
    private String oid;
    private String ma;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }
}
