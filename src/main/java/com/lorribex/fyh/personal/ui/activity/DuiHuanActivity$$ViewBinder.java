/*
 * Binds twelve views of DuiHuanActivity from their layout ids, and routes clicks from six of them
 * to the one method target.onClick. Each view is looked up, cast to the field's declared type and
 * assigned. The views that take clicks get a listener right after assignment. unbind clears the
 * same twelve fields so the activity no longer holds its views.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;

public class DuiHuanActivity$$ViewBinder<T extends com.lorribex.fyh.personal.ui.activity.DuiHuanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source. The description string, such as
   * "field 'etKh' and method 'onClick'", names the member that failed in the error message.
   * Binding stops at the first missing view, so fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.et_kh, "field 'etKh' and method 'onClick'");
    target.etKh = finder.castView(view, R.id.et_kh, "field 'etKh'");
    // DebouncingOnClickListener drops a second click that arrives before the main looper's next
    // pass. All six listeners call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onClick'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.rlt_num_pwd, "field 'rltNumPwd'");
    target.rltNumPwd = finder.castView(view, R.id.rlt_num_pwd, "field 'rltNumPwd'");
    view = finder.findRequiredView(source, R.id.et_num, "field 'etNum' and method 'onClick'");
    target.etNum = finder.castView(view, R.id.et_num, "field 'etNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_num, "field 'rltNum'");
    target.rltNum = finder.castView(view, R.id.rlt_num, "field 'rltNum'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum' and method 'onClick'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num_pwd, "field 'tvNumPwd' and method 'onClick'");
    target.tvNumPwd = finder.castView(view, R.id.tv_num_pwd, "field 'tvNumPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num_xian, "field 'tvNumXian'");
    target.tvNumXian = finder.castView(view, R.id.tv_num_xian, "field 'tvNumXian'");
    view = finder.findRequiredView(source, R.id.tv_num_pwd_xian, "field 'tvNumPwdXian'");
    target.tvNumPwdXian = finder.castView(view, R.id.tv_num_pwd_xian, "field 'tvNumPwdXian'");
  }

  /**
   * Nulls exactly the twelve fields set in bind, in the same order. Click listeners stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.etKh = null;
    target.etPwd = null;
    target.tvSave = null;
    target.tvInfo = null;
    target.rltNumPwd = null;
    target.etNum = null;
    target.rltNum = null;
    target.tvNum = null;
    target.tvNumPwd = null;
    target.tvNumXian = null;
    target.tvNumPwdXian = null;
  }
}
