/*
 * Stand-in for shizhefei's ViewPagerIndicator (com.shizhefei:ViewPagerIndicator), written for
 * this project. Covers FixedIndicatorView, a horizontal LinearLayout implementing Indicator:
 * - The adapter's tab views are shown in a row. Used directly, each tab gets an equal share
 *   of the width.
 * - Clicking a tab selects it and calls the OnItemSelectedListener.
 * - The selected tab is marked with View.setSelected.
 * - The OnTransitionListener styles every tab by how selected it is.
 * - The ScrollBar is drawn under the selected tab and follows onPageScrolled.
 * ScrollIndicatorView also uses it as its scrolling row of tabs.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    /** Told when the selection or scroll position changes (used by ScrollIndicatorView). */
    interface PositionCallback {
        void onPositionChanged(int position, float offset, boolean anim);
    }

    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mItemSelectedListener;
    private OnTransitionListener mTransitionListener;
    private ScrollBar mScrollBar;
    private PositionCallback mPositionCallback;

    /** true: each tab gets an equal share of the width. false: tabs keep their own width. */
    private final boolean mEqualSplit;
    /** Only when !mEqualSplit: whether tabs share any extra width (weight 1). */
    private boolean mStretch;

    private int mSelected;
    private int mScrollPosition;
    private float mScrollOffset;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEqualSplit = true;
        setOrientation(HORIZONTAL);
    }

    /** A row for ScrollIndicatorView: tabs keep their own width. */
    FixedIndicatorView(Context context, boolean stretch) {
        super(context);
        mEqualSplit = false;
        mStretch = stretch;
        setOrientation(HORIZONTAL);
    }

    void setPositionCallback(PositionCallback callback) {
        mPositionCallback = callback;
    }

    void setStretch(boolean stretch) {
        if (mStretch != stretch) {
            mStretch = stretch;
            for (int i = 0; i < getChildCount(); i++) {
                View tab = getChildAt(i);
                tab.setLayoutParams(tabParams(tab));
            }
        }
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mObserver);
        }
        mAdapter = adapter;
        removeAllViews();
        if (adapter != null) {
            adapter.registerObserver(mObserver);
        }
        rebuildTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = getChildCount();
        if (count > 0) {
            item = Math.max(0, Math.min(count - 1, item));
        }
        mSelected = Math.max(0, item);
        mScrollPosition = mSelected;
        mScrollOffset = 0f;
        updateTabs();
        invalidate();
        if (mPositionCallback != null) {
            mPositionCallback.onPositionChanged(mSelected, 0f, anim);
        }
    }

    @Override
    public int getCurrentItem() {
        return mSelected;
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mTransitionListener = listener;
        updateTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        updateTabs();
        invalidate();
        if (mPositionCallback != null) {
            mPositionCallback.onPositionChanged(position, positionOffset, false);
        }
    }

    /** Rebuilds the tabs from the adapter, giving each position its previous view to reuse. */
    private void rebuildTabs() {
        List<View> old = new ArrayList<>(getChildCount());
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View convert = i < old.size() ? old.get(i) : null;
            View tab = mAdapter.getView(i, convert, this);
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            addView(tab, tabParams(tab));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
        }
        if (count > 0 && mSelected >= count) {
            mSelected = count - 1;
        }
        mScrollPosition = mSelected;
        mScrollOffset = 0f;
        updateTabs();
        requestLayout();
        invalidate();
    }

    private LayoutParams tabParams(View tab) {
        if (mEqualSplit) {
            return new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        ViewGroup.LayoutParams own = tab.getLayoutParams();
        int width = own != null && own.width > 0 ? own.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, mStretch ? 1f : 0f);
    }

    private void onTabClicked(int position) {
        int pre = mSelected;
        setCurrentItem(position, true);
        if (mItemSelectedListener != null) {
            mItemSelectedListener.onItemSelected(getChildAt(position), position, pre);
        }
    }

    /** Applies the selected state and the transition percentages to every tab. */
    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == mSelected);
            if (mTransitionListener != null) {
                float percent;
                if (i == mScrollPosition) {
                    percent = 1f - mScrollOffset;
                } else if (i == mScrollPosition + 1) {
                    percent = mScrollOffset;
                } else {
                    percent = 0f;
                }
                mTransitionListener.onTransition(tab, i, percent);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is always drawn beneath the tab views here. The library draws it beneath them
        // only for its centred-background gravity and over the tabs otherwise.
        drawScrollBar(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawScrollBar(Canvas canvas) {
        if (mScrollBar == null || mScrollPosition < 0 || mScrollPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mScrollPosition);
        if (tab.getVisibility() != VISIBLE) {
            return;
        }
        float left = tab.getLeft();
        float tabWidth = tab.getWidth();
        View next = mScrollPosition + 1 < getChildCount() ? getChildAt(mScrollPosition + 1) : null;
        if (next != null && mScrollOffset > 0f) {
            left += (next.getLeft() - tab.getLeft()) * mScrollOffset;
            tabWidth += (next.getWidth() - tab.getWidth()) * mScrollOffset;
        }
        int tabHeight = tab.getHeight();
        int barWidth = mScrollBar.getWidth((int) tabWidth);
        int barHeight = mScrollBar.getHeight(tabHeight);
        View bar = mScrollBar.getSlideView();
        if (bar == null || barWidth <= 0 || barHeight <= 0) {
            return;
        }
        bar.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        bar.layout(0, 0, barWidth, barHeight);
        float x = left + (tabWidth - barWidth) / 2f;
        // In this stub every gravity except TOP puts the bar at the tab's bottom, while the
        // library also has centred placements.
        float y = mScrollBar.getGravity() == ScrollBar.Gravity.TOP
                ? tab.getTop() : tab.getBottom() - barHeight;
        int save = canvas.save();
        canvas.translate(x, y);
        bar.draw(canvas);
        canvas.restoreToCount(save);
    }
}
