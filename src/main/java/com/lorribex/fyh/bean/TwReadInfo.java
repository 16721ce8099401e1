/*
 * Groups bookno, column title and colour, a directory string, the public qkid and buyid fields and
 * one BookMuLuInfo.LanmuBean.ContentBean into a Serializable value with pass-through accessors.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

public class TwReadInfo implements Serializable {

    private String bookno;//杂志id

    private String lanmutitle;//栏目标题
    private String lanmucolor;//栏目颜色

    public String getLanmutitle() {
        return lanmutitle;
    }

    public void setLanmutitle(String lanmutitle) {
        this.lanmutitle = lanmutitle;
    }

    public String getLanmucolor() {
        return lanmucolor;
    }

    public void setLanmucolor(String lanmucolor) {
        this.lanmucolor = lanmucolor;
    }


    private String bookdir;

    //书籍阅读模式判断
    public String qkid;
    public String buyid;


    public String getBookno() {
        return bookno;
    }

    public void setBookno(String bookno) {
        this.bookno = bookno;
    }

    public String getBookdir() {
        return bookdir;
    }

    public void setBookdir(String bookdir) {
        this.bookdir = bookdir;
    }

    public BookMuLuInfo.LanmuBean.ContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(BookMuLuInfo.LanmuBean.ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    /**
     * Package-private, unlike the other fields. Serializing an instance whose contentBean is set
     * succeeds only if that object is itself Serializable; otherwise Java throws
     * NotSerializableException.
     */
    BookMuLuInfo.LanmuBean.ContentBean contentBean;

    /**
     * Prints bookno, bookdir and contentBean only; lanmutitle, lanmucolor, qkid and buyid are left
     * out.
     */
    @Override
    public String toString() {
        return "TwReadInfo{" +
                "bookno='" + bookno + '\'' +
                ", bookdir='" + bookdir + '\'' +
                ", contentBean=" + contentBean +
                '}';
    }
}
