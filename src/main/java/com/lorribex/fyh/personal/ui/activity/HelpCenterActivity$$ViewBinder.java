/*
 * Connects the help-center screen's four views (title bar, help list, notice text and load-state
 * container) to the activity's fields by id. Binding fails if any of them is missing from the
 * layout or has the wrong type, and unbind clears those fields again. No click listeners are
 * attached here.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

public class HelpCenterActivity$$ViewBinder<T extends HelpCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.rv_help, "field 'rvHelp'");
    target.rvHelp = finder.castView(view, R.id.rv_help, "field 'rvHelp'");
    view = finder.findRequiredView(source, R.id.tv_xinxi, "field 'tvXinxi'");
    target.tvXinxi = finder.castView(view, R.id.tv_xinxi, "field 'tvXinxi'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
  }

  /**
   * Clears the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.rvHelp = null;
    target.tvXinxi = null;
    target.mSimpleMultiStateView = null;
  }
}
