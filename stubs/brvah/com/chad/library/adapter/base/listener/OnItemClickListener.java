/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's listener.OnItemClickListener (written for
 * this project; not the library's code). A SimpleClickListener (add it with
 * recyclerView.addOnItemTouchListener) that reports only a tap on a data row (not one on a view
 * registered with addOnClickListener), through onSimpleItemClick(adapter, row view, data position).
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
