/*
 * Holds one issue's book fields as strings, set one at a time through setters and passed between
 * screens as a Serializable extra.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

/**
 * 期刊下的一期书（fyhqk/qkbook 的一行，或书详情里 qlist 的一项），由调用方从 JSON 手动填入，
 * 作为 Serializable 在 Intent 中传给 BookInfoActivity
 */
public class BookList implements Serializable {

    /**
     * Every field is a String, so the object serializes with default Java serialization, and any
     * field left unset travels as null.
     */
    private String id;//书 ID
    private String bookno;//书编号（PM 开头为 PDF）
    private String btitle;//书名
    private String logo;//封面
    private String price;//价格（# + 0 为免费）
    private String title;//期刊名
    private String qkid;//期刊 ID
    private String bid;
    private String num;//期数
    private String year;//年份

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookno() {
        return bookno;
    }

    public void setBookno(String bookno) {
        this.bookno = bookno;
    }

    public String getBtitle() {
        return btitle;
    }

    public void setBtitle(String btitle) {
        this.btitle = btitle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQkid() {
        return qkid;
    }

    public void setQkid(String qkid) {
        this.qkid = qkid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
