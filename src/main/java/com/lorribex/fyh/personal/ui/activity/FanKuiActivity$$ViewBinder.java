/*
 * Fills the feedback screen's annotated view fields from an inflated layout and clears them again.
 * bind must run before any code touches those fields, and unbind leaves them null.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

public class FanKuiActivity$$ViewBinder<T extends FanKuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each widget is looked up by its layout ID and then cast to the field's type. The quoted
    // field name only feeds the error raised when the view is missing or has the wrong type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = (TopBar) finder.castView(view, R.id.topbar, "field 'topbar'");
    view = (View) finder.findRequiredView(source, R.id.fb_list, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.fb_list, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.fankui_content, "field 'fankui_content'");
    target.fankui_content = (EditText) finder.castView(view, R.id.fankui_content, "field 'fankui_content'");
    view = (View) finder.findRequiredView(source, R.id.submit, "field 'Submit'");
    target.Submit = (TextView) finder.castView(view, R.id.submit, "field 'Submit'");
    view = (View) finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = (SimpleMultiStateView) finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to the detached views.
    target.topbar = null;
    target.listview = null;
    target.fankui_content = null;
    target.Submit = null;
    target.mSimpleMultiStateView = null;
  }
}
