/*
 * Gives every RecyclerView item the same inset on all four sides regardless of its position, so
 * the items at the edges also keep a half gap.
 */
package com.lorribex.fyh.utils.recyclerviewitemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 格子的间距：每格左右各留 leftRight / 2、上下各留 topBottom / 2 像素，相邻两格之间即 leftRight、topBottom
 */
public class ScSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int topBottom;

    public ScSpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Halving is integer division and drops an odd pixel: leftRight 15 gives 7 per side, so
        // two neighbours end up 14 apart.
        outRect.left = leftRight / 2;
        outRect.right = leftRight / 2;
        outRect.top = topBottom / 2;
        outRect.bottom = topBottom / 2;
    }
}
