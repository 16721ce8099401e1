package com.lorribex.fyh.bean;

/**
 * 频道详情条目：type 1 为文章，其余为广告，广告的样式看 adtype；itemType 由 HttpCacheClient 按二者算出
 */
public class DetailData {
    private String type;
    private String adtype;
    public int itemType;

    public String getType() {
        return type;
    }

    public String getAdtype() {
        return adtype;
    }
}
