/*
 * Holds no state. Its only member is an empty public constructor.
 */
package com.lorribex.fyh.widget.pageview;

/**
 * RecyclerView 按页滚动的辅助类。书城首页只创建了它（BookStoreFragment），没有挂到任何列表上，
 * 所以这里只有构造方法。
 */
public class PagingScrollHelper {

    public PagingScrollHelper() {
    }
}
