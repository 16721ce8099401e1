/*
 * Holds one search-result row with the same article fields as FyData: ids, titles, image
 * addresses, issue data, view count, tag, read flag and local key. It has no LitePal persistence
 * and is not Serializable, so it lives only in memory. It implements MultiItemEntity for a
 * multi-type adapter, yet getItemType always returns 0. The DT and XT codes can only be stored in
 * the itemtype field, which callers read back through getItemtype. All other accessors pass values
 * through unchanged.
 */
package com.lorribex.fyh.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FySearchData implements MultiItemEntity {

    /**
     * DT (1) and XT (2) are codes for itemtype; nothing in this class reads them, and a new object
     * holds 0.
     */
    public  static final int DT = 1;
    public  static final int XT = 2;

    /**
     * Public, so it can be written directly as well as through setItemtype.
     */
    public int itemtype;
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

    private int tag;//标签id
    /**
     * isread is an int, 0 on a new object; no other value is given a meaning here.
     */
    private int isread;
    private String keyid;//本地保存的键值
    /**
     * Returns the constant 0 whatever itemtype holds, so an adapter reading this method sees one
     * type for every row, even after setItemtype(DT) or setItemtype(XT).
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }


    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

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
     * The text starts with "FyData{", the label FyData also uses, so log lines from the two
     * classes look alike; tag, isread and itemtype are not printed.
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
                '}';
    }
}
