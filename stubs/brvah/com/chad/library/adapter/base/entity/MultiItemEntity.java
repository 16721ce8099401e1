// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served by any registry here):
// MultiItemEntity, the item type that a multi-type adapter reads from each entry.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
