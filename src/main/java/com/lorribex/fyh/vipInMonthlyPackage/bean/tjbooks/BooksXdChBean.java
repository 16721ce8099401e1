/*
 * Serializable holder whose booklist carries BookTypeListBean items directly, not BookTypeBean
 * groups, next to one BookTyBean in buydata. Fields are public, mirrored by plain getters and
 * setters, and may be null.
 */
package com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks;

import java.io.Serializable;
import java.util.List;

public class BooksXdChBean implements Serializable{

    public List<BookTypeListBean> booklist;
    public BookTyBean buydata;

    public List<BookTypeListBean> getBooklist() {
        return booklist;
    }

    public void setBooklist(List<BookTypeListBean> booklist) {
        this.booklist = booklist;
    }

    public BookTyBean getBuydata() {
        return buydata;
    }

    public void setBuydata(BookTyBean buydata) {
        this.buydata = buydata;
    }

    @Override
    public String toString() {
        return "BooksXdChBean{" +
                "booklist=" + booklist +
                ", buydata=" + buydata +
                '}';
    }
}
