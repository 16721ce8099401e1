/*
 * Serializable top-up record holding ids, prices and codes, all as strings, with plain accessors
 * and no validation or arithmetic.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

/***********
 * 充值实体
 */
public class ChongZhiInfo implements Serializable {
    private String chz_id;//唯一id
    /**
     * Both prices are strings, so any sum or comparison needs parsing by the caller.
     */
    private String payprice;
    private String chzprice;
    private String oid;
    private String subject;
    private String ma;
    private String curItemId;//选中的条目id(钻石数)
    private String curPrice;//优惠相关

    /**
     * The two selection fields have accessors like the rest but are kept apart from the printed
     * ones.
     */
    public String getCurItemId() {
        return curItemId;
    }

    public void setCurItemId(String curItemId) {
        this.curItemId = curItemId;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public String getChz_id() {
        return chz_id;
    }

    public void setChz_id(String chz_id) {
        this.chz_id = chz_id;
    }

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public String getChzprice() {
        return chzprice;
    }

    public void setChzprice(String chzprice) {
        this.chzprice = chzprice;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    @Override
    public String toString() {
        // Leaves out curItemId and curPrice, so output from this does not show the selected item
        // or the offer price.
        return "ChongZhiInfo{" +
                "chz_id='" + chz_id + '\'' +
                ", payprice='" + payprice + '\'' +
                ", chzprice='" + chzprice + '\'' +
                ", oid='" + oid + '\'' +
                ", subject='" + subject + '\'' +
                ", ma='" + ma + '\'' +
                '}';
    }
}
