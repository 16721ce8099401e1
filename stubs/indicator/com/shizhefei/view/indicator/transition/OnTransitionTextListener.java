/*
 * Stand-in for shizhefei's ViewPagerIndicator (com.shizhefei:ViewPagerIndicator), written for
 * this project. Covers OnTransitionTextListener() with setColor(selectColor, unSelectColor)
 * and setSize(selectSize, unSelectSize). Both return the listener for chaining. Sizes are in
 * sp (TextView.setTextSize(float)).
 * For each tab that is a TextView, color and size move from the unselected value to the
 * selected value as the tab's selectPercent goes from 0 to 1. Only values that were set are
 * applied.
 */
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private boolean mHasColor;
    private int mSelectColor;
    private int mUnSelectColor;
    private boolean mHasSize;
    private float mSelectSize;
    private float mUnSelectSize;

    public OnTransitionTextListener() {
    }

    public final OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        mHasColor = true;
        mSelectColor = selectColor;
        mUnSelectColor = unSelectColor;
        return this;
    }

    public final OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        mHasSize = true;
        mSelectSize = selectSize;
        mUnSelectSize = unSelectSize;
        return this;
    }

    /** The TextView of a tab: the tab itself if it is one, otherwise null (tab left alone). */
    protected TextView getTextView(View tabItemView, int position) {
        return tabItemView instanceof TextView ? (TextView) tabItemView : null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView text = getTextView(view, position);
        if (text == null) {
            return;
        }
        float p = Math.max(0f, Math.min(1f, selectPercent));
        if (mHasColor) {
            text.setTextColor(blend(mUnSelectColor, mSelectColor, p));
        }
        if (mHasSize) {
            text.setTextSize(mUnSelectSize + (mSelectSize - mUnSelectSize) * p);
        }
    }

    private static int blend(int from, int to, float p) {
        int a = blendChannel(from >>> 24, to >>> 24, p);
        int r = blendChannel((from >> 16) & 0xff, (to >> 16) & 0xff, p);
        int g = blendChannel((from >> 8) & 0xff, (to >> 8) & 0xff, p);
        int b = blendChannel(from & 0xff, to & 0xff, p);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blendChannel(int from, int to, float p) {
        return Math.round(from + (to - from) * p);
    }
}
