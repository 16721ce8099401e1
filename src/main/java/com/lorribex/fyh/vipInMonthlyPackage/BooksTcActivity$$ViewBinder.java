/*
 * Wires the views of BooksTcActivity's layout into the activity's fields and clears them again.
 * bind looks up each id in source, fails through the finder if a required view is missing, and
 * casts it to the field's type. unbind nulls the same nine fields, so the activity no longer holds
 * its views.
 */
package com.lorribex.fyh.vipInMonthlyPackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

public class BooksTcActivity$$ViewBinder<T extends com.lorribex.fyh.vipInMonthlyPackage.BooksTcActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is stored in its field
    // before the next lookup overwrites it.
    View view;
    // The quoted string only describes the field, for the finder's error message when the view is
    // absent or of the wrong type.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.rv_datails, "field 'rv_datails'");
    target.rv_datails = finder.castView(view, R.id.rv_datails, "field 'rv_datails'");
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
    view = finder.findRequiredView(source, R.id.rv_datails_list, "field 'rvDatailsList'");
    target.rvDatailsList = finder.castView(view, R.id.rv_datails_list, "field 'rvDatailsList'");
    view = finder.findRequiredView(source, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
  }

  @Override
  public void unbind(T target) {
    // This list must mirror the fields assigned in bind; a field set there but not cleared here
    // stays referenced after unbind.
    target.topbar = null;
    target.rv_datails = null;
    target.tvInfo = null;
    target.tvBy = null;
    target.tvYhMoney = null;
    target.tvTypeName = null;
    target.tvKt = null;
    target.rvDatailsList = null;
    target.mSimpleMultiStateView = null;
  }
}
