package com.lorribex.fyh.bean;

import java.io.Serializable;

/**
 * 书城排行（fyh/indextype）的一项：期刊
 */
public class FyPhData implements Serializable {
    private String qkid;
    private String bid;
    private String title;
    private String logo;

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
}
