/*
 * Connects the view fields of TwReadFragment to the views in its inflated layout, and disconnects
 * them again. bind looks up each view by its resource id through the ButterKnife Finder, casts it
 * to the field's declared type and stores it on the target. unbind sets the same fields back to
 * null. bind must run after the layout exists and before the fragment touches any of these fields.
 * The field lists in bind and unbind must change together.
 */
package com.lorribex.fyh.bookstore;

import android.view.View;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;

/**
 * The type parameter lets the same binder fill any subclass of TwReadFragment, because only fields
 * declared on TwReadFragment are touched.
 */
public class TwReadFragment$$ViewBinder<T extends TwReadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from the source hierarchy, findRequiredView fails
   * the whole bind instead of leaving that field null. The description string passed to both calls
   * names the field in the resulting error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view, then casts it to the
    // type declared on the matching field, so a layout view of a different class fails at castView
    // rather than later.
    View view;
    view = finder.findRequiredView(source, R.id.top_iv, "field 'mTopIv'");
    target.mTopIv = finder.castView(view, R.id.top_iv, "field 'mTopIv'");
    view = finder.findRequiredView(source, R.id.read_top_fl, "field 'mReadTopFl'");
    target.mReadTopFl = finder.castView(view, R.id.read_top_fl, "field 'mReadTopFl'");
    view = finder.findRequiredView(source, R.id.jpread_webview, "field 'mJpreadWebview'");
    target.mJpreadWebview = finder.castView(view, R.id.jpread_webview, "field 'mJpreadWebview'");
    view = finder.findRequiredView(source, R.id.top_ll, "field 'mTopLl'");
    target.mTopLl = finder.castView(view, R.id.top_ll, "field 'mTopLl'");
    view = finder.findRequiredView(source, R.id.jpread_tv_gz, "field 'mJpreadTvGz'");
    target.mJpreadTvGz = finder.castView(view, R.id.jpread_tv_gz, "field 'mJpreadTvGz'");
    view = finder.findRequiredView(source, R.id.jpread_tv_dz, "field 'mJpreadTvDz'");
    target.mJpreadTvDz = finder.castView(view, R.id.jpread_tv_dz, "field 'mJpreadTvDz'");
    view = finder.findRequiredView(source, R.id.jpread_tv_gd, "field 'mJpreadTvGd'");
    target.mJpreadTvGd = finder.castView(view, R.id.jpread_tv_gd, "field 'mJpreadTvGd'");
    view = finder.findRequiredView(source, R.id.jpread_iv_gd, "field 'mJpreadIvGd'");
    target.mJpreadIvGd = finder.castView(view, R.id.jpread_iv_gd, "field 'mJpreadIvGd'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'mLayoutMore'");
    target.mLayoutMore = finder.castView(view, R.id.ll_more, "field 'mLayoutMore'");
    view = finder.findRequiredView(source, R.id.read_ll, "field 'mLayoutPl'");
    target.mLayoutPl = finder.castView(view, R.id.read_ll, "field 'mLayoutPl'");
    view = finder.findRequiredView(source, R.id.rm_listview, "field 'mRmListview'");
    target.mRmListview = finder.castView(view, R.id.rm_listview, "field 'mRmListview'");
    view = finder.findRequiredView(source, R.id.pl_listview, "field 'mPlListview'");
    target.mPlListview = finder.castView(view, R.id.pl_listview, "field 'mPlListview'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.rollpagerview_read, "field 'mRollPagerView'");
    target.mRollPagerView = finder.castView(view, R.id.rollpagerview_read, "field 'mRollPagerView'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'mTvFrom'");
    target.mTvFrom = finder.castView(view, R.id.tv_from, "field 'mTvFrom'");
    view = finder.findRequiredView(source, R.id.rl_anwad, "field 'mAnwLayout'");
    target.mAnwLayout = finder.castView(view, R.id.rl_anwad, "field 'mAnwLayout'");
    // The purchase-panel views from here through mBanner are bound unconditionally. The layout
    // must therefore contain them even for pages where the fragment never shows the purchase
    // panel.
    view = finder.findRequiredView(source, R.id.buy_tv_zz, "field 'mBuyTvZz'");
    target.mBuyTvZz = finder.castView(view, R.id.buy_tv_zz, "field 'mBuyTvZz'");
    view = finder.findRequiredView(source, R.id.buy_tv_ye, "field 'mBuyTvYe'");
    target.mBuyTvYe = finder.castView(view, R.id.buy_tv_ye, "field 'mBuyTvYe'");
    view = finder.findRequiredView(source, R.id.bt_buy, "field 'mBtBuy'");
    target.mBtBuy = finder.castView(view, R.id.bt_buy, "field 'mBtBuy'");
    view = finder.findRequiredView(source, R.id.tv_tovip, "field 'mTvTovip'");
    target.mTvTovip = finder.castView(view, R.id.tv_tovip, "field 'mTvTovip'");
    view = finder.findRequiredView(source, R.id.buy_view, "field 'mBuyView'");
    target.mBuyView = finder.castView(view, R.id.buy_view, "field 'mBuyView'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_fyb, "field 'mTvFyb'");
    target.mTvFyb = finder.castView(view, R.id.tv_fyb, "field 'mTvFyb'");
    view = finder.findRequiredView(source, R.id.tv_ye, "field 'mTvYe'");
    target.mTvYe = finder.castView(view, R.id.tv_ye, "field 'mTvYe'");
    view = finder.findRequiredView(source, R.id.iv_tovip, "field 'mIvTovip'");
    target.mIvTovip = finder.castView(view, R.id.iv_tovip, "field 'mIvTovip'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
  }

  /**
   * Clears every reference that bind set, so the fragment no longer holds views after its layout
   * is torn down. Code that runs after unbind sees all of these fields as null. Any field added to
   * bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.mTopIv = null;
    target.mReadTopFl = null;
    target.mJpreadWebview = null;
    target.mTopLl = null;
    target.mJpreadTvGz = null;
    target.mJpreadTvDz = null;
    target.mJpreadTvGd = null;
    target.mJpreadIvGd = null;
    target.mLayoutMore = null;
    target.mLayoutPl = null;
    target.mRmListview = null;
    target.mPlListview = null;
    target.mSimpleMultiStateView = null;
    target.mScrollView = null;
    target.mRollPagerView = null;
    target.mTvFrom = null;
    target.mAnwLayout = null;
    target.mBuyTvZz = null;
    target.mBuyTvYe = null;
    target.mBtBuy = null;
    target.mTvTovip = null;
    target.mBuyView = null;
    target.mTvPrice = null;
    target.mTvFyb = null;
    target.mTvYe = null;
    target.mIvTovip = null;
    target.mTvInfo = null;
    target.mBanner = null;
  }
}
