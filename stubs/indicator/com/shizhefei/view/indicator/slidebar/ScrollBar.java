/*
 * Stand-in for shizhefei's ViewPagerIndicator (com.shizhefei:ViewPagerIndicator), written for
 * this project. Covers the ScrollBar contract: the slide view the indicator draws at the
 * current tab, its size for a given tab size, and its Gravity (TOP or BOTTOM of the tab).
 */
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /**
     * The library also has TOP_FLOAT and BOTTOM_FLOAT gravities.
     */
    enum Gravity {
        TOP,
        BOTTOM
    }

    View getSlideView();

    int getWidth(int tabWidth);

    int getHeight(int tabHeight);

    Gravity getGravity();
}
