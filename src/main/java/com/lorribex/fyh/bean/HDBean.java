/*
 * Read-only holder for one activity order price. It has no setters and no constructor, so its
 * private fields can only be filled by reflective parsing and are then read through the getters.
 */
package com.lorribex.fyh.bean;

/**
 * 活动订单价格（fyhhdlog/price 的 data），经 "hd_money_tag" 发给 WebActivity
 */
public class HDBean {

    private String key;//计算校验值 ma 用
    private String channelid;//渠道
    private String priceid;//价格 ID
    private String price;//价格
    private String days;//天数
    private String title;//标题

    public String getKey() {
        return key;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getPriceid() {
        return priceid;
    }

    public String getPrice() {
        return price;
    }

    public String getDays() {
        return days;
    }

    public String getTitle() {
        return title;
    }
}
