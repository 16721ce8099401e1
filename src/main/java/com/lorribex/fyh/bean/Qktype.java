/*
 * Read-only, Serializable pair of a category id and its display title, filled only by reflective
 * parsing.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

/**
 * 书城分类页的一个分类标签（fyhvc/fenleitype）；id 即分类列表（fyhvc/typeqk）要的 id
 */
public class Qktype implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
