/*
 * Connects IntegralCentreActivity to its layout. bind looks up each required view by id in the
 * source, casts it to the type of the matching target field and stores it. It then attaches a
 * debouncing click listener to the bt_qd view that calls the target's onViewClicked. unbind clears
 * the four view fields but leaves the listener on bt_qd in place.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.customview.CircleImageView;
import com.lorribex.fyh.widget.TopBar;

public class IntegralCentreActivity$$ViewBinder<T extends com.lorribex.fyh.personal.ui.activity.IntegralCentreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.ima_user_pic, "field 'imaUserPic'");
    target.imaUserPic = finder.castView(view, R.id.ima_user_pic, "field 'imaUserPic'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_vip, "field 'tvUserVip'");
    target.tvUserVip = finder.castView(view, R.id.tv_user_vip, "field 'tvUserVip'");
    // bt_qd is looked up only to attach its listener, so no field holds it and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.bt_qd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topbar = null;
    target.imaUserPic = null;
    target.tvUserName = null;
    target.tvUserVip = null;
  }
}
