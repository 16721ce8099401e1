/*
 * Bundles five strings into one Serializable value; the constructor takes them in field order, and
 * the public fields stay writable afterwards.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

public class MuLuBundle implements Serializable {
    public String bookno;
    public String bookid;
    public String bid;
    public String qkid;
    public String title;

    public MuLuBundle(String bookno,String bookid,String bid,String qkid,String title){
        this.bookno = bookno;
        this.bookid = bookid;
        this.bid = bid;
        this.qkid = qkid;
        this.title = title;
    }
}
