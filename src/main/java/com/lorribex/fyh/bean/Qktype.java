package com.lorribex.fyh.bean;

/**
 * 漫画频道分类（fyhvc/fenleitype）
 */
public class Qktype {
}
