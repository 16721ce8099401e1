/*
 * Serializable holder for one package entry: an id, a day count, several price strings, a type, a
 * logo and an iosma switch, all exposed through getters and setters.
 */
package com.lorribex.fyh.bean.personalbean;

import java.io.Serializable;

/**
 * 用于封装SVIP套餐详情各个接口数据选择的接口
 */

public class DetailsList implements Serializable {

    /**
     * Unlike ApijifenRuleBean, the id here is a String.
     */
    private String id;
    /**
     * days and every price field are strings, so the text is kept exactly as received. Sorting or
     * comparing prices needs parsing first, because as strings "100" sorts before "20".
     */
    private String days;
    private String price;
    private String showprice;
    private String type;
    private String lineprice;
    private String logo;
    /**
     * Held as a plain string. This class does not read it or decide anything from it.
     */
    private String iosma;//IOS上架审核开关

    public String getIosma() {
        return iosma;
    }

    public void setIosma(String iosma) {
        this.iosma = iosma;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getShowprice() {
        return showprice;
    }

    public void setShowprice(String showprice) {
        this.showprice = showprice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLineprice() {
        return lineprice;
    }

    public void setLineprice(String lineprice) {
        this.lineprice = lineprice;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Covers all eight fields, including iosma, and prints "null" for any field left unset.
     */
    @Override
    public String toString() {
        return "DetailsList{" +
                "id='" + id + '\'' +
                ", days='" + days + '\'' +
                ", price='" + price + '\'' +
                ", showprice='" + showprice + '\'' +
                ", type='" + type + '\'' +
                ", lineprice='" + lineprice + '\'' +
                ", logo='" + logo + '\'' +
                ", iosma='" + iosma + '\'' +
                '}';
    }
}
