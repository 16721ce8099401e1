/*
 * Connects ShareObtainIntegralActivity to its layout. bind looks up nine views by id, casts each
 * one to its field's type and stores it on the target. It also hooks the three share images to the
 * activity's onClick. unbind nulls the same fields, and the binding has to be done before any code
 * reads them.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

public class ShareObtainIntegralActivity$$ViewBinder<T extends ShareObtainIntegralActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here. The description
   * string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.tv_yaoqiangma, "field 'tvYaoqiangma'");
    target.tvYaoqiangma = finder.castView(view, R.id.tv_yaoqiangma, "field 'tvYaoqiangma'");
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
    target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts one share. All
    // three images forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onClick'");
    target.ivSina = finder.castView(view, R.id.iv_sina, "field 'ivSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom row and the two reward labels are only assigned to fields and get no listener.
    view = finder.findRequiredView(source, R.id.bottom_lr, "field 'bottomLr'");
    target.bottomLr = finder.castView(view, R.id.bottom_lr, "field 'bottomLr'");
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJifen'");
    target.tvJifen = finder.castView(view, R.id.tv_jifen, "field 'tvJifen'");
    view = finder.findRequiredView(source, R.id.tv_invited_jifen, "field 'tvInvitedJifen'");
    target.tvInvitedJifen = finder.castView(view, R.id.tv_invited_jifen, "field 'tvInvitedJifen'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
  }

  /**
   * Clears every field set in bind, so the target keeps no view references after unbinding. The
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.tvYaoqiangma = null;
    target.ivWechat = null;
    target.ivQq = null;
    target.ivSina = null;
    target.bottomLr = null;
    target.tvJifen = null;
    target.tvInvitedJifen = null;
    target.mSimpleMultiStateView = null;
  }
}
