/*
 * Groups one VIP package section: a title, a type code held as a string, an optional subtitle and
 * the buyable items in paylist.
 */
package com.lorribex.fyh.vipInMonthlyPackage.bean.vip;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

//VIP会员套餐：type 1 体验，2 连续包月（subtitle 为问号说明），4 可查看全部
public class YDVipBean implements MultiItemEntity, Serializable {

    public String title;
    public String type;
    public String subtitle;
    public List<YDVipInfoBean> paylist;
    /**
     * VipYDAdapter 的条目类型：1 体验，2 其他
     */
    private int typeag;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<YDVipInfoBean> getPaylist() {
        return paylist;
    }

    /**
     * This must be called before the bean reaches a multi-type adapter; until then typeag stays 0,
     * so getItemType reports 0.
     */
    public void setTypeag(int typeag) {
        this.typeag = typeag;
    }

    @Override
    public int getItemType() {
        return typeag;
    }
}
