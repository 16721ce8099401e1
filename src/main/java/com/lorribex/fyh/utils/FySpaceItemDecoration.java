/*
 * Gives every RecyclerView item the same fixed pixel inset on all four sides, independent of its
 * position, span or the list state.
 */
package com.lorribex.fyh.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 标签格子的间距：每格上下左右各留 space 像素，相邻两格之间即 2 * space
 */
public class FySpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Inset in pixels for each side, fixed at construction.
     */
    private int space;

    public FySpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        outRect.bottom = space;
    }
}
