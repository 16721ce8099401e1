/*
 * Caps the scroll area's height at a quarter of the screen height by rewriting the height measure
 * spec before the standard ScrollView measurement runs. Content shorter than the cap keeps its own
 * height, and taller content scrolls inside.
 */
package com.lorribex.fyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 图集说明文字的滚动区：内容短时按内容高度，长时最多占屏幕高度的 1/4，多出的部分在里面滚动，
 * 不把图片盖住
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Recomputed on every measure, so it follows the current display metrics. For example, a
        // 1920-pixel-high display gives a cap of 480.
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 4;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED parent would let the view grow to fit all content, so it is capped too. A
        // spec larger than the cap becomes AT_MOST the cap, even if it was EXACTLY. A spec at or
        // below the cap passes through unchanged.
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
