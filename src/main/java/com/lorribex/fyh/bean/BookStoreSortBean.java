/*
 * Read-only model of one store category: its id for opening the category list, its name, two icons
 * and a few sample journals. There are no setters, so other code only reads these fields.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 书城分类（fyhvc/fenlei）：分类名、图标，及该分类下的几本期刊
 */
public class BookStoreSortBean implements Serializable {
    private String data_id; //分类id，进入分类列表（typeqk）时用
    private String title;
    private String logo;    //分类行的图标
    private String icopic;  //分类宫格的图标
    private List<QklistBean> qklist;

    public String getData_id() {
        return data_id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getIcopic() {
        return icopic;
    }

    public List<QklistBean> getQklist() {
        return qklist;
    }

    /**
     * Has the same fields as BookStoreHomeBean.QklistBean but is a distinct type; it is
     * Serializable so the list travels with its parent.
     */
    public static class QklistBean implements Serializable {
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
}
