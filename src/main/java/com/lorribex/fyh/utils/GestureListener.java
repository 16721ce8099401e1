/*
 * Turns horizontal flings into left() and right() callbacks. An instance is attached as a View's
 * OnTouchListener so touches reach the GestureDetector, which calls onFling on this same object;
 * subclasses override left and right, and their return becomes the fling's result.
 */
package com.lorribex.fyh.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 左右滑动手势：向左滑调用 left()，向右滑调用 right()
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private static final int FLING_MIN_DISTANCE = 100;
    private final GestureDetector gestureDetector;

    public GestureListener(Context context) {
        gestureDetector = new GestureDetector(context, this);
    }

    public boolean left() {
        return false;
    }

    public boolean right() {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without both a start and an end event no distance can be measured, so the fling is
        // ignored.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        // Example: a swipe from x=300 to x=150 with 40 px of vertical travel has dx=-150, passes
        // both checks and calls left().
        if (Math.abs(dx) > FLING_MIN_DISTANCE && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
            return dx < 0 ? left() : right();
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
