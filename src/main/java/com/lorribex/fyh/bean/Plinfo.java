/*
 * Mutable holder for one comment and what it refers to. Each of the six String fields has a plain
 * getter and setter with no checks, so any field stays null until a caller sets it. Callers fill
 * it field by field before the comment is sent or shown.
 */
package com.lorribex.fyh.bean;

/**
 * 评论内容：str 评论，qname/qinfo/title 所评的刊和文章，ma 校验码，nich 昵称
 */
public class Plinfo {
    private String str;
    private String qname;
    private String qinfo;
    private String title;
    private String ma;
    private String nich;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getQname() {
        return qname;
    }

    public void setQname(String qname) {
        this.qname = qname;
    }

    public String getQinfo() {
        return qinfo;
    }

    public void setQinfo(String qinfo) {
        this.qinfo = qinfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    public String getNich() {
        return nich;
    }

    public void setNich(String nich) {
        this.nich = nich;
    }
}
