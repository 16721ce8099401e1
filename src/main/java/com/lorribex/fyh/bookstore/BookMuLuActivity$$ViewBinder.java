/*
 * Connects a BookMuLuActivity to its layout by looking up the top bar, the list view and the
 * multi-state view by id, casting each one and storing it in the matching field; unbind clears
 * those fields again.
 */
package com.lorribex.fyh.bookstore;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

public class BookMuLuActivity$$ViewBinder<T extends com.lorribex.fyh.bookstore.BookMuLuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopbar'");
    target.mTopbar = finder.castView(view, R.id.topbar, "field 'mTopbar'");
    view = finder.findRequiredView(source, R.id.lv_mulu, "field 'mLvMulu'");
    target.mLvMulu = finder.castView(view, R.id.lv_mulu, "field 'mLvMulu'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the activity's views once binding ends.
    target.mTopbar = null;
    target.mLvMulu = null;
    target.mSimpleMultiStateView = null;
  }
}
