/*
 * Collects four layout ids through chained setters, each returning this, and turns them into pages
 * only when build() is called; the setters alone change nothing on screen. build registers each id
 * with setStateView and then shows the loading page.
 */
package com.lorribex.fyh.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用布局资源设置四个状态页的 MultiStateView：
 * setEmptyResource(..).setRetryResource(..).setLoadingResource(..).setNoNetResource(..).build()，
 * build() 之后先显示加载中
 */
public class SimpleMultiStateView extends MultiStateView {

    /**
     * An unset id stays 0, and build then registers no page for that state.
     */
    private int mEmptyResource;
    private int mRetryResource;
    private int mLoadingResource;
    private int mNoNetResource;

    public SimpleMultiStateView(Context context) {
        super(context);
    }

    public SimpleMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleMultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleMultiStateView setEmptyResource(int layoutId) {
        this.mEmptyResource = layoutId;
        return this;
    }

    public SimpleMultiStateView setRetryResource(int layoutId) {
        this.mRetryResource = layoutId;
        return this;
    }

    public SimpleMultiStateView setLoadingResource(int layoutId) {
        this.mLoadingResource = layoutId;
        return this;
    }

    public SimpleMultiStateView setNoNetResource(int layoutId) {
        this.mNoNetResource = layoutId;
        return this;
    }

    //生成各状态页，显示加载中
    public MultiStateView build() {
        // Calling build again first removes each earlier page, so pages are replaced rather than
        // stacked.
        setStateView(STATE_EMPTY, mEmptyResource);
        setStateView(STATE_RETRY, mRetryResource);
        setStateView(STATE_LOADING, mLoadingResource);
        setStateView(STATE_NONET, mNoNetResource);
        showLoadingView();
        return this;
    }
}
