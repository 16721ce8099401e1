package com.lorribex.fyh.bean;

import java.io.Serializable;

/**
 * 书的价格选项，只作为 ShuInfo.plist 的元素类型；ShuInfo 是 Serializable，所以它也是
 */
public class Price implements Serializable {
}
