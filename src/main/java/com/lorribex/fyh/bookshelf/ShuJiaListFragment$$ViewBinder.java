/*
 * Binds the views of ShuJiaListFragment's layout to its fields and clears them again. bind looks
 * up each view by resource id in the source and casts it to the field's declared type. unbind sets
 * every one of those same fields back to null, so the two methods must cover the same set of
 * fields.
 */
package com.lorribex.fyh.bookshelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.MyGridView;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * For each of the ten fields, bind finds the view by id under source and casts it to the field's
 * type; unbind nulls the same ten fields.
 */
public class ShuJiaListFragment$$ViewBinder<T extends com.lorribex.fyh.bookshelf.ShuJiaListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted text
    // names the field in that error, so every bound id must exist in fragment_shujia_list.
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.gv_sj, "field 'mSjGridView'");
    target.mSjGridView = finder.castView(view, R.id.gv_sj, "field 'mSjGridView'");
    view = finder.findRequiredView(source, R.id.sj_topbc, "field 'mTopBackImageView'");
    target.mTopBackImageView = finder.castView(view, R.id.sj_topbc, "field 'mTopBackImageView'");
    view = finder.findRequiredView(source, R.id.sj_top_iv, "field 'mTopImageView'");
    target.mTopImageView = finder.castView(view, R.id.sj_top_iv, "field 'mTopImageView'");
    view = finder.findRequiredView(source, R.id.sj_top_title, "field 'mTopTitleTextView'");
    target.mTopTitleTextView = finder.castView(view, R.id.sj_top_title, "field 'mTopTitleTextView'");
    view = finder.findRequiredView(source, R.id.sj_top_qk, "field 'mTopQkTextView'");
    target.mTopQkTextView = finder.castView(view, R.id.sj_top_qk, "field 'mTopQkTextView'");
    view = finder.findRequiredView(source, R.id.sj_top_bt, "field 'mTopButton'");
    target.mTopButton = finder.castView(view, R.id.sj_top_bt, "field 'mTopButton'");
    view = finder.findRequiredView(source, R.id.sj_top_rl, "field 'mTopRelativeLayout'");
    target.mTopRelativeLayout = finder.castView(view, R.id.sj_top_rl, "field 'mTopRelativeLayout'");
    view = finder.findRequiredView(source, R.id.topView, "field 'mTopView'");
    target.mTopView = finder.castView(view, R.id.topView, "field 'mTopView'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
  }

  /**
   * Clearing the fields stops the fragment from keeping its old views after they are torn down;
   * any field added to bind needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.topbar = null;
    target.mSjGridView = null;
    target.mTopBackImageView = null;
    target.mTopImageView = null;
    target.mTopTitleTextView = null;
    target.mTopQkTextView = null;
    target.mTopButton = null;
    target.mTopRelativeLayout = null;
    target.mTopView = null;
    target.mSimpleMultiStateView = null;
  }
}
