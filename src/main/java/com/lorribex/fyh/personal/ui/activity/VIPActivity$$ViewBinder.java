/*
 * Connects VIPActivity to its layout. bind finds the title bar, the plan list, the description
 * text and the multi-state view by id, casts each one to its field type and stores it on the
 * target. unbind nulls the same four fields. None of these views gets a click listener here,
 * because the list handles taps through its own item listener.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

public class VIPActivity$$ViewBinder<T extends VIPActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.recyclerView_GridView, "field 'recyclerViewGridView'");
    target.recyclerViewGridView = finder.castView(view, R.id.recyclerView_GridView, "field 'recyclerViewGridView'");
    view = finder.findRequiredView(source, R.id.tv_Vip_shuoming, "field 'tvVipShuoming'");
    target.tvVipShuoming = finder.castView(view, R.id.tv_Vip_shuoming, "field 'tvVipShuoming'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
  }

  /**
   * Leaves the target holding no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.recyclerViewGridView = null;
    target.tvVipShuoming = null;
    target.mSimpleMultiStateView = null;
  }
}
