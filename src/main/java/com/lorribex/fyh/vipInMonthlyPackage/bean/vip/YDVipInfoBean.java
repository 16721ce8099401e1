/*
 * Holds every display and purchase attribute of one buyable VIP item exactly as the server sends
 * it. All values, including price, days and the flags, are strings, so callers compare them or
 * parse them themselves. The getters only return the public fields, and those fields can also be
 * written directly. Colours, pictures and links arrive as separate strings next to the titles they
 * go with.
 */
package com.lorribex.fyh.vipInMonthlyPackage.bean.vip;

import java.io.Serializable;

//VIP套餐明细（一个可购买的项目）；BookTyBean 继承它，作为 Serializable 的 extra 传递
public class YDVipInfoBean implements Serializable {

    public String buyid;//购买项目id
    public String type;//2：连续包月
    /**
     * Because the flag is text, the check is a string comparison such as "1".equals(isbuy), which
     * also gives false when the field is missing.
     */
    public String isbuy;//是否购买  0：没；1：购买
    public String title_1;
    public String title_2;
    public String title_3;
    /**
     * price and old_price are text, so any arithmetic or comparison between them needs parsing,
     * and parsing fails on empty or non-numeric values.
     */
    public String price;
    public String old_price;//原价
    public String dwname;//单位：月、年…
    public String days;
    public String price_title;
    public String typetitle;
    /**
     * hdtitle and yhtitle carry HTML markup, so they must go through an HTML parser rather than be
     * set as plain text to display correctly.
     */
    public String hdtitle;//活动（HTML）
    public String hdcolor;
    public String hdurl;
    public String buyinfo;
    public String jstitle;
    public String yhtitle;//优惠（HTML）
    public String yhcolor;
    public String tjtype;//1、3：推荐
    public String tj_pic;//推荐图片
    public String bg_show;//0 默认按钮图，1 按钮图，2 选中按钮图
    public String bg_1;
    public String bg_2;
    public String sel_bg_1;
    public String sel_bg_2;
    public String buy_btn;
    public String sel_buy_btn;

    public String getBuyid() {
        return buyid;
    }

    public String getType() {
        return type;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public String getTitle_1() {
        return title_1;
    }

    public String getTitle_2() {
        return title_2;
    }

    public String getTitle_3() {
        return title_3;
    }

    public String getPrice() {
        return price;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getDwname() {
        return dwname;
    }

    public String getDays() {
        return days;
    }

    public String getPrice_title() {
        return price_title;
    }

    public String getTypetitle() {
        return typetitle;
    }

    public String getHdtitle() {
        return hdtitle;
    }

    public String getHdcolor() {
        return hdcolor;
    }

    public String getHdurl() {
        return hdurl;
    }

    public String getBuyinfo() {
        return buyinfo;
    }

    public String getJstitle() {
        return jstitle;
    }

    public String getYhtitle() {
        return yhtitle;
    }

    public String getYhcolor() {
        return yhcolor;
    }

    public String getTjtype() {
        return tjtype;
    }

    public String getTj_pic() {
        return tj_pic;
    }

    public String getBg_show() {
        return bg_show;
    }

    public String getBg_1() {
        return bg_1;
    }

    public String getBg_2() {
        return bg_2;
    }

    public String getSel_bg_1() {
        return sel_bg_1;
    }

    public String getSel_bg_2() {
        return sel_bg_2;
    }

    public String getBuy_btn() {
        return buy_btn;
    }

    public String getSel_buy_btn() {
        return sel_buy_btn;
    }
}
