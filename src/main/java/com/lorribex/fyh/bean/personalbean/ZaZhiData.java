package com.lorribex.fyh.bean.personalbean;

/**
 * 月刊或周刊表中的一本（vipZaZhiDetalisBean.list）
 */
public class ZaZhiData {
}
