/*
 * Stand-in for Jude95's SwipeBackHelper (com.jude:swipebackhelper), written for this project.
 * Covers SwipeBackPage and the setters the project calls: setSwipeBackEnable,
 * setSwipeSensitivity, setClosePercent, setSwipeRelateEnable, setSwipeRelateOffset and
 * setDisallowInterceptTouchEvent. Setters return the page so calls can be chained.
 * Once attached (SwipeBackHelper.onPostCreate), the decor view's content sits inside a
 * SwipeBackLayout. While swiping is enabled and not disallowed, dragging from the left edge
 * moves the content to the right. If the content is released past closePercent of the width,
 * it slides out and the activity finishes. Otherwise it slides back.
 */
package com.jude.swipbackhelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SwipeBackPage {

    /** Release threshold used until setClosePercent is called: a third of the width. */
    static final float DEFAULT_CLOSE_PERCENT = 1f / 3f;
    static final float DEFAULT_SENSITIVITY = 0.5f;

    private final Activity mActivity;
    private SwipeBackLayout mLayout;

    boolean mEnable = true;
    boolean mDisallowIntercept = false;
    float mSensitivity = DEFAULT_SENSITIVITY;
    float mClosePercent = DEFAULT_CLOSE_PERCENT;
    boolean mRelateEnable = false;
    int mRelateOffset = 500;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
    }

    Activity getActivity() {
        return mActivity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    /**
     * How wide the edge zone that starts a swipe is, from 0 to 1. The zone is
     * sensitivity * 20% of the width, but never narrower than 16dp.
     */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        mSensitivity = Math.max(0f, Math.min(1f, sensitivity));
        return this;
    }

    /** Fraction of the width the content must be dragged past to finish the activity. */
    public SwipeBackPage setClosePercent(float percent) {
        mClosePercent = Math.max(0f, Math.min(1f, percent));
        return this;
    }

    /** While dragging, also shift the previous page's content, starting from -offset px. */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        mRelateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        mRelateOffset = offset;
        return this;
    }

    /** true: the swipe layout leaves every touch to the content, so no swipe can start. */
    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallow) {
        mDisallowIntercept = disallow;
        return this;
    }

    /** Puts the decor view's content into a SwipeBackLayout. Does nothing if already done. */
    void attach() {
        if (mLayout != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        decor.removeView(content);
        mLayout = new SwipeBackLayout(mActivity, this);
        mLayout.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (params != null) {
            decor.addView(mLayout, 0, params);
        } else {
            decor.addView(mLayout, 0);
        }
    }

    /** Puts the content back, with its translation reset. */
    void detach() {
        if (mLayout == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mLayout.getParent();
        View content = mLayout.getChildCount() > 0 ? mLayout.getChildAt(0) : null;
        ViewGroup.LayoutParams params = mLayout.getLayoutParams();
        if (content != null) {
            content.animate().cancel();
            content.setTranslationX(0);
            mLayout.removeView(content);
        }
        if (decor != null) {
            int index = decor.indexOfChild(mLayout);
            decor.removeView(mLayout);
            if (content != null) {
                decor.addView(content, Math.max(index, 0), params);
            }
        }
        mLayout = null;
    }

    /** Moves the content of the page below this one, for setSwipeRelateEnable. */
    void relate(float progress) {
        if (!mRelateEnable) {
            return;
        }
        SwipeBackPage previous = SwipeBackHelper.getPreviousPage(this);
        if (previous != null && previous.mLayout != null && previous.mLayout.getChildCount() > 0) {
            previous.mLayout.getChildAt(0).setTranslationX(-mRelateOffset * (1f - progress));
        }
    }

    /** Puts the previous page's content back in place when a drag ends. */
    void resetRelated() {
        SwipeBackPage previous = SwipeBackHelper.getPreviousPage(this);
        if (previous != null && previous.mLayout != null && previous.mLayout.getChildCount() > 0) {
            previous.mLayout.getChildAt(0).setTranslationX(0);
        }
    }
}
