/*
 * status is read-only and comes from parsing. Only pic has a setter, because the side that shows
 * the popup fills it after parsing.
 */
package com.lorribex.fyh.bean.personalbean;

import java.io.Serializable;

/**
 * 今日签到信息（apijifen/info 的 data）：status 为 1 表示今日已签到，其他为未签到。
 * pic 不是接口给的，是积分弹窗要显示的图片（弹窗广告的图），由显示弹窗的一方放进来
 */
public class IntegralCentreBean implements Serializable {
    private int status;
    private String pic;

    public int getStatus() {
        return status;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
