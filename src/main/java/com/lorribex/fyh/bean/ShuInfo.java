/*
 * Holds one book's details: ids, title, logo, prices, end time, description, points required and
 * two nested lists of Price and BookList entries. It is Serializable only, with no LitePal
 * persistence of its own, and its accessors pass values through unchanged.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShuInfo implements Serializable {
    private String id;//期刊ID
    private String bid;//文章ID
    private String bookno;//pdf 书籍名
    private String qkid;//期刊key , 积分文章也需要
    private String btitle;//书名
    private String logo;//动图
    private String price;//原始价格
    private String endtime;//结束时间
    private String info;//介绍
    /**
     * jifen is text, so comparing a required points value needs parsing first.
     */
    private String jifen;//所需积分

    private String ptime;//用户购买的时间 下载序号



    /**
     * A String here but an int in SJBooklist, so moving it there needs Integer.parseInt, which
     * throws on text such as "abc".
     */
    private String ChapterNo;//图片数量
    private String gz;
    private String yuan;

    /**
     * Both lists start empty, so their getters return non-null lists until a setter passes null.
     * The setters keep the caller's own list, so later changes through either reference are seen
     * by both.
     */
    private List<Price> plist = new ArrayList<>();
    private List<BookList> qlist = new ArrayList<>();

    public String getYuan() {
        return yuan;
    }

    public void setYuan(String yuan) {
        this.yuan = yuan;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public String getChapterNo() {
        return ChapterNo;
    }

    /**
     * The parameter differs from the field only in letter case, so the plain assignment reaches
     * the field without this.
     */
    public void setChapterNo(String chapterNo) {
        ChapterNo = chapterNo;
    }

    public String getGz() {
        return gz;
    }

    public void setGz(String gz) {
        this.gz = gz;
    }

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

    public String getBookno() {
        return bookno;
    }

    public void setBookno(String bookno) {
        this.bookno = bookno;
    }

    public String getQkid() {
        return qkid;
    }

    public void setQkid(String qkid) {
        this.qkid = qkid;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public List<Price> getPlist() {
        return plist;
    }

    public void setPlist(List<Price> plist) {
        this.plist = plist;
    }

    public List<BookList> getQlist() {
        return qlist;
    }

    public void setQlist(List<BookList> qlist) {
        this.qlist = qlist;
    }

    /**
     * Prints the ids, price and text fields, and both lists through their elements' own toString;
     * ptime, ChapterNo and yuan are left out.
     */
    @Override
    public String toString() {
        return "ShuInfo [id=" + id + ", bid=" + bid + ", bookno=" + bookno + ", qkid=" + qkid + ", btitle=" + btitle + ", logo=" + logo + ", price=" + price
                + ", endtime=" + endtime + ", info=" + info + ", jifen=" + jifen + ", gz=" + gz
                + ", plist=" + plist + ", qlist=" + qlist + "]";
    }
}
