/*
 * Wires a TidyActivity's widgets to its fields. bind looks up each required view by id in the
 * source and casts it into the matching field. Clicks on the delete and back buttons go through a
 * debouncing listener to the activity's single onClick handler. unbind clears the same four
 * fields.
 */
package com.lorribex.fyh.bookshelf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;

public class TidyActivity$$ViewBinder<T extends TidyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'mBtDelete' and method 'onClick'");
    target.mBtDelete = finder.castView(view, R.id.bt_delete, "field 'mBtDelete'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_back, "field 'mBtBack' and method 'onClick'");
    target.mBtBack = finder.castView(view, R.id.bt_back, "field 'mBtBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.gv_sj, "field 'mSjGridView'");
    target.mSjGridView = finder.castView(view, R.id.gv_sj, "field 'mSjGridView'");
  }

  /**
   * Nulling the fields keeps the target from holding views of a layout that is no longer bound.
   */
  @Override public void unbind(T target) {
    target.mBtDelete = null;
    target.mBtBack = null;
    target.topbar = null;
    target.mSjGridView = null;
  }
}
