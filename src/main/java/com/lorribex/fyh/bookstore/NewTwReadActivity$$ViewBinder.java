/*
 * Wires the reading screen's layout into NewTwReadActivity. bind looks up each required view by
 * resource id and casts it into the matching activity field. For ten of the fifteen views it also
 * installs a debounced click listener that forwards to the activity's single onClick switch.
 * unbind sets the same fifteen fields back to null, so bind must run before the activity touches
 * any of them, and nothing should read them after unbind.
 */
package com.lorribex.fyh.bookstore;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

/**
 * Generic over T so the same binder serves NewTwReadActivity and any subclass; fields are assigned
 * directly, so they must stay non-private in the activity.
 */
public class NewTwReadActivity$$ViewBinder<T extends NewTwReadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object views are searched in, here the activity; finder decides how that lookup
   * is done. A view that fails the lookup stops binding with an exception naming the field from
   * the description string.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent from the inflated
    // layout, so a layout missing read_viewPager fails here instead of later in bindView.
    view = finder.findRequiredView(source, R.id.read_viewPager, "field 'mReadViewPager'");
    // castView reuses the description for its error message when the view's type does not match
    // the field's declared type.
    target.mReadViewPager = finder.castView(view, R.id.read_viewPager, "field 'mReadViewPager'");
    view = finder.findRequiredView(source, R.id.read_indicator, "field 'mReadIndicator'");
    target.mReadIndicator = finder.castView(view, R.id.read_indicator, "field 'mReadIndicator'");
    view = finder.findRequiredView(source, R.id.ibt_jpleft, "field 'ibt_left' and method 'onClick'");
    target.ibt_left = finder.castView(view, R.id.ibt_jpleft, "field 'ibt_left'");
    // Each clickable view gets its own DebouncingOnClickListener, which drops a click that follows
    // another too quickly. Accepted clicks arrive in doClick and go to target.onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jpmore, "field 'read_setting' and method 'onClick'");
    target.read_setting = finder.castView(view, R.id.iv_jpmore, "field 'read_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibt_jpml, "field 'mIbtMu' and method 'onClick'");
    target.mIbtMu = finder.castView(view, R.id.ibt_jpml, "field 'mIbtMu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // top_view, bottom_view, mLayoutScTop and the pager views get no listener; the activity shows,
    // hides and colours them itself.
    view = finder.findRequiredView(source, R.id.TOPVIEW, "field 'top_view'");
    target.top_view = finder.castView(view, R.id.TOPVIEW, "field 'top_view'");
    view = finder.findRequiredView(source, R.id.et_com, "field 'editText' and method 'onClick'");
    target.editText = finder.castView(view, R.id.et_com, "field 'editText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'plsubmit' and method 'onClick'");
    target.plsubmit = finder.castView(view, R.id.submit, "field 'plsubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pl_size, "field 'pl_size' and method 'onClick'");
    target.pl_size = finder.castView(view, R.id.pl_size, "field 'pl_size'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibt_jpxin, "field 'ibt_xin' and method 'onClick'");
    target.ibt_xin = finder.castView(view, R.id.ibt_jpxin, "field 'ibt_xin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibt_jpshare, "field 'read_share' and method 'onClick'");
    target.read_share = finder.castView(view, R.id.ibt_jpshare, "field 'read_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bll, "field 'bottom_view'");
    target.bottom_view = finder.castView(view, R.id.bll, "field 'bottom_view'");
    view = finder.findRequiredView(source, R.id.sc_ibt_jpleft, "field 'mScIbtJpleft' and method 'onClick'");
    target.mScIbtJpleft = finder.castView(view, R.id.sc_ibt_jpleft, "field 'mScIbtJpleft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_twmore, "field 'mIvTwmore' and method 'onClick'");
    target.mIvTwmore = finder.castView(view, R.id.iv_twmore, "field 'mIvTwmore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sc_top, "field 'mLayoutScTop'");
    target.mLayoutScTop = finder.castView(view, R.id.rl_sc_top, "field 'mLayoutScTop'");
  }

  /**
   * Clears every field bound above; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mReadViewPager = null;
    target.mReadIndicator = null;
    target.ibt_left = null;
    target.read_setting = null;
    target.mIbtMu = null;
    target.top_view = null;
    target.editText = null;
    target.plsubmit = null;
    target.pl_size = null;
    target.ibt_xin = null;
    target.read_share = null;
    target.bottom_view = null;
    target.mScIbtJpleft = null;
    target.mIvTwmore = null;
    target.mLayoutScTop = null;
  }
}
