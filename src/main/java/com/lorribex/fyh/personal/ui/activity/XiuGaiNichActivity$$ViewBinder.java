/*
 * Binds the nickname screen's views to the activity's fields. bind looks up each required view by
 * id in source and casts it into the matching target field. The nickname box and the save text
 * also get a click listener that forwards to target.onClick. unbind nulls the same three fields,
 * so the activity stops holding the views.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;

public class XiuGaiNichActivity$$ViewBinder<T extends XiuGaiNichActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_nicn, "field 'etNicn' and method 'onClick'");
        target.etNicn = finder.castView(view, R.id.et_nicn, "field 'etNicn'");
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before they reach
        // onClick.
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
        // The top bar is only stored; no listener is attached here because its buttons are wired
        // in the activity's initView.
        view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    }

    @Override public void unbind(T target) {
        target.etNicn = null;
        target.tvSave = null;
        target.topbar = null;
    }
}
