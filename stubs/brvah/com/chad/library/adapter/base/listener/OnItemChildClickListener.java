/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's listener.OnItemChildClickListener (written
 * for this project; not the library's code). A SimpleClickListener (add it with
 * recyclerView.addOnItemTouchListener) that reports only a tap on a view that the row registered
 * with BaseViewHolder.addOnClickListener(id), through onSimpleItemChildClick(adapter, that view,
 * data position).
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
