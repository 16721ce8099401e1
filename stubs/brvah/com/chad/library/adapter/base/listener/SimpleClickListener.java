/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's listener.SimpleClickListener (written for
 * this project; not the library's code). A RecyclerView.OnItemTouchListener (add it with
 * recyclerView.addOnItemTouchListener) for a RecyclerView whose adapter is a BaseQuickAdapter.
 * It watches the touches (it never takes them from the rows) and turns them into:
 * - a tap on a view that the row registered with BaseViewHolder.addOnClickListener(id):
 *   onItemChildClick(adapter, that view, data position);
 * - any other tap on a data row: onItemClick(adapter, row view, data position);
 * - a long press on a data row: onItemLongClick(adapter, row view, data position).
 * Header, footer and load-more rows report nothing. Data positions exclude the header row.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null || mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    report(event, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    report(event, true);
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void report(MotionEvent e, boolean longPress) {
        RecyclerView rv = mRecyclerView;
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(row);
        int position = viewHolder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (!(viewHolder instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        // A long press always reports onItemLongClick here, even over a registered child; the
        // library's listener also has onItemChildLongClick for children registered with
        // addOnLongClickListener, which this stub does not have.
        if (longPress) {
            onItemLongClick(adapter, row, position);
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        for (Integer id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown() && isUnder(child, rv, e)) {
                onItemChildClick(adapter, child, position);
                return;
            }
        }
        onItemClick(adapter, row, position);
    }

    /** Whether the touch (in rv's coordinates) falls on view. */
    private static boolean isUnder(View view, RecyclerView rv, MotionEvent e) {
        int[] rvOnScreen = new int[2];
        int[] viewOnScreen = new int[2];
        rv.getLocationOnScreen(rvOnScreen);
        view.getLocationOnScreen(viewOnScreen);
        float x = rvOnScreen[0] + e.getX();
        float y = rvOnScreen[1] + e.getY();
        return x >= viewOnScreen[0] && x < viewOnScreen[0] + view.getWidth()
                && y >= viewOnScreen[1] && y < viewOnScreen[1] + view.getHeight();
    }
}
