/*
 * Serializable holder for one item's string references (fav, favid, favtype) and four int
 * counters, exposed through plain getters and setters.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

public class Wzpl  implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * These three strings stay null until set. The int counters below start at 0, so an unset
     * count reads as zero rather than as missing.
     */
    private String fav ;
    private String favid ;//文章id
    private String favtype ;

    private int zid ;//主键id
    private int znum ;//转发条数
    private int zan ;//点赞条数
    private int plnum ;//评论条数


    public String getFav() {
        return fav;
    }
    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getFavid() {
        return favid;
    }
    public void setFavid(String favid) {
        this.favid = favid;
    }

    public String getFavtype() {
        return favtype;
    }
    public void setFavtype(String favtype) {
        this.favtype = favtype;
    }

    public int getZid() {
        return zid;
    }
    /**
     * The parameter is named id, but it is stored in zid.
     */
    public void setZid(int id) {
        this.zid = id;
    }

    public int getZnum() {
        return znum;
    }
    public void setZnum(int znum) {
        this.znum = znum;
    }

    public int getZan() {
        return zan;
    }
    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getPlnum() {
        return plnum;
    }
    public void setPlnum(int plnum) {
        this.plnum = plnum;
    }

    /**
     * Prints only the four int fields; fav, favid and favtype are left out of the text.
     */
    @Override
    public String toString() {
        return "Wzpl [zid=" + zid + ", znum=" + znum + ", zan=" + zan + ", plnum=" + plnum + "]";
    }
}
