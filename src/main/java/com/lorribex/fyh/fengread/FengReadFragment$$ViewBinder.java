/*
 * Binds FengReadFragment's four view fields to views found by id in the given source, and makes
 * the edit button call the fragment's onViewClicked. unbind clears the same fields.
 */
package com.lorribex.fyh.fengread;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class FengReadFragment$$ViewBinder<T extends FengReadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the quoted field when the id is absent,
        // so every bound view must exist in the layout.
        view = finder.findRequiredView(source, R.id.siv_fengread, "field 'mSivFengread'");
        target.mSivFengread = finder.castView(view, R.id.siv_fengread, "field 'mSivFengread'");
        view = finder.findRequiredView(source, R.id.vp_fengread, "field 'mVpFengread'");
        target.mVpFengread = finder.castView(view, R.id.vp_fengread, "field 'mVpFengread'");
        view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
        view = finder.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onViewClicked'");
        target.mIvEdit = finder.castView(view, R.id.iv_edit, "field 'mIvEdit'");
        // The debouncing listener drops rapid repeat clicks before it hands the click to the
        // fragment's onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the view.
        target.mSivFengread = null;
        target.mVpFengread = null;
        target.topbar = null;
        target.mIvEdit = null;
    }
}
