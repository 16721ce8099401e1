/*
 * Read-only row of the order list, with every field a String filled only by reflective parsing.
 * The book fields bid, bookno, num, qkid, bookid and qktitle matter only for a book order.
 */
package com.lorribex.fyh.bean.personalbean;

/**
 * 我的订单（fyhvip/paylist 的 data.list 的一行）；type 为 "2" 的是一本书，带着打开它所需的字段
 */
public class MyOrderStatusBean {

    private String id;//翻页用
    private String title;
    private String paytime;//支付时间
    private String price;
    private String paytype;//支付方式
    /**
     * Kept as text, so the book case is the String "2", not a number.
     */
    private String type;
    private String bid;
    private String bookno;
    private String num;
    private String qkid;
    private String bookid;
    private String qktitle;//期刊名

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getPrice() {
        return price;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getType() {
        return type;
    }

    public String getBid() {
        return bid;
    }

    public String getBookno() {
        return bookno;
    }

    public String getNum() {
        return num;
    }

    public String getQkid() {
        return qkid;
    }

    public String getBookid() {
        return bookid;
    }

    public String getQktitle() {
        return qktitle;
    }
}
