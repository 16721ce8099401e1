/*
 * Declares what a view-layer host supplies: creating and returning a root View, its BasePresenter,
 * binding views from saved state, and an int content layout.
 */
package com.lorribex.fyh.inter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorribex.fyh.presenter.BasePresenter;

public interface IBase {

    //创建根View
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    //获取根View
    View getView();

    //获取p层
    BasePresenter getPresenter();

    //绑定View
    void bindView(Bundle savedInstanceState);


    int getContentLayout();
}
