/*
 * Extends BridgeWebView to report finger-down and finger-up to one registered
 * OnTouchScreenListener, then hands every event to the parent implementation unchanged, so
 * scrolling and page interaction work as before. Only one listener is kept: setting another
 * replaces it, and null stops the callbacks.
 */
package com.lorribex.fyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorribex.fyh.personal.houdong.BridgeWebView;

/**
 * 阅读页的 WebView：按下/抬起手指时通知 OnTouchScreenListener（阅读页据此在松手后切换菜单栏）
 */
public class MyWebView extends BridgeWebView {
    private OnTouchScreenListener mOnTouchScreenListener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchScreenListener(OnTouchScreenListener listener) {
        mOnTouchScreenListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnTouchScreenListener != null) {
            // getAction() is compared unmasked, so with several fingers only the first finger's
            // DOWN and the final UP match. MOVE, CANCEL and extra-pointer events send no callback.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mOnTouchScreenListener.onTouchScreen();
                    break;
                case MotionEvent.ACTION_UP:
                    mOnTouchScreenListener.onReleaseScreen();
                    break;
            }
        }
        // Runs whether or not a listener is set, so the listener observes touches without
        // consuming them.
        return super.onTouchEvent(event);
    }

    public interface OnTouchScreenListener {
        //手指按下
        void onTouchScreen();

        //手指抬起
        void onReleaseScreen();
    }
}
