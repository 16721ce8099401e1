/*
 * A ScrollView that forwards every scroll position change to one ScrollViewListener, after the
 * standard handling. It also exposes computeVerticalScrollRange publicly, so a caller can compare
 * the content height with the visible height plus the scroll offset. The listener receives the
 * view itself along with the new and old offsets.
 */
package com.lorribex.fyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 阅读页的 ScrollView：滚动时回调 ScrollViewListener（阅读页据此在滚到底部时加载更多评论）
 */
public class PullToZoomScrollView extends ScrollView {
    private ScrollViewListener mScrollViewListener;

    public PullToZoomScrollView(Context context) {
        super(context);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    /**
     * 内容总高度；阅读页用它和 getHeight()+scrollY 比较，判断是否滚到了底部
     */
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The setter accepts null, and a null listener simply means no callback is sent.
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * 阅读页里 ScrollView 滚动的回调
     */
    public interface ScrollViewListener {
        void onScrollChanged(PullToZoomScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
