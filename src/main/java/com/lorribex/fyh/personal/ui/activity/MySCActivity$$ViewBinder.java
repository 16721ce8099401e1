/*
 * Binds MySCActivity's four view fields (top bar, swipe-menu recycler view, multi-state view and
 * pull-to-refresh frame) by looking up each required id in source and casting it to the field's
 * type. unbind sets them back to null. No click listeners are attached here.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;

public class MySCActivity$$ViewBinder<T extends com.lorribex.fyh.personal.ui.activity.MySCActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    // Field names differ from ids here: recycler_view fills mSwipeMenuRecyclerView, and
    // load_more_list_view_ptr_frame fills mPtrFrameLayout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_ptr_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.load_more_list_view_ptr_frame, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.topbar = null;
    target.mSwipeMenuRecyclerView = null;
    target.mSimpleMultiStateView = null;
    target.mPtrFrameLayout = null;
  }
}
