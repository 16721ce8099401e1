/*
 * Adds a drag-start callback, receiving the touched item's holder, to the channel change events.
 */
package com.lorribex.fyh.fengread.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener extends OnChannelListener {
    void onStarDrag(BaseViewHolder baseViewHolder);
}
