/*
 * Read-only row of the VIP list, filled only by reflective parsing. flag and gotid are text codes
 * rather than numbers, so checks against them use string equality. type is carried without any
 * meaning given here.
 */
package com.lorribex.fyh.bean.personalbean;

/**
 * 我的 VIP 记录（fyhvip/buylist 的 data.list 的一行）
 */
public class MyVipStatusBean {

    private String id;//翻页用
    private String title;
    private String flag;//"0" 已过期
    private String info;
    private String endtime;//到期时间
    private String gotid;//"-1" 不可点，"0" 去书城，其他为跳转的 ID
    private String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFlag() {
        return flag;
    }

    public String getInfo() {
        return info;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getGotid() {
        return gotid;
    }

    public String getType() {
        return type;
    }
}
