/*
 * Stand-in for shizhefei's ViewPagerIndicator (com.shizhefei:ViewPagerIndicator), written for
 * this project. Covers DrawableBar(Context, int drawableResId, ScrollBar.Gravity): the
 * drawable at its own size, centred on the tab, at the given gravity. A drawable with no
 * intrinsic size takes the tab's size.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class DrawableBar implements ScrollBar {

    private final View mView;
    private final Drawable mDrawable;
    private final Gravity mGravity;

    public DrawableBar(Context context, int drawableResId, Gravity gravity) {
        mDrawable = ContextCompat.getDrawable(context, drawableResId);
        mGravity = gravity;
        mView = new View(context);
        mView.setBackgroundDrawable(mDrawable);
    }

    @Override
    public View getSlideView() {
        return mView;
    }

    @Override
    public int getWidth(int tabWidth) {
        int w = mDrawable == null ? -1 : mDrawable.getIntrinsicWidth();
        return w > 0 ? w : tabWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        int h = mDrawable == null ? -1 : mDrawable.getIntrinsicHeight();
        return h > 0 ? Math.min(h, tabHeight) : tabHeight;
    }

    @Override
    public Gravity getGravity() {
        return mGravity;
    }
}
