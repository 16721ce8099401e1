/*
 * Wires the layout's top bar and grid view into a BookListActivity's fields when bound, and fails
 * if either view is missing. Unbinding clears both fields again.
 */
package com.lorribex.fyh.bookshelf;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;

public class BookListActivity$$ViewBinder<T extends BookListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.gv_sjbook, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_sjbook, "field 'mGridView'");
  }

  /**
   * Nulling both fields drops the view references, so the activity keeps no views after teardown.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.mGridView = null;
  }
}
