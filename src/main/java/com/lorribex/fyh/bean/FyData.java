/*
 * Holds one feed entry as a LitePal model, so DataSupport lets it be saved to and loaded from a
 * local table. Serializable lets the whole object be written out, and MultiItemEntity lets a
 * multi-type RecyclerView adapter pick a layout from getItemType. Every article field is a plain
 * String or int behind a getter and setter that pass values through with no checks or conversion.
 * itemType, width and height are public and also have accessors, so code can change them either
 * way.
 */
package com.lorribex.fyh.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 发现 数据model
 */
public class FyData extends DataSupport implements Serializable,MultiItemEntity {
    //多样式item
    public  static final int IMG_BIG = 1;
    public  static final int IMG_SMALL = 2;
    /**
     * Reads the same itemType field as getItemtype and setItemtype, so IMG_BIG (1) or IMG_SMALL
     * (2) must be stored there first. A fresh object reports 0, which matches neither constant.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
    /**
     * Differs from getItemType only in letter case; both return itemType, so either name sees a
     * value written by setItemtype or straight to the public field.
     */
    public int getItemtype() {
        return itemType;
    }

    public void setItemtype(int itemtype) {
        itemType = itemtype;
    }


    /**
     * width and height are kept as text, so a caller needing pixel sizes must parse them first,
     * for example "640" with Integer.parseInt; toString prints neither.
     */
    public String width;

    public String height;

    public int itemType;

    /**
     * LitePal maps a field named id to the table's primary key; setId also lets code assign it by
     * hand.
     */
    private int id;

    private String wzid;//文章ID
    private String title;//文章标题
    private String subtitle;//副标题
    private String zazhi;//所属杂志
    private String book_title;//杂志标题
    private String thumb;//缩略图
    private String bigpic;//大图
    private String bookno;//期刊ID
    private String zip;//压缩包地址
    private String pubtime;//发表时间
    private String seq;//目录期数
    private String tjurl;//网页地址
    private String viewnum;//查看次数
    /**
     * tag is an int while the other ids here are Strings, so a tag read from text must be parsed
     * before setTag.
     */
    private int tag;//标签id

    /**
     * Free text: nothing here checks type, adtype or opentype against a fixed set, so callers must
     * compare exact strings.
     */
    private String type;//类型   热点 文章 书籍 图片
    private String adtype;//是否广告
    private String opentype;//网页打开方式
    private String ljurl;//链接地址

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getLjurl() {
        return ljurl;
    }

    public void setLjurl(String ljurl) {
        this.ljurl = ljurl;
    }



    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * isread is an int rather than a boolean and is 0 on a new object; the code gives no meaning
     * to other values.
     */
    private int isread;
    private String keyid;//本地保存的键值

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }





    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }



    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setZazhi(String zazhi) {
        this.zazhi = zazhi;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setBigpic(String bigpic) {
        this.bigpic = bigpic;
    }

    public void setBookno(String bookno) {
        this.bookno = bookno;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setTjurl(String tjurl) {
        this.tjurl = tjurl;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    public void setWzid(String wzid) {
        this.wzid = wzid;
    }

    public String getWzid() {
        return wzid;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getZazhi() {
        return zazhi;
    }

    public String getBook_title() {
        return book_title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getBigpic() {
        return bigpic;
    }

    public String getBookno() {
        return bookno;
    }

    public String getZip() {
        return zip;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getSeq() {
        return seq;
    }

    public String getTjurl() {
        return tjurl;
    }

    public String getViewnum() {
        return viewnum;
    }

    /**
     * Builds a one-line dump of the article fields, keyid, isread, tag and the type and link
     * fields. width, height and itemType are left out, so two entries that differ only in layout
     * print the same.
     */
    @Override
    public String toString() {
        return "FyData{" +
                "id=" + id +
                ", wzid='" + wzid + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", zazhi='" + zazhi + '\'' +
                ", book_title='" + book_title + '\'' +
                ", thumb='" + thumb + '\'' +
                ", bigpic='" + bigpic + '\'' +
                ", bookno='" + bookno + '\'' +
                ", zip='" + zip + '\'' +
                ", pubtime='" + pubtime + '\'' +
                ", seq='" + seq + '\'' +
                ", tjurl='" + tjurl + '\'' +
                ", viewnum='" + viewnum + '\'' +
                ", keyid='" + keyid + '\'' +
                ", isread=" + isread +
                ", tag=" + tag +
                ", type='" + type + '\'' +
                ", adtype='" + adtype + '\'' +
                ", opentype='" + opentype + '\'' +
                ", ljurl='" + ljurl + '\'' +
                '}';
    }
}
