/*
 * Wraps ViewPager's own touch handling in exception guards and otherwise behaves like a plain
 * ViewPager.
 */
package com.lorribex.fyh.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放可缩放图片（PhotoView）的 ViewPager：双指缩放时 ViewPager 拦截触摸可能抛
 * IllegalArgumentException（pointerIndex out of range），这里吞掉，当作不拦截，缩放照常进行。
 * 翻页不看 isEnabled()，setEnabled(false) 之后照样能左右滑
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false here passes this event on to the child view instead of letting the
            // pager take it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false reports this event as not handled by the pager; the event that
            // failed is dropped, not retried.
            return false;
        }
    }
}
