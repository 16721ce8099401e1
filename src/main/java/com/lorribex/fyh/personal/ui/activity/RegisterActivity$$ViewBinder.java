/*
 * Binds RegisterActivity's top bar, three input fields and register button to its fields by id.
 * Clicks on the four views other than the top bar are routed to the activity's onClick.
 * findRequiredView makes each id mandatory in the layout, and unbind clears the five fields.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.personal.EmailAutoCompleteTextView;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_Name' and method 'onClick'");
    target.et_Name = finder.castView(view, R.id.et_name, "field 'et_Name'");
    // The debouncing listener filters rapid repeat clicks, then passes the clicked view to
    // onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_Pwd' and method 'onClick'");
    target.et_Pwd = finder.castView(view, R.id.et_pwd, "field 'et_Pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_is_pwd, "field 'et_IsPwd' and method 'onClick'");
    target.et_IsPwd = finder.castView(view, R.id.et_is_pwd, "field 'et_IsPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the register button's click leads to any action, because onClick's default branch
    // ignores the three inputs.
    view = finder.findRequiredView(source, R.id.tv_zhuce, "field 'tv_Zhuce' and method 'onClick'");
    target.tv_Zhuce = finder.castView(view, R.id.tv_zhuce, "field 'tv_Zhuce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above; the click listeners stay attached to the views.
    target.topbar = null;
    target.et_Name = null;
    target.et_Pwd = null;
    target.et_IsPwd = null;
    target.tv_Zhuce = null;
  }
}
