/*
 * RecyclerView calls getItemOffsets for every child, and the decoration splits spacing so that
 * each column's insets add up to the same total. With 3 columns, spacing 30 and includeEdge true,
 * the columns get left/right insets of 30/10, 20/20 and 10/30. Without edges they get 0/20, 10/10
 * and 20/0, so the gap between neighbours is 30 either way.
 */
package com.lorribex.fyh.personal.ui.fragment.myaccount;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格列表的等间距：spanCount 列，每格之间 spacing 像素；includeEdge 为 true 时四周也留同样的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            //瀑布流按所在的列，而不是按位置
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // A negative span index is ignored and the position-based column is kept.
            if (spanIndex >= 0) {
                column = spanIndex;
            }
        }
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // With edges only the first row gets a top inset; without them every row but the first
            // does, and only the edge layout adds a bottom inset.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
