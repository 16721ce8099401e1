/*
 * Wires MyOrderActivity's view fields to the views with matching ids in source, and hooks two of
 * them to its click handler. bind looks up each required view, casts it to the field's type and
 * stores it on the target. The vip-status and order-info views also get a debouncing listener that
 * passes the clicked view to target.onClick. unbind sets the same six fields to null so the target
 * stops holding the views.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;

public class MyOrderActivity$$ViewBinder<T extends com.lorribex.fyh.personal.ui.activity.MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_lfet, "field 'tvLfet'");
    target.tvLfet = finder.castView(view, R.id.tv_lfet, "field 'tvLfet'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.tv_vip_status, "field 'tvVipStatus' and method 'onClick'");
    target.tvVipStatus = finder.castView(view, R.id.tv_vip_status, "field 'tvVipStatus'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_info, "field 'tvOrderInfo' and method 'onClick'");
    target.tvOrderInfo = finder.castView(view, R.id.tv_order_info, "field 'tvOrderInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.fl_account, "field 'flAccount'");
    target.flAccount = finder.castView(view, R.id.fl_account, "field 'flAccount'");
  }

  @Override
  public void unbind(T target) {
    target.tvLfet = null;
    target.tvRight = null;
    target.topbar = null;
    target.tvVipStatus = null;
    target.tvOrderInfo = null;
    target.flAccount = null;
  }
}
