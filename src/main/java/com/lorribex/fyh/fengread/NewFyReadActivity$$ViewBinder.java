/*
 * Binds the reading screen's views into the target activity's fields and sends clicks on seven of
 * them to the activity's single onClick; unbind clears those fields again. bind must run before
 * any code reads the fields. Every lookup is required, so a layout without one of these ids fails
 * at bind time, and the quoted field text names the missing entry. unbind clears exactly the
 * eleven fields that bind set and leaves the click listeners on the views.
 */
package com.lorribex.fyh.fengread;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class NewFyReadActivity$$ViewBinder<T extends NewFyReadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each listener is attached to the view just
    // cast, before the next lookup overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.read_viewPager, "field 'mReadViewPager'");
    target.mReadViewPager = (ViewPager) finder.castView(view, R.id.read_viewPager, "field 'mReadViewPager'");

    view = finder.findRequiredView(source, R.id.read_indicator, "field 'mReadIndicator'");
    target.mReadIndicator = (FixedIndicatorView) finder.castView(view, R.id.read_indicator, "field 'mReadIndicator'");

    view = finder.findRequiredView(source, R.id.ibt_jpleft, "field 'ibt_left' and method 'onClick'");
    target.ibt_left = (ImageView) finder.castView(view, R.id.ibt_jpleft, "field 'ibt_left'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. All seven listeners call the
        // same onClick, which picks its action from the view id.
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_jpmore, "field 'read_setting' and method 'onClick'");
    target.read_setting = (ImageView) finder.castView(view, R.id.iv_jpmore, "field 'read_setting'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // top_view and bottom_view get no listener; the activity only shows, hides and animates them.
    view = finder.findRequiredView(source, R.id.TOPVIEW, "field 'top_view'");
    target.top_view = (RelativeLayout) finder.castView(view, R.id.TOPVIEW, "field 'top_view'");

    // editText takes a click listener. The activity keeps it unfocusable, so a tap reaches onClick
    // and opens the comment dialog instead of editing in place.
    view = finder.findRequiredView(source, R.id.et_com, "field 'editText' and method 'onClick'");
    target.editText = (EditText) finder.castView(view, R.id.et_com, "field 'editText'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.submit, "field 'plsubmit' and method 'onClick'");
    target.plsubmit = (ImageView) finder.castView(view, R.id.submit, "field 'plsubmit'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.pl_size, "field 'pl_size' and method 'onClick'");
    target.pl_size = (TextView) finder.castView(view, R.id.pl_size, "field 'pl_size'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.ibt_jpxin, "field 'ibt_xin' and method 'onClick'");
    target.ibt_xin = (ImageView) finder.castView(view, R.id.ibt_jpxin, "field 'ibt_xin'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.ibt_jpshare, "field 'read_share' and method 'onClick'");
    target.read_share = (ImageView) finder.castView(view, R.id.ibt_jpshare, "field 'read_share'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.bll, "field 'bottom_view'");
    target.bottom_view = (RelativeLayout) finder.castView(view, R.id.bll, "field 'bottom_view'");
  }

  /**
   * Only the field references are cleared. Activity code that touches these views after unbind
   * would hit a NullPointerException.
   */
  @Override  public void unbind(T target) {
    target.mReadViewPager = null;
    target.mReadIndicator = null;
    target.ibt_left = null;
    target.read_setting = null;
    target.top_view = null;
    target.editText = null;
    target.plsubmit = null;
    target.pl_size = null;
    target.ibt_xin = null;
    target.read_share = null;
    target.bottom_view = null;
  }
}
