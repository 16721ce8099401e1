package com.lorribex.fyh.bean;

import java.io.Serializable;

/**
 * 书城排行（fyh/indextype）的一项，只作为 Gson 列表的元素类型
 */
public class FyPhData implements Serializable {
}
