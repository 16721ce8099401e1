/*
 * Adds nothing to SpaceItemDecoration; the constructor only forwards its arguments, so all offset
 * calculation happens in the parent class.
 */
package com.lorribex.fyh.utils;

import com.lorribex.fyh.personal.ui.fragment.myaccount.SpaceItemDecoration;

/**
 * 网格列表的等间距：spanCount 列，每格之间 spacing 像素；includeEdge 为 true 时四周也留同样的间距。
 * 与 personal.ui.fragment.myaccount.SpaceItemDecoration 相同，这里沿用它
 */
public class GridSpacingItemDecoration extends SpaceItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
