/*
 * Connects MyAccountChongZhiFragment's six @Bind fields to views from the inflated layout, and
 * clears them again. ButterKnife.bind calls bind once the layout exists, and ButterKnife.unbind
 * calls unbind when the view is torn down.
 */
package com.lorribex.fyh.personal.ui.fragment.myaccount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyAccountChongZhiFragment$$ViewBinder<T extends com.lorribex.fyh.personal.ui.fragment.myaccount.MyAccountChongZhiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets a required lookup by id followed by a checked cast to the field's type. If the
   * id is absent or the view has the wrong type, ButterKnife throws and names the field from the
   * description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (AutoRelativeLayout) finder.castView(view, R.id.header, "field 'header'");
    view = (View) finder.findRequiredView(source, R.id.foot, "field 'foot'");
    target.foot = (AutoRelativeLayout) finder.castView(view, R.id.foot, "field 'foot'");
    view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_yanzheng, "field 'tvYanzheng'");
    target.tvYanzheng = (TextView) finder.castView(view, R.id.tv_yanzheng, "field 'tvYanzheng'");
    view = (View) finder.findRequiredView(source, R.id.gv_account, "field 'mPreview_gvAccount'");
    target.mPreview_gvAccount = (RecyclerView) finder.castView(view, R.id.gv_account, "field 'mPreview_gvAccount'");
    view = (View) finder.findRequiredView(source, R.id.tv_xinxi, "field 'tvXinxi'");
    target.tvXinxi = (TextView) finder.castView(view, R.id.tv_xinxi, "field 'tvXinxi'");
  }

  /**
   * Sets every bound field back to null so the fragment holds no views after its view is gone;
   * code that touches them later must check for null first.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.foot = null;
    target.tvMoney = null;
    target.tvYanzheng = null;
    target.mPreview_gvAccount = null;
    target.tvXinxi = null;
  }
}
