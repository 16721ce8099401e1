/*
 * Finds each required view of the fragment in the given source, casts it into the matching
 * fragment field, and routes taps on the read button to the fragment's onClick. unbind clears the
 * same fields, so after it runs the fragment holds no references to those views.
 */
package com.lorribex.fyh.fengread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

public class FengYueTagFragment$$ViewBinder<T extends FengYueTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.fy_tv, "field 'tv_fy'");
    target.tv_fy = finder.castView(view, R.id.fy_tv, "field 'tv_fy'");
    view = finder.findRequiredView(source, R.id.fy_recyclerView, "field 'fy_recyclerView'");
    target.fy_recyclerView = finder.castView(view, R.id.fy_recyclerView, "field 'fy_recyclerView'");
    // The description names both the field and the method, so if the view is missing, the error
    // says both bindings failed. The same found view gets the cast field and the click listener.
    view = finder.findRequiredView(source, R.id.bt_fyread, "field 'bt_fy_read' and method 'onClick'");
    target.bt_fy_read = finder.castView(view, R.id.bt_fyread, "field 'bt_fy_read'");
    // DebouncingOnClickListener merges quick repeated taps into a single doClick. A double tap
    // therefore saves the selected tags only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
  }

  /**
   * This nulls exactly the five fields set in bind. The listener on the read button is left
   * attached to its view.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.tv_fy = null;
    target.fy_recyclerView = null;
    target.bt_fy_read = null;
    target.mSimpleMultiStateView = null;
  }
}
