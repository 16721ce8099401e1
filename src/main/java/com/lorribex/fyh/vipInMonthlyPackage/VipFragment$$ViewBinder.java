/*
 * Connects the fragment's view fields to views in the inflated layout, and later clears them.
 * `bind` looks up each id in `source` through the `Finder`, casts the view to the field's declared
 * type and stores it on the target. Three text links also get a debouncing click listener that
 * forwards to `target.onViewClicked`. `unbind` nulls exactly the fields that `bind` assigned, so
 * the two lists must change together.
 */
package com.lorribex.fyh.vipInMonthlyPackage;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.youth.banner.Banner;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

// Generated code from Butter Knife. Do not modify!
public class VipFragment$$ViewBinder<T extends VipFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * `findRequiredView` fails with the description string in its message when an id is not in
   * `source`, so every id listed here must exist in the inflated layout. The description names the
   * field (and method) to make such a failure point at the right member. `castView` returns the
   * type the assignment expects, so a wrong widget type in the layout also fails here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup. Each `setOnClickListener` must come straight after
    // its own `findRequiredView`, before `view` is reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.btn_titlebar_left, "field 'btnTitlebarLeft'");
    target.btnTitlebarLeft = finder.castView(view, R.id.btn_titlebar_left, "field 'btnTitlebarLeft'");
    view = finder.findRequiredView(source, R.id.tv_titlebar, "field 'tvTitlebar'");
    target.tvTitlebar = finder.castView(view, R.id.tv_titlebar, "field 'tvTitlebar'");
    view = finder.findRequiredView(source, R.id.rlt_tober, "field 'rltTober'");
    target.rltTober = finder.castView(view, R.id.rlt_tober, "field 'rltTober'");
    view = finder.findRequiredView(source, R.id.img_tobar, "field 'imgTobar'");
    target.imgTobar = finder.castView(view, R.id.img_tobar, "field 'imgTobar'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.rv_yd, "field 'rvYd'");
    target.rvYd = finder.castView(view, R.id.rv_yd, "field 'rvYd'");
    view = finder.findRequiredView(source, R.id.rv_vip_tq, "field 'rvVipTq'");
    target.rvVipTq = finder.castView(view, R.id.rv_vip_tq, "field 'rvVipTq'");
    view = finder.findRequiredView(source, R.id.rv_vip_tj, "field 'rvVipTj'");
    target.rvVipTj = finder.castView(view, R.id.rv_vip_tj, "field 'rvVipTj'");
    view = finder.findRequiredView(source, R.id.llt_vip_qz, "field 'lltVipQz'");
    target.lltVipQz = finder.castView(view, R.id.llt_vip_qz, "field 'lltVipQz'");
    view = finder.findRequiredView(source, R.id.rlt_vip_tq, "field 'rltVipTq'");
    target.rltVipTq = finder.castView(view, R.id.rlt_vip_tq, "field 'rltVipTq'");
    view = finder.findRequiredView(source, R.id.rlt_vip_tj, "field 'rltVipTj'");
    target.rltVipTj = finder.castView(view, R.id.rlt_vip_tj, "field 'rltVipTj'");
    view = finder.findRequiredView(source, R.id.rlt_vip_date, "field 'rlt_vip_date'");
    target.rlt_vip_date = finder.castView(view, R.id.rlt_vip_date, "field 'rlt_vip_date'");
    view = finder.findRequiredView(source, R.id.rlt_vip_qz, "field 'rlt_vip_qz'");
    target.rlt_vip_qz = finder.castView(view, R.id.rlt_vip_qz, "field 'rlt_vip_qz'");
    view = finder.findRequiredView(source, R.id.rlt2, "field 'rlt2'");
    target.rlt2 = finder.castView(view, R.id.rlt2, "field 'rlt2'");
    view = finder.findRequiredView(source, R.id.rlt3, "field 'rlt3'");
    target.rlt3 = finder.castView(view, R.id.rlt3, "field 'rlt3'");
    // This view is both stored in a field and wired as a click source, which is why its
    // description mentions the field and the method. The debouncing listener drops a repeated tap
    // that arrives before the previous one has been handed on.
    view = finder.findRequiredView(source, R.id.tv_vip_gz, "field 'tv_vip_gz' and method 'onViewClicked'");
    target.tv_vip_gz = finder.castView(view, R.id.tv_vip_gz, "field 'tv_vip_gz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // All three listeners call the same `onViewClicked` with the tapped view, and that method
        // picks its action from the view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip_tq, "field 'tv_vip_tq' and method 'onViewClicked'");
    target.tv_vip_tq = finder.castView(view, R.id.tv_vip_tq, "field 'tv_vip_tq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip_tj, "field 'tvVipTj' and method 'onViewClicked'");
    target.tvVipTj = finder.castView(view, R.id.tv_vip_tj, "field 'tvVipTj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The field keeps its `m` prefix although the id does not. The description string always uses
    // the field name, not the id.
    view = finder.findRequiredView(source, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
    view = finder.findRequiredView(source, R.id.banner_title, "field 'bannerTitle'");
    target.bannerTitle = finder.castView(view, R.id.banner_title, "field 'bannerTitle'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_ptr_frame, "field 'loadMoreListViewPtrFrame'");
    target.loadMoreListViewPtrFrame = finder.castView(view, R.id.load_more_list_view_ptr_frame, "field 'loadMoreListViewPtrFrame'");
    view = finder.findRequiredView(source, R.id.sc_scrollview, "field 'scScrollview'");
    target.scScrollview = finder.castView(view, R.id.sc_scrollview, "field 'scScrollview'");
  }

  /**
   * Called through `ButterKnife.unbind` from the fragment's `onDestroyView`. After this, every
   * listed field is null until the next `bind`. The click listeners are not removed from the
   * views.
   */
  @Override public void unbind(T target) {
    target.btnTitlebarLeft = null;
    target.tvTitlebar = null;
    target.rltTober = null;
    target.imgTobar = null;
    target.tvDay = null;
    target.rvYd = null;
    target.rvVipTq = null;
    target.rvVipTj = null;
    target.lltVipQz = null;
    target.rltVipTq = null;
    target.rltVipTj = null;
    target.rlt_vip_date = null;
    target.rlt_vip_qz = null;
    target.rlt2 = null;
    target.rlt3 = null;
    target.tv_vip_gz = null;
    target.tv_vip_tq = null;
    target.tvVipTj = null;
    target.mSimpleMultiStateView = null;
    target.bannerTitle = null;
    target.loadMoreListViewPtrFrame = null;
    target.scScrollview = null;
  }
}
