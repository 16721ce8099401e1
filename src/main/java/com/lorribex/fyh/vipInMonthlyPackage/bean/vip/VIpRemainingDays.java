/*
 * Holds two strings sent by the server for the VIP remaining-time display; the getters return the
 * public fields unchanged.
 */
package com.lorribex.fyh.vipInMonthlyPackage.bean.vip;

import java.io.Serializable;

//VIP剩余时间
public class VIpRemainingDays implements Serializable {

    public String ltitle;//剩余时间（HTML）
    public String rurl;//开通后"立即阅读"的地址

    public String getLtitle() {
        return ltitle;
    }

    public String getRurl() {
        return rurl;
    }
}
