/*
 * Gives every RecyclerView item the same spacing on all four sides, with left and right widened by
 * 10 more when the sort flag is set.
 */
package com.lorribex.fyh.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChannelSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean isSort = false;
    public ChannelSpaceItemDecoration(int space,boolean issort)
    {
        this.space=space;
        this.isSort=issort;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.top=space;
        outRect.bottom=space;
        // Offsets apply per item, so neighbours add up: space 8 gives 16 between rows, and 36
        // between columns in sort mode.
        if(isSort){
            outRect.right=space+10;
            outRect.left=space+10;
        }else{
            outRect.right=space;
            outRect.left=space;
        }
    }
}
