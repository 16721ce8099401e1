/*
 * Carries one recommended book's cover, title and issue number as raw strings; BookTypeListBean
 * extends it without adding fields, so both have this shape.
 */
package com.lorribex.fyh.vipInMonthlyPackage.bean.vip;

import java.io.Serializable;

//推荐您阅读的VIP会员图书：封面、名称、期数
public class VipBooksBean implements Serializable {

    public String logo;
    public String title;
    public String num;

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }
}
