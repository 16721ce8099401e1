/*
 * Enlarges a child's touch area by size pixels on every side.
 */
package com.lorribex.fyh.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大子 View 的点击区域（通过父 View 的 TouchDelegate）
 */
public class TouchRegion {
    private final View mParent;

    public TouchRegion(View parent) {
        mParent = parent;
    }

    public void expandViewTouchRegion(final View view, final int size) {
        // Posting waits until the parent has been laid out, so getHitRect returns real bounds in
        // the parent's coordinates.
        mParent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= size;
                bounds.top -= size;
                bounds.right += size;
                bounds.bottom += size;
                // A parent holds one TouchDelegate, so expanding a second child replaces the
                // first.
                mParent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
