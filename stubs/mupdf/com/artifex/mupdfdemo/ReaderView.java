// Plain stand-in for the MuPDF viewer module's com.artifex.mupdfdemo.ReaderView (written for this
// project; not MuPDF's code). MuPDF is a renderer with a native library that is not available
// here; this stand-in renders nothing. A plain ViewGroup that shows one page view: once it has a
// size, it asks its Adapter (setAdapter) for the view of the first page, centres it, and calls
// onMoveToChild(0). There is no paging, scrolling or zooming.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public class ReaderView extends ViewGroup {
    private Adapter mAdapter;
    private View mChild;

    public ReaderView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mChild = null;
        removeAllViewsInLayout();
        requestLayout();
    }

    /** Called when the page at index i becomes the one shown. */
    protected void onMoveToChild(int i) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mChild != null) {
            measureChild(mChild);
        }
    }

    private void measureChild(View child) {
        child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (mChild == null && mAdapter != null && mAdapter.getCount() > 0 && width > 0 && height > 0) {
            mChild = mAdapter.getView(0, null, this);
            LayoutParams params = mChild.getLayoutParams();
            addViewInLayout(mChild, 0, params != null ? params : generateDefaultLayoutParams(), true);
            measureChild(mChild);
            onMoveToChild(0);
        }
        if (mChild != null) {
            int childLeft = (width - mChild.getMeasuredWidth()) / 2;
            int childTop = (height - mChild.getMeasuredHeight()) / 2;
            mChild.layout(childLeft, childTop, childLeft + mChild.getMeasuredWidth(),
                    childTop + mChild.getMeasuredHeight());
        }
    }
}
