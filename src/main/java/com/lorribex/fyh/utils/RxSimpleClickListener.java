/*
 * Wraps BaseQuickAdapter's item click listener with a time window so repeated taps deliver one
 * callback.
 */
package com.lorribex.fyh.utils;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 防连点的列表条目点击
 */
public class RxSimpleClickListener {

    /** 同一个监听两次点击至少相隔这么久（毫秒），间隔内的点击丢掉 */
    public static final long WINDOW_MILLIS = 800;

    /**
     * 用 recyclerView.addOnItemTouchListener 加上；点数据行时回调 onRxItemClick（位置不含头部），
     * 上一次回调后 WINDOW_MILLIS 之内的点击不回调，一次快速双击只打开一个页面
     */
    public static abstract class onRxSimpleItemClick extends OnItemClickListener {
        private long lastClickTime;
        private boolean clicked;

        public abstract void onRxItemClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            long now = SystemClock.elapsedRealtime();
            // The clicked flag lets the very first click through even when the clock still reads
            // under WINDOW_MILLIS.
            if (clicked && now - lastClickTime < WINDOW_MILLIS) {
                return;
            }
            clicked = true;
            // Time is recorded only for delivered clicks: taps at 0, 500 and 900 ms deliver the
            // first and third, since 900 - 0 >= 800.
            lastClickTime = now;
            onRxItemClick(adapter, view, position);
        }
    }
}
