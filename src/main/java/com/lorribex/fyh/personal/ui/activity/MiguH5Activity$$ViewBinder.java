/*
 * Wires MiguH5Activity's two views into its fields. bind looks up the required R.id.migu and
 * R.id.topbar views in source and casts them onto target. unbind sets both fields back to null so
 * the activity no longer holds the views.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;

public class MiguH5Activity$$ViewBinder<T extends com.lorribex.fyh.personal.ui.activity.MiguH5Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.migu, "field 'migu'");
    target.migu = finder.castView(view, R.id.migu, "field 'migu'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
  }

  @Override
  public void unbind(T target) {
    target.migu = null;
    target.topbar = null;
  }
}
