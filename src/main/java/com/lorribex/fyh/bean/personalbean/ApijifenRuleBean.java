/*
 * Carries one set of points-rule values as strings. Because it extends LitePal's DataSupport, an
 * instance can also be saved and queried as a row in the local database. Besides the getters and
 * setters there is only toString.
 */
package com.lorribex.fyh.bean.personalbean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 用于封装积分规则数据
 */

public class ApijifenRuleBean extends DataSupport implements Serializable{
    /**
     * The only numeric field. LitePal maps a field named id to the row's id column.
     */
    private int id;
    /**
     * Every rule value is a String, so callers must parse it before any arithmetic. A value that
     * is missing or not numeric stays as given here; nothing checks it.
     */
    private String each;
    private String conday;
    private String conpoint;
    private String invite;
    private String invited;
    private String info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEach() {
        return each;
    }

    public void setEach(String each) {
        this.each = each;
    }

    public String getConday() {
        return conday;
    }

    public void setConday(String conday) {
        this.conday = conday;
    }

    public String getConpoint() {
        return conpoint;
    }

    public void setConpoint(String conpoint) {
        this.conpoint = conpoint;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getInvited() {
        return invited;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Lists id and all six string fields, and prints "null" for any field never set.
     */
    @Override
    public String toString() {
        return "ApijifenRuleBean{" +
                "id=" + id +
                ", each='" + each + '\'' +
                ", conday='" + conday + '\'' +
                ", conpoint='" + conpoint + '\'' +
                ", invite='" + invite + '\'' +
                ", invited='" + invited + '\'' +
                ", info='" + info + '\'' +
                '}';
    }
}
