/*
 * Replaces ViewPager's scroller with one whose page animations always last a set number of
 * milliseconds, decelerating toward the end.
 */
package com.lorribex.fyh.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 控制 ViewPager 翻页速度：setScrollDuration 设翻一页的时长（毫秒），
 * initViewPagerScroll 把它换进 ViewPager（替换其私有的 mScroller）
 */
public class ViewPagerScroller extends Scroller {
    private int mScrollDuration = 600;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    public void setScrollDuration(int duration) {
        this.mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration ViewPager computes is ignored, so every page change takes mScrollDuration,
        // 600 ms unless changed.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // Reflection on the private field; if it fails the error is printed and the pager
            // keeps its own scroller.
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
