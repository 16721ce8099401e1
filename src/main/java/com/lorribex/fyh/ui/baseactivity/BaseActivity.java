/*
 * Base for activities that fixes the order of setup in onCreate and owns one reusable loading
 * dialog. Subclasses supply the layout id, the presenter and bindView. The swipe-back helper gets
 * matching onPostCreate and onDestroy calls, and any dialog still open is closed on destroy.
 */
package com.lorribex.fyh.ui.baseactivity;

import android.app.ProgressDialog;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.utils.T;
import com.jude.swipbackhelper.SwipeBackHelper;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity 基类：setContentView(getContentLayout()) → ButterKnife 绑定 → 右滑返回 → bindView
 */
public abstract class BaseActivity extends SupportActivity {
    private ProgressDialog mLoadingDialog;
    protected T tu;

    public abstract BasePresenter getPresenter();

    public abstract void bindView(Bundle savedInstanceState);

    public abstract int getContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tu = new T(this);
        // The content must be set before ButterKnife.bind, which finds the annotated views inside
        // it.
        setContentView(getContentLayout());
        ButterKnife.bind(this);
        SwipeBackHelper.onCreate(this);
        bindView(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so a dialog still showing is not left attached to the
        // closing window.
        hideLoadingDialog();
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    /**
     * One dialog is created lazily and reused. A new message replaces the text even when the
     * dialog is already showing, and nothing is shown while the activity is finishing.
     */
    public void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
