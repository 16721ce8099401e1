/*
 * A RelativeLayout that creates one ViewPager in every constructor and adds it filling the whole
 * container. The pager is kept in a private field, and no adapter is set on it here.
 */
package com.lorribex.fyh.widget.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 轮播图容器：内含一个铺满的 ViewPager
 */
public class RollPagerView extends RelativeLayout {
    private ViewPager mViewPager;

    public RollPagerView(Context context) {
        super(context);
        init(context);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        // Added before any XML children, so children from a layout file are drawn over it.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
