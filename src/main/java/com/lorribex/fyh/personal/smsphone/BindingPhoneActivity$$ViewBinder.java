/*
 * Connects BindingPhoneActivity's layout to its fields. bind looks up each view by resource id,
 * casts it to the field's type and stores it on the target. It also wires the three clickable
 * views to the target's single onClick. unbind clears the same nine fields so the activity no
 * longer holds the views. bind must run before any field is read, and ButterKnife.bind in the
 * activity is what starts it.
 */
package com.lorribex.fyh.personal.smsphone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.zhy.autolayout.AutoLinearLayout;

public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail with an error naming the field if the layout lacks this
    // id, so every id listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_countries_num, "field 'tvCountriesNum'");
    target.tvCountriesNum = finder.castView(view, R.id.tv_countries_num, "field 'tvCountriesNum'");
    view = finder.findRequiredView(source, R.id.et_Phone_num, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_Phone_num, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_sms_num, "field 'etSmsNum'");
    target.etSmsNum = finder.castView(view, R.id.et_sms_num, "field 'etSmsNum'");
    view = finder.findRequiredView(source, R.id.tv_sms_fs, "field 'tvSmsFs' and method 'onClick'");
    target.tvSmsFs = finder.castView(view, R.id.tv_sms_fs, "field 'tvSmsFs'");
    // The debouncing listener ignores a second click that lands before the first has been handled,
    // so a quick double tap on send does not request two codes. All three listeners pass the
    // clicked view on so that onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_landing, "field 'btLanding' and method 'onClick'");
    target.btLanding = finder.castView(view, R.id.bt_landing, "field 'btLanding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt, "field 'rlt' and method 'onClick'");
    target.rlt = finder.castView(view, R.id.rlt, "field 'rlt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llt_login_phone, "field 'lltLoginPhone'");
    target.lltLoginPhone = finder.castView(view, R.id.llt_login_phone, "field 'lltLoginPhone'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
  }

  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.tvCountriesNum = null;
    target.etPhoneNum = null;
    target.etSmsNum = null;
    target.tvSmsFs = null;
    target.btLanding = null;
    target.rlt = null;
    target.lltLoginPhone = null;
    target.topbar = null;
  }
}
