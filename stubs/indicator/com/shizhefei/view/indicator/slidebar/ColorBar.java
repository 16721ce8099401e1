/*
 * Stand-in for shizhefei's ViewPagerIndicator (com.shizhefei:ViewPagerIndicator), written for
 * this project. Covers ColorBar(Context, int color, int height): a bar filled with color,
 * height px tall and as wide as the tab, drawn at the bottom of the tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorBar implements ScrollBar {

    private final View mView;
    private final int mHeight;

    public ColorBar(Context context, int color, int height) {
        mView = new View(context);
        mView.setBackgroundColor(color);
        mHeight = height;
    }

    @Override
    public View getSlideView() {
        return mView;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        return Math.min(mHeight, tabHeight);
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }
}
