/*
 * Connects the settings activity's views to its fields and routes their clicks to one handler.
 * bind looks up eleven views by id inside source, casts each to its field's type and stores it on
 * target. Seven of them also get a listener that forwards to target.onClick, which tells them
 * apart by view id. unbind clears the same eleven fields, so no view is referenced once the target
 * is unbound.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;

/**
 * The type bound keeps this binder usable for PersonalSetActivity and any subclass of it, whose
 * fields it writes directly.
 */
public class PersonalSetActivity$$ViewBinder<T extends com.lorribex.fyh.personal.ui.activity.PersonalSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each step reads the view first and then assigns the
    // field, and for clickable views it attaches the listener to that same view.
    View view;
    // The description string is used only in the error findRequiredView raises when the id is
    // missing from source. It names both the field and the method so the failure points to the
    // right binding.
    view = finder.findRequiredView(source, R.id.tv_xiugaipwd, "field 'tvXiugaipwd' and method 'onClick'");
    target.tvXiugaipwd = finder.castView(view, R.id.tv_xiugaipwd, "field 'tvXiugaipwd'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. A fast double tap therefore opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cache label is display only, so no listener is attached. Its text is set later from a
    // background size calculation.
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.rlt_clear, "field 'rltClear' and method 'onClick'");
    target.rltClear = finder.castView(view, R.id.rlt_clear, "field 'rltClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_helpcenter, "field 'tvHelpcenter' and method 'onClick'");
    target.tvHelpcenter = finder.castView(view, R.id.tv_helpcenter, "field 'tvHelpcenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_idea, "field 'tvIdea' and method 'onClick'");
    target.tvIdea = finder.castView(view, R.id.tv_idea, "field 'tvIdea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_aboutus, "field 'tvAboutus' and method 'onClick'");
    target.tvAboutus = finder.castView(view, R.id.tv_aboutus, "field 'tvAboutus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top bar, version label and phone label get no listener here. The top bar takes its
    // button callbacks through its own listener instead.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.tv_banbenhao, "field 'tvBanbenhao'");
    target.tvBanbenhao = finder.castView(view, R.id.tv_banbenhao, "field 'tvBanbenhao'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.rllt_bdphone, "field 'rlltBdphone' and method 'onClick'");
    target.rlltBdphone = finder.castView(view, R.id.rllt_bdphone, "field 'rlltBdphone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qh_user, "field 'tvQhUser' and method 'onClick'");
    target.tvQhUser = finder.castView(view, R.id.tv_qh_user, "field 'tvQhUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind. The click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvXiugaipwd = null;
    target.tvCache = null;
    target.rltClear = null;
    target.tvHelpcenter = null;
    target.tvIdea = null;
    target.tvAboutus = null;
    target.topbar = null;
    target.tvBanbenhao = null;
    target.tvPhone = null;
    target.rlltBdphone = null;
    target.tvQhUser = null;
  }
}
