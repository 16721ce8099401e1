/*
 * Binds the invitation-code screen's views to the activity's fields and routes the confirm and
 * share clicks to its onClick, using ButterKnife's finder over the given source. findRequiredView
 * fails when an id is missing from the layout, and the string passed to it names the field for
 * that error. unbind clears the fields so the activity stops holding the views.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;

public class AddInvitationCodeActivity$$ViewBinder<T extends AddInvitationCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.tv_cord, "field 'tvCord'");
    target.tvCord = finder.castView(view, R.id.tv_cord, "field 'tvCord'");
    view = finder.findRequiredView(source, R.id.tv_queren, "field 'tvQueren' and method 'onClick'");
    target.tvQueren = finder.castView(view, R.id.tv_queren, "field 'tvQueren'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shaer, "field 'tvShaer' and method 'onClick'");
    target.tvShaer = finder.castView(view, R.id.tv_shaer, "field 'tvShaer'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.topbar = null;
    target.tvCord = null;
    target.tvQueren = null;
    target.tvShaer = null;
  }
}
