/*
 * Attaches SetUpNamePwdActivity's five views to its fields by resource id and routes clicks on the
 * password icon and the setup text to the activity's onClick. unbind clears the same fields. A
 * layout missing any listed id makes bind fail.
 */
package com.lorribex.fyh.personal.smsphone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;

public class SetUpNamePwdActivity$$ViewBinder<T extends SetUpNamePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_sms_nc, "field 'etSmsNc'");
    target.etSmsNc = finder.castView(view, R.id.et_sms_nc, "field 'etSmsNc'");
    view = finder.findRequiredView(source, R.id.et_sms_pwd, "field 'etSmsPwd'");
    target.etSmsPwd = finder.castView(view, R.id.et_sms_pwd, "field 'etSmsPwd'");
    view = finder.findRequiredView(source, R.id.im_sms_password, "field 'imSmsPassword' and method 'onClick'");
    target.imSmsPassword = finder.castView(view, R.id.im_sms_password, "field 'imSmsPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onClick'");
    target.tvSetup = finder.castView(view, R.id.tv_setup, "field 'tvSetup'");
    // The debounced listener drops a repeat click while the previous one is still pending, so one
    // tap sends at most one setup request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
  }

  /**
   * Clearing the fields releases the views, and the activity must not use them after unbind.
   */
  @Override public void unbind(T target) {
    target.etSmsNc = null;
    target.etSmsPwd = null;
    target.imSmsPassword = null;
    target.tvSetup = null;
    target.topbar = null;
  }
}
