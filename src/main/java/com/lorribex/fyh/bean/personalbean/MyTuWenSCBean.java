/*
 * Favorite entry that is both a LitePal row (through DataSupport) and an entry parsed from the
 * server list. fstate moves it between local-only, synced and pending-delete. Most fields have a
 * getter and setter, but uid and fstate have only setters and id and bigpic only getters. The
 * first two can therefore be written before saving but never read back from an instance.
 */
package com.lorribex.fyh.bean.personalbean;

import org.litepal.crud.DataSupport;

/**
 * 图文收藏：本地 LitePal 表（按 uid、title 查询），也是服务器收藏列表 list 的条目（Gson 解析）。
 * fstate：0 本地收藏、服务器上还没收藏成功；1 服务器上已收藏；2 待删除（服务器删除成功后删掉本地记录）
 * scid 为服务器上的收藏ID，val 为删除时带给服务器的收藏类型
 */
public class MyTuWenSCBean extends DataSupport {
    /**
     * 服务器列表里的收藏ID；本地保存后与表的行ID一致
     */
    private int id;
    /**
     * Owner of the row. It is a query condition on the local table, and only a setter exists for
     * it.
     */
    private String uid;
    private String book_no;//FY000001 为锋阅文章，其余为刊物编号
    private String bookdir;//文章 keyid 或刊物目录
    private String booktitle;
    private String title;
    private String subtitle;
    private String thumb;
    /**
     * Nothing in this class sets it, so it can only come from parsing or a database load.
     */
    private String bigpic;
    private String zip;
    private String wid;//文章ID
    private String createtime;
    /**
     * Stored as a String, so the three states are the texts "0", "1" and "2".
     */
    private String fstate;
    /**
     * Kept as a String, separate from the int id, and it is the value the server knows the
     * favorite by.
     */
    private String scid;
    private String val;

    /**
     * LitePal maintains a field named id as the row's primary key and assigns it on save, which is
     * why there is no setter.
     */
    public int getId() {
        return id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBook_no() {
        return book_no;
    }

    public void setBook_no(String book_no) {
        this.book_no = book_no;
    }

    public String getBookdir() {
        return bookdir;
    }

    public void setBookdir(String bookdir) {
        this.bookdir = bookdir;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getBigpic() {
        return bigpic;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
