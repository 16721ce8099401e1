/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's BaseMultiItemQuickAdapter (written for this
 * project; not the library's code). A BaseQuickAdapter whose rows take their view type from each
 * item's MultiItemEntity.getItemType(); subclasses register one layout per type with
 * addItemType(type, layoutResId) and branch on helper.getItemViewType() in convert.
 * An item whose type has no registered layout cannot be shown: creating its row throws an
 * IllegalStateException that names the type.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int dataPosition) {
        return mData.get(dataPosition).getItemType();
    }

    @Override
    K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) {
            throw new IllegalStateException("No layout registered with addItemType for item type " + viewType
                    + " in " + getClass().getName());
        }
        return createBaseViewHolder(parent, layouts.valueAt(index));
    }
}
