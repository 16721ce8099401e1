/*
 * Serializable holder with the same layout as BooksDYBean: a list of BookTypeBean groups plus one
 * BookTyBean in buydata, kept as public fields with plain getters and setters and no checks.
 */
package com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks;

import java.io.Serializable;
import java.util.List;

public class BooksTJBean implements Serializable{

    public List<BookTypeBean> booklist;
    public BookTyBean buydata;

    public List<BookTypeBean> getBooklist() {
        return booklist;
    }

    public void setBooklist(List<BookTypeBean> booklist) {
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
        return "BooksTJBean{" +
                "booklist=" + booklist +
                ", buydata=" + buydata +
                '}';
    }
}
