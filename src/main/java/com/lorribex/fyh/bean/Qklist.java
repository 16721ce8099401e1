/*
 * Read-only row of a journal list. Its fields have no setters, so they are filled only by
 * reflective parsing. FyPhData reuses exactly these fields by extending this class.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

/**
 * 书城列表中的一种期刊（fyhvc/typeqk 分类/排行列表、搜索结果的一行）
 */
public class Qklist implements Serializable {
    private String qkid;
    private String bid;
    private String title;
    private String logo;
    private String num;//期数

    public String getQkid() {
        return qkid;
    }

    public String getBid() {
        return bid;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getNum() {
        return num;
    }
}
