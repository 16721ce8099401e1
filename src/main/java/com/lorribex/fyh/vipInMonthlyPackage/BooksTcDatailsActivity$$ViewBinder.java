/*
 * Copies views out of the activity's layout into its @Bind fields and clears them again. bind
 * looks each view up by resource id in the source, casts it to the field's type and assigns it to
 * the target. unbind sets the same nine fields back to null, so the two methods must list the same
 * fields.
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

public class BooksTcDatailsActivity$$ViewBinder<T extends BooksTcDatailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with an error naming the field when the id
   * is absent, and castView fails when the found view is not of the field's type. A layout missing
   * any of these nine ids therefore stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = (TopBar) finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.rv_tj_books_datails, "field 'rvTjBooksDatails'");
    target.rvTjBooksDatails = (RecyclerView) finder.castView(view, R.id.rv_tj_books_datails, "field 'rvTjBooksDatails'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tv_by, "field 'tvBy'");
    target.tvBy = (TextView) finder.castView(view, R.id.tv_by, "field 'tvBy'");
    view = finder.findRequiredView(source, R.id.tv_yh_money, "field 'tvYhMoney'");
    target.tvYhMoney = (TextView) finder.castView(view, R.id.tv_yh_money, "field 'tvYhMoney'");
    view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = (TextView) finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
    view = finder.findRequiredView(source, R.id.tv_kt, "field 'tvKt'");
    target.tvKt = (TextView) finder.castView(view, R.id.tv_kt, "field 'tvKt'");
    view = finder.findRequiredView(source, R.id.rlt_buy_data, "field 'rlt_buy_data'");
    target.rlt_buy_data = (RelativeLayout) finder.castView(view, R.id.rlt_buy_data, "field 'rlt_buy_data'");
    view = finder.findRequiredView(source, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = (SimpleMultiStateView) finder.castView(view, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
  }

  /**
   * Drops the references set in bind so the activity no longer holds the views after unbinding; a
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.rvTjBooksDatails = null;
    target.tvInfo = null;
    target.tvBy = null;
    target.tvYhMoney = null;
    target.tvTypeName = null;
    target.tvKt = null;
    target.rlt_buy_data = null;
    target.mSimpleMultiStateView = null;
  }
}
