/*
 * Looks up the top bar and the bridge web view by id in the source view, casts each one to its
 * field type and stores it on the WebActivity target. findRequiredView reports the quoted field
 * name if an id is missing from the layout.
 */
package com.lorribex.fyh.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorribex.fyh.R;
import com.lorribex.fyh.personal.houdong.BridgeWebView;
import com.lorribex.fyh.widget.TopBar;

public class WebActivity$$ViewBinder<T extends com.lorribex.fyh.activity.WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = (TopBar) finder.castView(view, R.id.topbar, "field 'topbar'");
    view = (View) finder.findRequiredView(source, R.id.web_webview, "field 'mWebWebview'");
    target.mWebWebview = (BridgeWebView) finder.castView(view, R.id.web_webview, "field 'mWebWebview'");
  }

  /**
   * Clears both view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.mWebWebview = null;
  }
}
