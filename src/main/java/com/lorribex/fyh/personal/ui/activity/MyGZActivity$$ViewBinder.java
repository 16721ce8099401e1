/*
 * Binds MyGZActivity's top bar, the followed-items RecyclerView, the multi-state container and the
 * pull-to-refresh layout. bind fetches each as a required view from source by id and casts it into
 * the matching target field. unbind sets all four fields back to null.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyGZActivity$$ViewBinder<T extends com.lorribex.fyh.personal.ui.activity.MyGZActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.rv_gz, "field 'rvGz'");
    target.rvGz = finder.castView(view, R.id.rv_gz, "field 'rvGz'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView_gz, "field 'mSimpleMultiStateViewGz'");
    target.mSimpleMultiStateViewGz = finder.castView(view, R.id.mSimpleMultiStateView_gz, "field 'mSimpleMultiStateViewGz'");
    // The view at load_more_list_view_gz is cast to PtrClassicFrameLayout, so the layout must
    // declare that type at this id.
    view = finder.findRequiredView(source, R.id.load_more_list_view_gz, "field 'loadMoreListViewGz'");
    target.loadMoreListViewGz = finder.castView(view, R.id.load_more_list_view_gz, "field 'loadMoreListViewGz'");
  }

  @Override
  public void unbind(T target) {
    target.topbar = null;
    target.rvGz = null;
    target.mSimpleMultiStateViewGz = null;
    target.loadMoreListViewGz = null;
  }
}
