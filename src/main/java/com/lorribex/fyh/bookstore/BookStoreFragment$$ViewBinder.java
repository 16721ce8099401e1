/*
 * Connects BookStoreFragment's view fields to the views of its inflated layout, and disconnects
 * them again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. The rl3 view also gets a click listener that forwards
 * to the target's onViewClicked. unbind clears every field that bind set, so bind must run before
 * the fields are used and unbind once the views are gone.
 */
package com.lorribex.fyh.bookstore;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoRelativeLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BookStoreFragment$$ViewBinder<T extends com.lorribex.fyh.bookstore.BookStoreFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, so a layout that lacks any of these
   * ids fails here instead of leaving a null field. The quoted string names the field in that
   * error. The single view local is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopbar'");
    target.mTopbar = finder.castView(view, R.id.topbar, "field 'mTopbar'");
    view = finder.findRequiredView(source, R.id.rv_sort, "field 'mSortRecyclerView'");
    target.mSortRecyclerView = finder.castView(view, R.id.rv_sort, "field 'mSortRecyclerView'");
    view = finder.findRequiredView(source, R.id.rv_home, "field 'mHomeRecyclerView'");
    target.mHomeRecyclerView = finder.castView(view, R.id.rv_home, "field 'mHomeRecyclerView'");
    view = finder.findRequiredView(source, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
    view = finder.findRequiredView(source, R.id.nsv_bookstore, "field 'mNsvBookstore'");
    target.mNsvBookstore = finder.castView(view, R.id.nsv_bookstore, "field 'mNsvBookstore'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.banner2, "field 'mCenterBanner'");
    target.mCenterBanner = finder.castView(view, R.id.banner2, "field 'mCenterBanner'");
    view = finder.findRequiredView(source, R.id.vp_sort, "field 'mVpSort'");
    target.mVpSort = finder.castView(view, R.id.vp_sort, "field 'mVpSort'");
    view = finder.findRequiredView(source, R.id.indicator_sort, "field 'mIndicatorSort'");
    target.mIndicatorSort = finder.castView(view, R.id.indicator_sort, "field 'mIndicatorSort'");
    view = finder.findRequiredView(source, R.id.iv_ph, "field 'mIvPh'");
    target.mIvPh = finder.castView(view, R.id.iv_ph, "field 'mIvPh'");
    view = finder.findRequiredView(source, R.id.iv_fyph, "field 'mIvFyph'");
    target.mIvFyph = finder.castView(view, R.id.iv_fyph, "field 'mIvFyph'");
    // The description names both the field and the method because this one view feeds both. The
    // listener is attached to the same view that was just stored in mRl3.
    view = finder.findRequiredView(source, R.id.rl3, "field 'mRl3' and method 'onViewClicked'");
    target.mRl3 = finder.castView(view, R.id.rl3, "field 'mRl3'");
    // DebouncingOnClickListener drops a second click that arrives too soon after the first, so a
    // fast double tap calls onViewClicked only once. The clicked view argument is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shu, "field 'mTvShu'");
    target.mTvShu = finder.castView(view, R.id.tv_shu, "field 'mTvShu'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
    target.mRlTop = finder.castView(view, R.id.rl_top, "field 'mRlTop'");
    view = finder.findRequiredView(source, R.id.pcf_detail, "field 'mPcfDetail'");
    target.mPcfDetail = finder.castView(view, R.id.pcf_detail, "field 'mPcfDetail'");
  }

  /**
   * Nulls the same sixteen fields that bind assigned, so the target stops referencing views of a
   * destroyed layout. The click listener set on rl3 stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.mTopbar = null;
    target.mSortRecyclerView = null;
    target.mHomeRecyclerView = null;
    target.mSimpleMultiStateView = null;
    target.mNsvBookstore = null;
    target.mBanner = null;
    target.mCenterBanner = null;
    target.mVpSort = null;
    target.mIndicatorSort = null;
    target.mIvPh = null;
    target.mIvFyph = null;
    target.mRl3 = null;
    target.mTvShu = null;
    target.mTvTitle = null;
    target.mRlTop = null;
    target.mPcfDetail = null;
  }
}
