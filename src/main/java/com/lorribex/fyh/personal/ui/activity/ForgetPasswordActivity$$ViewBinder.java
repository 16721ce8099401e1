/*
 * Connects the forget-password screen's views to the activity's fields and sends clicks on four of
 * them to its single onClick method. bind finds each view by id in source, casts it to the field's
 * declared type and stores it on target. The password-eye, send-code, reset and country-code views
 * also get a click listener. unbind clears exactly the fields that bind set, so the activity stops
 * holding its views.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field, and the method where there is
   * one. ButterKnife puts it in the error it raises when the id is missing from the layout or the
   * view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.tv_sms_phone, "field 'tvSmsPhone'");
    target.tvSmsPhone = finder.castView(view, R.id.tv_sms_phone, "field 'tvSmsPhone'");
    view = finder.findRequiredView(source, R.id.et_sms_pwd, "field 'etSmsPwd'");
    target.etSmsPwd = finder.castView(view, R.id.et_sms_pwd, "field 'etSmsPwd'");
    view = finder.findRequiredView(source, R.id.im_sms_password, "field 'imSmsPassword' and method 'onClick'");
    target.imSmsPassword = finder.castView(view, R.id.im_sms_password, "field 'imSmsPassword'");
    // DebouncingOnClickListener suppresses rapid repeat clicks. All four listeners forward to the
    // same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_sms_num, "field 'etSmsNum'");
    target.etSmsNum = finder.castView(view, R.id.et_sms_num, "field 'etSmsNum'");
    view = finder.findRequiredView(source, R.id.tv_sms_fs, "field 'tvSmsFs' and method 'onClick'");
    target.tvSmsFs = finder.castView(view, R.id.tv_sms_fs, "field 'tvSmsFs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setup_pwd, "field 'tvSetupPwd' and method 'onClick'");
    target.tvSetupPwd = finder.castView(view, R.id.tv_setup_pwd, "field 'tvSetupPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sms_code, "field 'tvSmsCode' and method 'onClick'");
    target.tvSmsCode = finder.castView(view, R.id.tv_sms_code, "field 'tvSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * This must clear the same eight fields that bind assigned, so a newly bound view has to be
   * added in both methods.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.tvSmsPhone = null;
    target.etSmsPwd = null;
    target.imSmsPassword = null;
    target.etSmsNum = null;
    target.tvSmsFs = null;
    target.tvSetupPwd = null;
    target.tvSmsCode = null;
  }
}
