/*
 * Connects MyAccountActivity's six views to its fields and routes tab clicks. bind finds each
 * required view by id in source and casts it onto target. The recharge and records tabs also get a
 * DebouncingOnClickListener that forwards to target.onClick, so rapid repeat taps are dropped.
 * unbind nulls the fields but leaves the click listeners attached to the views.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;

public class MyAccountActivity$$ViewBinder<T extends com.lorribex.fyh.personal.ui.activity.MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account_lfet, "field 'tvAccountLfet'");
    target.tvAccountLfet = finder.castView(view, R.id.tv_account_lfet, "field 'tvAccountLfet'");
    view = finder.findRequiredView(source, R.id.tv_account_right, "field 'tvAccountRight'");
    target.tvAccountRight = finder.castView(view, R.id.tv_account_right, "field 'tvAccountRight'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    // The description names both the field and the onClick method bound to this view, so a missing
    // tv_chongzhi is reported against both bindings.
    view = finder.findRequiredView(source, R.id.tv_chongzhi, "field 'tv_Chuzhi' and method 'onClick'");
    target.tv_Chuzhi = finder.castView(view, R.id.tv_chongzhi, "field 'tv_Chuzhi'");
    // target is final so the anonymous listener can call back into the activity. The listener
    // keeps that reference for as long as the view holds the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jilu, "field 'tv_Jilu' and method 'onClick'");
    target.tv_Jilu = finder.castView(view, R.id.tv_jilu, "field 'tv_Jilu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_account, "field 'fl_Account'");
    target.fl_Account = finder.castView(view, R.id.fl_account, "field 'fl_Account'");
  }

  @Override
  public void unbind(T target) {
    target.tvAccountLfet = null;
    target.tvAccountRight = null;
    target.topbar = null;
    target.tv_Chuzhi = null;
    target.tv_Jilu = null;
    target.fl_Account = null;
  }
}
