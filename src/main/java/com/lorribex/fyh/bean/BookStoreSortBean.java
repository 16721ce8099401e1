package com.lorribex.fyh.bean;

/**
 * 书城分类（fyhvc/fenlei）
 */
public class BookStoreSortBean {
}
