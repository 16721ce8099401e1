/*
 * Fills the five @Bind fields of a DJDialog from its inflated layout. bind looks up each id in
 * source through the Finder and casts the view into the matching field. unbind nulls the same five
 * fields. DJDialog.onCreateView triggers bind through ButterKnife.bind(this, inflate), so that
 * layout must contain all five ids.
 */
package com.lorribex.fyh.vipInMonthlyPackage.utilview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;

public class DJDialog$$ViewBinder<T extends DJDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is missing, and the quoted text names the field
    // in that error; castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tv_l, "field 'tvL'");
    target.tvL = finder.castView(view, R.id.tv_l, "field 'tvL'");
    view = finder.findRequiredView(source, R.id.tv_r, "field 'tvR'");
    target.tvR = finder.castView(view, R.id.tv_r, "field 'tvR'");
  }

  @Override
  public void unbind(T target) {
    // After this the dialog no longer holds its views, so the fields must not be used until bind
    // runs again.
    target.ivClose = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.tvL = null;
    target.tvR = null;
  }
}
