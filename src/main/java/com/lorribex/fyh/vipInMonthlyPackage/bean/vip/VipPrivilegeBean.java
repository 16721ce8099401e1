/*
 * Holds one VIP privilege's picture and title as plain strings, which the getters return
 * unchanged.
 */
package com.lorribex.fyh.vipInMonthlyPackage.bean.vip;

import java.io.Serializable;

//VIP特权
public class VipPrivilegeBean implements Serializable {

    public String pic;
    public String title;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
