/*
 * Binds BookListActivity's annotated view fields to the views found in a source, and clears them
 * again. bind looks up each required id through the Finder, casts the view to the field's type and
 * stores it on the target. The tv_tofree view also gets a click listener that calls the activity's
 * onClick. unbind sets the same six fields back to null, so the target no longer holds those
 * views.
 */
package com.lorribex.fyh.bookstore;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.EdgeTransparentView;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class BookListActivity$$ViewBinder<T extends BookListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed with each id name the field and method, so a failed lookup or
   * cast can report which binding broke. findRequiredView fails instead of returning null when the
   * id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    view = finder.findRequiredView(source, R.id.scbooklist_indicator, "field 'scrollIndicatorView'");
    target.scrollIndicatorView = finder.castView(view, R.id.scbooklist_indicator, "field 'scrollIndicatorView'");
    view = finder.findRequiredView(source, R.id.scbooklist_viewPager, "field 'scbooklistViewPager'");
    target.scbooklistViewPager = finder.castView(view, R.id.scbooklist_viewPager, "field 'scbooklistViewPager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.tv_tofree, "field 'mTvTofree' and method 'onClick'");
    target.mTvTofree = finder.castView(view, R.id.tv_tofree, "field 'mTvTofree'");
    // Butterknife's debouncing listener ignores clicks that arrive while an earlier click is still
    // being debounced, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topbar = null;
    target.mSimpleMultiStateView = null;
    target.scrollIndicatorView = null;
    target.scbooklistViewPager = null;
    target.mTablayout = null;
    target.mTvTofree = null;
  }
}
