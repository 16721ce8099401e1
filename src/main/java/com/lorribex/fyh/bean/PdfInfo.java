/*
 * Stores one PDF file's details as a LitePal model, so DataSupport can save and query it locally,
 * and the whole object can also be serialized. Fields are plain text except filelength (int) and
 * issc (boolean), and every accessor passes values through unchanged. isFree is a public field
 * with no accessor, false until set.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class PdfInfo extends DataSupport implements Serializable {

    private String bookno;//期刊编号
    private String bid;//文件编号
    private String chapterNo;//文件页码
    /**
     * Held as an int, so a size above Integer.MAX_VALUE (2147483647) cannot be stored here.
     */
    private int filelength;//文件大小

    private String buybid;

    private String price;
    private String qkid;

    private String ma;//密码

    /**
     * The boolean accessors are named getIssc and setIssc, not isIssc, so tools that look for the
     * usual is-prefix on booleans will not find them.
     */
    private boolean issc;//判断是否收藏
    //积分文章 搜索文章  推荐文章 会用到
    private String qkname;
    private String uid;
    private String yuan;

    //判断是阅读 还是介绍
    public boolean isFree;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getYuan() {
        return yuan;
    }

    public void setYuan(String yuan) {
        this.yuan = yuan;
    }

    public String getQkname() {
        return qkname;
    }

    public void setQkname(String qkname) {
        this.qkname = qkname;
    }

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    public String getQkid() {
        return qkid;
    }

    public void setQkid(String qkid) {
        this.qkid = qkid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuybid() {
        return buybid;
    }

    public void setBuybid(String buybid) {
        this.buybid = buybid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }

    public String getBookno() {
        return bookno;
    }

    public void setBookno(String bookno) {
        this.bookno = bookno;
    }

    public int getFilelength() {
        return filelength;
    }

    public void setFilelength(int filelength) {
        this.filelength = filelength;
    }

    public boolean getIssc() {
        return issc;
    }

    public void setIssc(boolean issc) {
        this.issc = issc;
    }

    /**
     * Prints only bookno, bid, chapterNo, filelength, buybid and issc; price, qkid, ma, qkname,
     * uid, yuan and isFree are left out.
     */
    @Override
    public String toString() {
        return "PdfInfo{" +
                "bookno='" + bookno + '\'' +
                ", bid='" + bid + '\'' +
                ", chapterNo='" + chapterNo + '\'' +
                ", filelength=" + filelength +
                ", buybid='" + buybid + '\'' +
                ", issc=" + issc +
                '}';
    }
}
