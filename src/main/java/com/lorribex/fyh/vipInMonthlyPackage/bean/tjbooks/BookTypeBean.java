/*
 * Serializable value holder with six string fields and a list of BookTypeListBean items. Each is
 * reachable both as a public field and through a plain getter and setter, and nothing is checked
 * or defaulted, so any field stays null until assigned.
 */
package com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks;

import java.io.Serializable;
import java.util.List;

public class BookTypeBean implements Serializable{

    public String title;
    public String seq;
    public String logo;
    public String icopic;
    public String pic;
    public String data_id;

    public List<BookTypeListBean> qklist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIcopic() {
        return icopic;
    }

    public void setIcopic(String icopic) {
        this.icopic = icopic;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public List<BookTypeListBean> getQklist() {
        return qklist;
    }

    /**
     * The caller's list reference is stored itself, so later changes to that list show through
     * getQklist.
     */
    public void setQklist(List<BookTypeListBean> qklist) {
        this.qklist = qklist;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset one prints as 'null'; qklist
        // prints as null when unset, and otherwise as bracketed element strings.
        return "BookTypeBean{" +
                "title='" + title + '\'' +
                ", seq='" + seq + '\'' +
                ", logo='" + logo + '\'' +
                ", icopic='" + icopic + '\'' +
                ", pic='" + pic + '\'' +
                ", data_id='" + data_id + '\'' +
                ", qklist=" + qklist +
                '}';
    }
}
