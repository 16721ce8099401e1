/*
 * Finds the image with id iv_xd in the source view, casts it to ImageView and stores it in
 * WelcomeActivity's mIvXd; unbind sets that field back to null.
 */
package com.lorribex.fyh.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorribex.fyh.R;

public class WelcomeActivity$$ViewBinder<T extends com.lorribex.fyh.activity.WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_xd, "field 'mIvXd'");
    target.mIvXd = (ImageView) finder.castView(view, R.id.iv_xd, "field 'mIvXd'");
  }

  @Override public void unbind(T target) {
    target.mIvXd = null;
  }
}
