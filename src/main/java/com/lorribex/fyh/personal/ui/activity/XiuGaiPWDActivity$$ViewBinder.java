/*
 * Binds the password-change screen's views to the activity's fields. The top bar and the title
 * text are only stored. The two password boxes and the confirm button also get a ButterKnife
 * DebouncingOnClickListener, which forwards each click to target.onClick and drops rapid repeats.
 * findRequiredView fails if an id is missing from the layout, so every listed view must exist.
 * unbind nulls all five fields so the activity no longer keeps the views.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;

public class XiuGaiPWDActivity$$ViewBinder<T extends XiuGaiPWDActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
        view = finder.findRequiredView(source, R.id.tv_xiugaipwd, "field 'tvXiugaipwd'");
        target.tvXiugaipwd = finder.castView(view, R.id.tv_xiugaipwd, "field 'tvXiugaipwd'");
        // The box's id is passed both to fetch the view and to name it in the error text if the
        // cast to EditText fails.
        view = finder.findRequiredView(source, R.id.et_xiugaipwd, "field 'et_Xiugaipwd' and method 'onClick'");
        target.et_Xiugaipwd = finder.castView(view, R.id.et_xiugaipwd, "field 'et_Xiugaipwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_querenpwd, "field 'et_Querenpwd' and method 'onClick'");
        target.et_Querenpwd = finder.castView(view, R.id.et_querenpwd, "field 'et_Querenpwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.but_queren, "field 'but_Queren' and method 'onClick'");
        target.but_Queren = finder.castView(view, R.id.but_queren, "field 'but_Queren'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the same five fields that bind set, so this list must change whenever bind changes.
     */
    @Override public void unbind(T target) {
        target.topbar = null;
        target.tvXiugaipwd = null;
        target.et_Xiugaipwd = null;
        target.et_Querenpwd = null;
        target.but_Queren = null;
    }
}
