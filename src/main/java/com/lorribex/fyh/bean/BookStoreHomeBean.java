package com.lorribex.fyh.bean;

/**
 * 书城首页（fyhvc/home）的一栏，QklistBean 为栏内的一本
 */
public class BookStoreHomeBean {

    public static class QklistBean {
    }
}
