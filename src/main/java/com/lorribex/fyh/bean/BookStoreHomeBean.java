/*
 * Models one section of the store home response: its title, flag and free marker, plus the books
 * listed in it. Only the book list can be replaced after the object is built.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 书城首页（fyhvc/home）的一栏，QklistBean 为栏内的一本
 */
public class BookStoreHomeBean implements Serializable {
    private String title;   //栏目名
    private String flag;    //栏目标识：“更多”（typeqk 的 id）与“换一换”（randqk 的 flag）都用它
    private String isfree;  //"1" 表示免费栏目
    private List<QklistBean> qklist;

    public String getTitle() {
        return title;
    }

    public String getFlag() {
        return flag;
    }

    public String getIsfree() {
        return isfree;
    }

    public List<QklistBean> getQklist() {
        return qklist;
    }

    /**
     * The only setter, so a caller can swap in a new book list while title, flag and isfree stay
     * as they were.
     */
    public void setQklist(List<QklistBean> qklist) {
        this.qklist = qklist;
    }

    /**
     * A read-only book entry. It is a separate type from BookStoreSortBean.QklistBean even though
     * the fields match, so a list of one cannot be assigned to the other.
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
