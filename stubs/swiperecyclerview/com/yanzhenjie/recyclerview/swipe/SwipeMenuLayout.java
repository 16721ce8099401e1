/*
 * Stand-in for SwipeRecyclerView (yanzhenjie, com.yanzhenjie:recyclerview-swipe, 1.0.x API),
 * written for this project; not the library's code.
 * SwipeMenuLayout (internal): one row of a SwipeMenuRecyclerView. It holds the adapter's
 * content view at full width, the right-hand menu just past its right edge and the left-hand
 * menu just before its left edge. A horizontal drag scrolls the row to reveal a menu; on release
 * the row settles open (more than half of the menu shown) or shut. A tap on the content while a
 * menu is open only closes it. Taps on a menu button go to the recycler view's
 * OnSwipeMenuItemClickListener with this row as the Closeable.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.List;

/**
 * Lays the content out at full width with each menu placed just outside one of its edges, and
 * reveals a menu by scrolling the whole row: a negative scrollX shows the left menu and a positive
 * one the right. Touch events drive the scroll while a finger drags, and a Scroller that
 * computeScroll steps does the 200 ms settle.
 */
class SwipeMenuLayout extends ViewGroup implements Closeable {

    static final int DIRECTION_LEFT = 1;
    static final int DIRECTION_RIGHT = -1;
    private static final int SETTLE_DURATION = 200;

    private final View mContent;
    private LinearLayout mLeftMenu;
    private LinearLayout mRightMenu;
    private final Scroller mScroller;
    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private boolean mCloseOnUp;

    SwipeMenuLayout(Context context, View content, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(context);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mContent = content;
        ViewGroup.LayoutParams clp = content.getLayoutParams();
        int contentHeight = clp != null ? clp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        mLeftMenu = buildMenu(context, leftMenu, DIRECTION_LEFT);
        mRightMenu = buildMenu(context, rightMenu, DIRECTION_RIGHT);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
    }

    private LinearLayout buildMenu(Context context, SwipeMenu menu, final int direction) {
        if (menu == null || menu.getMenuItems().isEmpty()) {
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int menuPosition = i;
            View button = items.get(i).createView(context);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchMenuClick(menuPosition, direction);
                }
            });
            layout.addView(button);
        }
        addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    private void dispatchMenuClick(int menuPosition, int direction) {
        ViewParent parent = getParent();
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            OnSwipeMenuItemClickListener listener = recyclerView.getSwipeMenuItemClickListener();
            int adapterPosition = recyclerView.getChildAdapterPosition(this);
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(this, adapterPosition, menuPosition, direction);
                return;
            }
        }
        smoothCloseMenu();
    }

    boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    /** Shuts the menu at once (used when the row is bound to other data). */
    void closeMenuNow() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        scrollTo(0, 0);
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private int leftWidth() {
        return mLeftMenu == null ? 0 : mLeftMenu.getMeasuredWidth();
    }

    private int rightWidth() {
        return mRightMenu == null ? 0 : mRightMenu.getMeasuredWidth();
    }

    private int clamp(int scrollX) {
        return Math.max(-leftWidth(), Math.min(rightWidth(), scrollX));
    }

    private void smoothScrollTo(int target) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        int start = getScrollX();
        if (start == target) {
            return;
        }
        mScroller.startScroll(start, 0, target - start, 0, SETTLE_DURATION);
        postInvalidate();
    }

    private void settle() {
        int scrollX = getScrollX();
        int target = 0;
        if (scrollX > 0 && scrollX > rightWidth() / 2) {
            target = rightWidth();
        } else if (scrollX < 0 && -scrollX > leftWidth() / 2) {
            target = -leftWidth();
        }
        smoothScrollTo(target);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    private boolean isOnContent(float x) {
        int scrollX = getScrollX();
        return x >= -scrollX && x < getWidth() - scrollX;
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        mCloseOnUp = false;
        mLastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // Ends the press/click tracking that started on ACTION_DOWN.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        return (leftWidth() > 0 || rightWidth() > 0)
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // While a menu is open, a touch on the content belongs to this row (it closes it).
                return isMenuOpen() && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && isHorizontalDrag(ev)) {
                    mDragging = true;
                    mCloseOnUp = false;
                    mLastX = ev.getX();
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return mDragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mCloseOnUp = isMenuOpen() && isOnContent(x);
                if (!mCloseOnUp) {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (isHorizontalDrag(ev)) {
                        startDrag(ev);
                    } else {
                        if (!mCloseOnUp) {
                            super.onTouchEvent(ev);
                        }
                        return true;
                    }
                }
                scrollTo(clamp(getScrollX() + (int) (mLastX - x)), 0);
                mLastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    settle();
                    return true;
                }
                if (mCloseOnUp) {
                    mCloseOnUp = false;
                    smoothCloseMenu();
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    settle();
                }
                mDragging = false;
                mCloseOnUp = false;
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams clp = mContent.getLayoutParams();
        int contentWidthSpec;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            contentWidthSpec = widthMeasureSpec;
        } else {
            contentWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, clp.height);
        mContent.measure(contentWidthSpec, contentHeightSpec);
        int width = mContent.getMeasuredWidth();
        int height = mContent.getMeasuredHeight();
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mLeftMenu != null) {
            mLeftMenu.measure(menuWidthSpec, menuHeightSpec);
        }
        if (mRightMenu != null) {
            mRightMenu.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mContent.layout(0, 0, width, height);
        if (mLeftMenu != null) {
            mLeftMenu.layout(-mLeftMenu.getMeasuredWidth(), 0, 0, height);
        }
        if (mRightMenu != null) {
            mRightMenu.layout(width, 0, width + mRightMenu.getMeasuredWidth(), height);
        }
        // Keeps an open menu within the (possibly changed) menu widths.
        int scrollX = getScrollX();
        if (scrollX != clamp(scrollX)) {
            scrollTo(clamp(scrollX), 0);
        }
    }
}
