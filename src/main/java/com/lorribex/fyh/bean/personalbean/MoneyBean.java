package com.lorribex.fyh.bean.personalbean;

import java.io.Serializable;

/**
 * Serializable holder for three balance strings and a status string, exposed through getters and
 * setters.
 */
public class MoneyBean implements Serializable {
    /**
     * Balances are strings, so adding buyfb and freefb means parsing each one first. As strings,
     * "5" + "3" gives "53".
     */
    private String fengb;//丰币
    private String buyfb;//购买
    private String freefb;//免费
    /**
     * A plain string; nothing in this class interprets it.
     */
    private String status;//Vip
    public String getFengb() {
        return fengb;
    }

    public void setFengb(String fengb) {
        this.fengb = fengb;
    }

    public String getBuyfb() {
        return buyfb;
    }

    public void setBuyfb(String buyfb) {
        this.buyfb = buyfb;
    }

    public String getFreefb() {
        return freefb;
    }

    public void setFreefb(String freefb) {
        this.freefb = freefb;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "MoneyBean{" +
                "fengb='" + fengb + '\'' +
                ", buyfb='" + buyfb + '\'' +
                ", freefb='" + freefb + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
