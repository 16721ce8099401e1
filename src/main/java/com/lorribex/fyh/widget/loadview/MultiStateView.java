/*
 * Switches one FrameLayout between its inflated content and up to four state pages.
 * onFinishInflate moves the XML children into a single content container. setStateView inflates
 * and registers one page per state key in mStateViews. showState makes the container visible only
 * for state 0 and shows just the page whose key matches. The retry and no-network pages forward
 * clicks to the registered reload listener.
 */
package com.lorribex.fyh.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 多状态布局：布局文件里写在它下面的控件是内容，另外可放加载中、空数据、加载失败、无网络四个状态页，
 * 同一时间只显示其中一个。点击失败页或无网络页时回调 onReLoadlistener.onReload()
 */
public class MultiStateView extends FrameLayout {

    /**
     * Keys into mStateViews. The value 0 is reserved for the content and is never used as a key.
     */
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_EMPTY = 2;
    protected static final int STATE_RETRY = 3;
    protected static final int STATE_NONET = 4;

    //重新加载的回调
    public interface onReLoadlistener {
        void onReload();
    }

    private FrameLayout mContentView;
    /**
     * Maps each state key to its inflated page. A key absent from the map means that state shows
     * no page.
     */
    private final SparseArray<View> mStateViews = new SparseArray<View>();
    private onReLoadlistener mReLoadlistener;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //把布局里的子控件放进一个内容容器，切换状态时只显示或隐藏这个容器，子控件自己的可见性不受影响
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = new FrameLayout(getContext());
        // Always takes index 0, because each removal shifts the remaining children down; this
        // keeps their order from the layout file.
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            // Reusing the child's own params keeps its gravity and margins inside the new
            // container.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            removeViewAt(0);
            mContentView.addView(child, lp);
        }
        // The container is added only after the loop, so it is never moved into itself.
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    //用 layoutId 布局作为 state 的状态页（替换之前的）；失败页和无网络页点击后重新加载
    protected void setStateView(int state, int layoutId) {
        View old = mStateViews.get(state);
        if (old != null) {
            removeView(old);
            mStateViews.remove(state);
        }
        // A layout id of 0 only removes any previous page, leaving the state without one.
        if (layoutId == 0) {
            return;
        }
        // Passing this as root with attachToRoot false gives the page FrameLayout params from its
        // root attributes without adding it yet.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        if (state == STATE_RETRY || state == STATE_NONET) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReLoadlistener != null) {
                        mReLoadlistener.onReload();
                    }
                }
            });
        }
        // Hidden until showState picks it. Because it is added after the content container, it
        // draws on top when visible.
        view.setVisibility(GONE);
        addView(view);
        mStateViews.put(state, view);
    }

    public void setonReLoadlistener(onReLoadlistener listener) {
        this.mReLoadlistener = listener;
    }

    public void showContent() {
        showState(0);
    }

    //阅读页内容加载完成
    public void showReadContent() {
        showState(0);
    }

    public void showNewReadContent() {
        showState(0);
    }

    public void showLoadingView() {
        showState(STATE_LOADING);
    }

    public void showEmptyView() {
        showState(STATE_EMPTY);
    }

    public void showErrorView() {
        showState(STATE_RETRY);
    }

    public void showNoNetView() {
        showState(STATE_NONET);
    }

    //state 为 0 时显示内容，否则显示该状态页（没有设置该状态页时什么也不显示）
    protected void showState(int state) {
        if (mContentView != null) {
            // INVISIBLE rather than GONE keeps the content measured and laid out behind a state
            // page.
            mContentView.setVisibility(state == 0 ? VISIBLE : INVISIBLE);
        }
        for (int i = 0; i < mStateViews.size(); i++) {
            mStateViews.valueAt(i).setVisibility(mStateViews.keyAt(i) == state ? VISIBLE : GONE);
        }
    }
}
