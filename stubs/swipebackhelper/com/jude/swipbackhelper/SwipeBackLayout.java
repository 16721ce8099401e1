/*
 * Stand-in for Jude95's SwipeBackHelper (com.jude:swipebackhelper), written for this project.
 * Covers the swipe-back touch handling, as a package-private FrameLayout around an activity's
 * content. A horizontal drag to the right that starts in the left edge zone moves the content.
 * When the content is released past the close percent of the width, it slides out and the
 * activity finishes. Otherwise it slides back.
 */
package com.jude.swipbackhelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

class SwipeBackLayout extends FrameLayout {

    private static final int MIN_EDGE_DP = 16;
    private static final long SETTLE_MS = 200;

    private final SwipeBackPage mPage;
    private final int mTouchSlop;
    private final float mMinEdge;

    private boolean mEdgeDown;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private ValueAnimator mSettle;

    SwipeBackLayout(Context context, SwipeBackPage page) {
        super(context);
        mPage = page;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinEdge = MIN_EDGE_DP * context.getResources().getDisplayMetrics().density;
    }

    private boolean swipeAllowed() {
        return mPage.mEnable && !mPage.mDisallowIntercept && getChildCount() > 0
                && (mSettle == null || !mSettle.isRunning());
    }

    private float edgeSize() {
        return Math.max(mMinEdge, getWidth() * 0.2f * mPage.mSensitivity);
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeAllowed()) {
            mEdgeDown = false;
            mDragging = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mEdgeDown = mDownX <= edgeSize();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mEdgeDown && !mDragging && startsDrag(ev)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mEdgeDown = false;
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        return dx > mTouchSlop && dx > Math.abs(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeAllowed() && !mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch. Keep receiving events if it began in the edge zone.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mEdgeDown = mDownX <= edgeSize();
                return mEdgeDown;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mEdgeDown && startsDrag(ev)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    moveTo(Math.max(0f, ev.getX() - mDownX));
                }
                return mEdgeDown || mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = mDragging;
                mDragging = false;
                mEdgeDown = false;
                if (wasDragging) {
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content().getTranslationX() > getWidth() * mPage.mClosePercent;
                    settle(close);
                }
                return wasDragging;
            default:
                return mDragging;
        }
    }

    private void moveTo(float x) {
        content().setTranslationX(x);
        if (getWidth() > 0) {
            mPage.relate(x / getWidth());
        }
    }

    /** Slides the content out (then finishes the activity) or back to 0. */
    private void settle(final boolean close) {
        final float from = content().getTranslationX();
        final float to = close ? getWidth() : 0f;
        mSettle = ValueAnimator.ofFloat(from, to);
        mSettle.setDuration(SETTLE_MS);
        mSettle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        mSettle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (close) {
                    mPage.resetRelated();
                    Activity activity = mPage.getActivity();
                    if (!activity.isFinishing()) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                } else {
                    mPage.resetRelated();
                }
            }
        });
        mSettle.start();
    }
}
