/*
 * Generated ButterKnife binder that attaches the views of a SearchFragment's layout to its fields
 * and routes clicks on the tosc button to the fragment's onClick(). bind() looks up each view by
 * id and casts it to the field's type. unbind() drops the view references again.
 */
package com.lorribex.fyh.bookshelf;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so every bound field is
    // non-null after bind; the quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.edit, "field 'edit_search'");
    target.edit_search = finder.castView(view, R.id.edit, "field 'edit_search'");
    view = finder.findRequiredView(source, R.id.search_back, "field 'bt_back'");
    target.bt_back = finder.castView(view, R.id.search_back, "field 'bt_back'");
    view = finder.findRequiredView(source, R.id.fysearch_RecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.fysearch_RecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    view = finder.findRequiredView(source, R.id.noresultview, "field 'mNoresultview'");
    target.mNoresultview = finder.castView(view, R.id.noresultview, "field 'mNoresultview'");
    view = finder.findRequiredView(source, R.id.tosc, "field 'mTosc' and method 'onClick'");
    target.mTosc = finder.castView(view, R.id.tosc, "field 'mTosc'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // dispatched, so rapid taps call onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the listener set on the tosc view is left on the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.edit_search = null;
    target.bt_back = null;
    target.mRecyclerView = null;
    target.mSimpleMultiStateView = null;
    target.mNoresultview = null;
    target.mTosc = null;
  }
}
