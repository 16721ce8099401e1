/*
 * Base for fragments that inflates getContentLayout, binds ButterKnife fields to the inflated view
 * and then calls bindView, so subclasses can use their fields inside bindView. It also keeps the
 * attached Context and one loading dialog, which is hidden when the view is destroyed.
 */
package com.lorribex.fyh.ui.basefragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorribex.fyh.inter.IBase;
import com.lorribex.fyh.presenter.BasePresenter;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment 基类：加载 getContentLayout()，ButterKnife 绑定后调 bindView
 */
public abstract class BaseFragment<P extends BasePresenter> extends SupportFragment implements IBase {
    private ProgressDialog mLoadingDialog;
    /**
     * Set in onAttach, and null before the fragment is first attached.
     */
    protected Context mContext;

    @Override
    public abstract P getPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // Runs after createView, so the bound fields exist when bindView uses them.
        bindView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog together with the view keeps it from outliving the fragment's views.
        hideLoadingDialog();
        super.onDestroyView();
    }

    public void showLoadingDialog(String msg) {
        // Returns without showing anything when the fragment is not attached, because the dialog
        // needs the activity as its context.
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        if (!getActivity().isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
