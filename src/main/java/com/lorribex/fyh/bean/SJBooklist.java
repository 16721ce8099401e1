/*
 * Records one book-list row for a user as a LitePal model, carrying download state, prices and a
 * link to the SJQklist it belongs to. It is Serializable, so it can be passed whole.
 * @Column(ignore = true) keeps qkname and endTime out of the table, so they live only in memory
 * and come back null when a saved row is loaded. The qklist field and SJQklist's booklists list
 * are the two sides of one association. Accessors pass values straight through.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class SJBooklist extends DataSupport implements Serializable {

    /**
     * LitePal maps a field named id to the table's primary key.
     */
    private int id;
    private String title;//文章名称
    private String bookno;//pdf名
    private String btitle;//期刊名称
    private String logo;//logo
    private String year;//期刊年份
    private String qkid;//期刊id
    private String bid;//文章id
    /**
     * ptime, lasttime and the prices are Strings, so any ordering or arithmetic on them needs
     * parsing first.
     */
    private String ptime;//用户购买的时间 下载序号
    private String uid;//用户id
    private String lasttime;//文章到期时间
    /**
     * Reference to the owning SJQklist; paired with SJQklist.booklists, it lets LitePal relate the
     * two tables.
     */
    private SJQklist qklist;

    private String did;//下载id
     @Column(ignore = true)
    public String qkname;
    /**
     * The codes are kept as text, so a check for the downloaded case compares against "1", not the
     * int 1.
     */
    private String state;//-1表示等待下载 0 正在下载 1表示已下载 2表示已上传
    private String buystatus;//购买状态
    private String tid;//套餐id
    private String price;//原始价格
    private String yuan;//续费价格
    /**
     * Shares its name with the column LitePal uses to link a row to SJQklist, so the stored link
     * id can be read here; it is 0 until set or loaded.
     */
    private int sjqklist_id;//期刊id


    /**
     * An int here but a String in ShuInfo, so copying a value such as "12" from there needs
     * Integer.parseInt first.
     */
    private int ChapterNo;//图片数量
    private int downvalue;//下载百分比
    private int downLoadIndex;//下载进度
    /**
     * Public and reached either directly or through isSelect and setSelect; false on a new object.
     */
    public boolean isSelect;//psd用

    @Column(ignore = true)
    public String endTime;//endTime

    /**
     * @return the downLoadIndex
     */
    public int getDownLoadIndex() {
        return downLoadIndex;
    }

    /**
     * @param downLoadIndex the downLoadIndex to set
     */
    public void setDownLoadIndex(int downLoadIndex) {
        this.downLoadIndex = downLoadIndex;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDownvalue() {
        return downvalue;
    }

    public void setDownvalue(int downvalue) {
        this.downvalue = downvalue;
    }

    public int getChapterNo() {
        return ChapterNo;
    }

    public void setChapterNo(int ChapterNo) {
        this.ChapterNo = ChapterNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public String getQkid() {
        return qkid;
    }

    public void setQkid(String qkid) {
        this.qkid = qkid;
    }

    public int getSjqklist_id() {
        return sjqklist_id;
    }

    public void setSjqklist_id(int sjqklist_id) {
        this.sjqklist_id = sjqklist_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getBuystatus() {
        return buystatus;
    }

    public void setBuystatus(String buystatus) {
        this.buystatus = buystatus;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public SJQklist getQklist(){return qklist;}
    public void setQklist(SJQklist qklist){this.qklist = qklist;}

    public String getBookno() {
        return bookno;
    }

    public void setBookno(String bookno) {
        this.bookno = bookno;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    /**
     * Prints nearly every field, including the whole qklist text, which in turn prints every book
     * in that list; downLoadIndex is the only field left out.
     */
    @Override
    public String toString() {
        return "SJBooklist{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", bookno='" + bookno + '\'' +
                ", btitle='" + btitle + '\'' +
                ", logo='" + logo + '\'' +
                ", year='" + year + '\'' +
                ", qkid='" + qkid + '\'' +
                ", bid='" + bid + '\'' +
                ", ptime='" + ptime + '\'' +
                ", uid='" + uid + '\'' +
                ", lasttime='" + lasttime + '\'' +
                ", qklist=" + qklist +
                ", did='" + did + '\'' +
                ", state='" + state + '\'' +
                ", buystatus='" + buystatus + '\'' +
                ", tid='" + tid + '\'' +
                ", price='" + price + '\'' +
                ", yuan='" + yuan + '\'' +
                ", sjqklist_id=" + sjqklist_id +
                ", ChapterNo=" + ChapterNo +
                ", downvalue=" + downvalue +
                ", isSelect=" + isSelect +
                ", qkname='" + qkname + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
