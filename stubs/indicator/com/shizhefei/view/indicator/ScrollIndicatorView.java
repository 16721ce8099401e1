/*
 * Stand-in for shizhefei's ViewPagerIndicator (com.shizhefei:ViewPagerIndicator), written for
 * this project. Covers ScrollIndicatorView, a HorizontalScrollView implementing Indicator.
 * It shows the adapter's tab views in a row (a FixedIndicatorView inside) and highlights the
 * current tab through the scroll bar and transition listener. It scrolls so that the current
 * tab is centred. A request made before layout is applied once the view is laid out.
 * setSplitAuto(true): when all tabs fit, they share the whole width.
 * setSplitAuto(false): tabs keep their own width.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final FixedIndicatorView mTabs;
    private boolean mSplitAuto = true;
    /** Tab to scroll to once laid out, or -1. */
    private int mPendingPosition = -1;
    private float mPendingOffset;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(mSplitAuto);
        mTabs = new FixedIndicatorView(context, mSplitAuto);
        addView(mTabs, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTabs.setPositionCallback(new FixedIndicatorView.PositionCallback() {
            @Override
            public void onPositionChanged(int position, float offset, boolean anim) {
                if (getWidth() == 0 || mTabs.getWidth() == 0 || isLayoutRequested()
                        || mTabs.isLayoutRequested()) {
                    // Not laid out yet: the latest request is applied in onLayout.
                    mPendingPosition = position;
                    mPendingOffset = offset;
                } else {
                    mPendingPosition = -1;
                    scrollToTab(position, offset, anim);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centre the current tab again for the new width (applied in onLayout).
        if (mPendingPosition < 0) {
            mPendingPosition = mTabs.getCurrentItem();
            mPendingOffset = 0f;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPendingPosition >= 0) {
            int position = mPendingPosition;
            mPendingPosition = -1;
            scrollToTab(position, mPendingOffset, false);
        }
    }

    public void setSplitAuto(boolean splitAuto) {
        mSplitAuto = splitAuto;
        setFillViewport(splitAuto);
        mTabs.setStretch(splitAuto);
        requestLayout();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        mTabs.setAdapter(adapter);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mTabs.setOnItemSelectListener(listener);
    }

    @Override
    public void setCurrentItem(int item) {
        mTabs.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        mTabs.setCurrentItem(item, anim);
    }

    @Override
    public int getCurrentItem() {
        return mTabs.getCurrentItem();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mTabs.setScrollBar(scrollBar);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mTabs.setOnTransitionListener(listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /** Scrolls so that the tab at position (moved offset towards the next one) is centred. */
    private void scrollToTab(int position, float offset, boolean smooth) {
        View tab = mTabs.getChildAt(position);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = mTabs.getChildAt(position + 1);
        if (next != null && offset > 0f) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * offset;
        }
        int x = Math.max(0, (int) (center - getWidth() / 2f));
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }
}
