/*
 * Read-only VIP package passed as a Serializable Intent extra. Writing it out requires every
 * DetailsList element in a non-null plist to be Serializable as well.
 */
package com.lorribex.fyh.bean.personalbean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个 VIP 套餐：作为 Serializable 的 "vip" 传给 JournalDetailsActivity
 */
public class VipDetails implements Serializable {

    private String id;//渠道 ID
    private String title;
    private String cover;//封面
    private String info;
    private List<DetailsList> plist;//价格列表

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getInfo() {
        return info;
    }

    public List<DetailsList> getPlist() {
        return plist;
    }
}
