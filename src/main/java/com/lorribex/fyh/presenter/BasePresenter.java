/*
 * Holds the view, context and shared ApiService for subclasses; attach rebinds the view and
 * detachView clears it, so code running after detach sees a null view.
 */
package com.lorribex.fyh.presenter;

import android.content.Context;

import com.lorribex.fyh.inter.IBaseView;
import com.lorribex.fyh.net.ApiService;
import com.lorribex.fyh.net.HttpClient;

public abstract class BasePresenter<T extends IBaseView> {

    protected T mView;

    public   Context mContext;

    public void attach(T mView) {
        this.mView = mView;
    }

    protected ApiService mApiService;

    public BasePresenter(Context context, T mView) {
        this.mView =  mView;
        mContext = context;
        mApiService = HttpClient.getHttpManager().getApiService();

    }




    public void detachView() {
        if (mView != null) {
            mView = null;

        }

    }



}
