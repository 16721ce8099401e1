// Plain stand-in for the (app-modified) MuPDF viewer module's com.artifex.mupdfdemo.PageView
// (written for this project; not MuPDF's code). MuPDF is a renderer with a native library that is
// not available here; this stand-in renders nothing. A page is a plain white view:
// - blank(page) / setPage(page, size) remember the page number (getPage()) and its size in
//   points; the view is as large as fits in the parent size given to the constructor with the
//   page's proportions (the whole parent size while the size is unknown);
// - onBuyViewClickListenter is what a buy page (MuPDFPageView.setBuyPage) calls.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.widget.FrameLayout;

public abstract class PageView extends FrameLayout {

    public interface onBuyViewClickListenter {
        void onBuy();

        void onToVip();
    }

    private final Point mParentSize;
    private int mPageNumber;
    private PointF mSize;

    /** sharedHqBm: the viewer's shared render bitmap; nothing is rendered into it here. */
    public PageView(Context context, Point parentSize, Bitmap sharedHqBm) {
        super(context);
        mParentSize = parentSize;
        setBackgroundColor(Color.WHITE);
    }

    public void blank(int page) {
        mPageNumber = page;
        requestLayout();
    }

    public void setPage(int page, PointF size) {
        mPageNumber = page;
        mSize = size;
        requestLayout();
    }

    public int getPage() {
        return mPageNumber;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mParentSize.x;
        int height = mParentSize.y;
        if (mSize != null && mSize.x > 0 && mSize.y > 0 && width > 0 && height > 0) {
            float scale = Math.min(width / mSize.x, height / mSize.y);
            width = Math.round(mSize.x * scale);
            height = Math.round(mSize.y * scale);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
