/*
 * Connects JournalDetailsActivity to its layout. bind looks up each of the five required views by
 * id in the source, casts it to the declared type of the matching target field and assigns it;
 * ButterKnife fails the bind if a required view is absent. unbind sets the same five fields back
 * to null. No click listeners are attached here.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

public class JournalDetailsActivity$$ViewBinder<T extends com.lorribex.fyh.personal.ui.activity.JournalDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.gv_journal_details, "field 'gvJournalDetails'");
    target.gvJournalDetails = finder.castView(view, R.id.gv_journal_details, "field 'gvJournalDetails'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    view = finder.findRequiredView(source, R.id.gv_money, "field 'gvMoney'");
    target.gvMoney = finder.castView(view, R.id.gv_money, "field 'gvMoney'");
    // tv_tiyan gets no listener here; the activity sets its click handler itself once it finds a
    // trial price.
    view = finder.findRequiredView(source, R.id.tv_tiyan, "field 'tvTiyan'");
    target.tvTiyan = finder.castView(view, R.id.tv_tiyan, "field 'tvTiyan'");
  }

  @Override public void unbind(T target) {
    target.topbar = null;
    target.gvJournalDetails = null;
    target.mSimpleMultiStateView = null;
    target.gvMoney = null;
    target.tvTiyan = null;
  }
}
