/*
 * Binds nine views from the BooksTJActivity layout to its package-visible fields, and clears them
 * again when the activity is unbound. bind looks up each id in source through the ButterKnife
 * finder and casts the result to the field's declared type. unbind sets the same fields back to
 * null so the activity no longer holds the views.
 */
package com.lorribex.fyh.vipInMonthlyPackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

public class BooksTJActivity$$ViewBinder<T extends com.lorribex.fyh.vipInMonthlyPackage.BooksTJActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view by id and then casts it to the field's type. The quoted field
    // name is used only to describe the field when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.rv_tj_books, "field 'rvTjBooks'");
    target.rvTjBooks = finder.castView(view, R.id.rv_tj_books, "field 'rvTjBooks'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tv_by, "field 'tvBy'");
    target.tvBy = finder.castView(view, R.id.tv_by, "field 'tvBy'");
    view = finder.findRequiredView(source, R.id.tv_yh_money, "field 'tvYhMoney'");
    target.tvYhMoney = finder.castView(view, R.id.tv_yh_money, "field 'tvYhMoney'");
    view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
    view = finder.findRequiredView(source, R.id.tv_kt, "field 'tvKt'");
    target.tvKt = finder.castView(view, R.id.tv_kt, "field 'tvKt'");
    view = finder.findRequiredView(source, R.id.rlt_buydata, "field 'rlt_buydata'");
    target.rlt_buydata = finder.castView(view, R.id.rlt_buydata, "field 'rlt_buydata'");
    view = finder.findRequiredView(source, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so a view field added to one method must also
    // be added to the other.
    target.topbar = null;
    target.rvTjBooks = null;
    target.tvInfo = null;
    target.tvBy = null;
    target.tvYhMoney = null;
    target.tvTypeName = null;
    target.tvKt = null;
    target.rlt_buydata = null;
    target.mSimpleMultiStateView = null;
  }
}
