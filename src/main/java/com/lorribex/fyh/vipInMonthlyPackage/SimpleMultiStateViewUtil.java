/*
 * Wraps a SimpleMultiStateView so callers can switch it between error, content and empty displays
 * without checking the view first; each method does nothing when the wrapped view is null.
 */
package com.lorribex.fyh.vipInMonthlyPackage;

import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

public class SimpleMultiStateViewUtil {
    /**
     * Set once by the constructor; every show method checks it for null before use.
     */
    public SimpleMultiStateView mSimpleMultiStateView;

    public SimpleMultiStateViewUtil(SimpleMultiStateView stateView) {
        mSimpleMultiStateView = stateView;
    }

    //加载失败
    public void showFaild() {
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.showErrorView();
        }
    }

    //加载成功展示数据
    public void showSuccess() {
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.showReadContent();
        }
    }

    //加载成功没有数据
    public void showEmpty() {
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.showEmptyView();
        }
    }
}
