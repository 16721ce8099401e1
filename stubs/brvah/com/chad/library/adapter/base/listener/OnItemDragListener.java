/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's listener.OnItemDragListener (written for this
 * project; not the library's code): hears a BaseItemDraggableAdapter's drags, with data positions.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
