/*
 * Single-method callback that receives only the clicked row's adapter position.
 */
package com.lorribex.fyh.widget.rollviewpager;

/**
 * 列表条目点击回调：position 为被点击条目在适配器中的位置。
 * (SCAdapter 的条目点击，MySCActivity 据此打开收藏的文章。)
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
