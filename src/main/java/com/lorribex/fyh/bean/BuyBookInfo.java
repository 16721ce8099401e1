/*
 * Serializable purchase request holding four ids or codes as strings, all set through its single
 * constructor and changeable afterwards by setters.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

/*******
 * 购买书籍 数据model
 */
public class BuyBookInfo implements Serializable {


    private String bid;//订阅id
    private String qkid;//期刊id
    private String bookno;//书籍id
    private String ma;//如果是 9日历码 则为 1-12 期， 如果时礼物码 则数量1，2，3，4等数量


    /**
     * The only constructor, so every instance needs all four values up front; nulls are stored as
     * given.
     */
    public BuyBookInfo(String bid, String qkid, String bookno, String ma) {
        this.bid = bid;
        this.qkid = qkid;
        this.bookno = bookno;
        this.ma = ma;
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

    public String getBookno() {
        return bookno;
    }

    public void setBookno(String bookno) {
        this.bookno = bookno;
    }

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order.
        return "BuyBookInfo{" +
                "bid='" + bid + '\'' +
                ", qkid='" + qkid + '\'' +
                ", bookno='" + bookno + '\'' +
                ", ma='" + ma + '\'' +
                '}';
    }
}
