/*
 * Only tag has a setter, because the client assigns it after parsing while title stays read-only.
 */
package com.lorribex.fyh.bean.personalbean;

/**
 * 月刊或周刊表中的一本（vipZaZhiDetalisBean.list）
 */
public class ZaZhiData {

    private String title;//刊名
    private String tag;//列表里隔行换色用："1" 或 "2"，由界面设置，不来自服务器

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
