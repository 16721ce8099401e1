/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's listener.OnItemLongClickListener (written
 * for this project; not the library's code). A SimpleClickListener (add it with
 * recyclerView.addOnItemTouchListener) that reports only a long press on a data row, through
 * onSimpleItemLongClick(adapter, row view, data position).
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemLongClickListener extends SimpleClickListener {

    public abstract void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemLongClick(adapter, view, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
