/*
 * Binds the seven views of ReadChongZhiActivity's layout to its fields by id when bind runs, and
 * clears the same seven fields in unbind. Each lookup uses findRequiredView, so a layout missing
 * any of these ids fails at bind time, and the quoted field name appears in the message.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class ReadChongZhiActivity$$ViewBinder<T extends ReadChongZhiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view in source and then casts it to the field's type. The string names
    // the field in the error raised when the id is absent or the type does not match.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.foot, "field 'foot'");
    target.foot = finder.castView(view, R.id.foot, "field 'foot'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_yanzheng, "field 'tvYanzheng'");
    target.tvYanzheng = finder.castView(view, R.id.tv_yanzheng, "field 'tvYanzheng'");
    view = finder.findRequiredView(source, R.id.gv_account, "field 'mPreview_gvAccount'");
    target.mPreview_gvAccount = finder.castView(view, R.id.gv_account, "field 'mPreview_gvAccount'");
    view = finder.findRequiredView(source, R.id.tv_xinxi, "field 'tvXinxi'");
    target.tvXinxi = finder.castView(view, R.id.tv_xinxi, "field 'tvXinxi'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference set in bind so the activity's views can be released. This list must
    // stay in step with the fields bound above.
    target.header = null;
    target.foot = null;
    target.tvMoney = null;
    target.tvYanzheng = null;
    target.mPreview_gvAccount = null;
    target.tvXinxi = null;
    target.topbar = null;
  }
}
