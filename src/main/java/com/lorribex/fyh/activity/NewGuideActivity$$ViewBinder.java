/*
 * Binds NewGuideActivity's view fields to the views of its inflated layout and connects the two
 * skip controls to its click handler. bind must run after the layout exists. Each lookup is
 * required and fails with the quoted description when an id is missing. unbind later clears the
 * same seven fields.
 */
package com.lorribex.fyh.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.widget.SecretTextView;

public class NewGuideActivity$$ViewBinder<T extends NewGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id and then cast to the field's declared type; the quoted text
    // names the field in the failure message.
    view = finder.findRequiredView(source, R.id.textview1, "field 'mTextview1'");
    target.mTextview1 = finder.castView(view, R.id.textview1, "field 'mTextview1'");
    view = finder.findRequiredView(source, R.id.textview2, "field 'mTextview2'");
    target.mTextview2 = finder.castView(view, R.id.textview2, "field 'mTextview2'");
    view = finder.findRequiredView(source, R.id.relativelayout, "field 'mRelativelayout'");
    target.mRelativelayout = finder.castView(view, R.id.relativelayout, "field 'mRelativelayout'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.bt_open, "field 'mBtOpenRead'");
    target.mBtOpenRead = finder.castView(view, R.id.bt_open, "field 'mBtOpenRead'");
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = finder.castView(view, R.id.tv_skip, "field 'mTvSkip'");
    // The skip text and the skip container both forward to onViewClicked, which tells them apart
    // by view id; the debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_skip, "field 'mRlSkip' and method 'onViewClicked'");
    target.mRlSkip = finder.castView(view, R.id.rl_skip, "field 'mRlSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field stops the activity from holding its views after unbind; this list
    // must match the fields assigned in bind.
    target.mTextview1 = null;
    target.mTextview2 = null;
    target.mRelativelayout = null;
    target.mImageView = null;
    target.mBtOpenRead = null;
    target.mTvSkip = null;
    target.mRlSkip = null;
  }
}
