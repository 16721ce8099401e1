/*
 * Binds and releases the five view fields of RechargeDialog. bind looks up each view by id in the
 * source and casts it into the matching target field. unbind sets those fields back to null so the
 * dialog stops holding the views.
 */
package com.lorribex.fyh.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;

public class RechargeDialog$$ViewBinder<T extends com.lorribex.fyh.widget.RechargeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up with findRequiredView, and the field name is passed along so a lookup
    // failure can name the field it was meant for.
    view = finder.findRequiredView(source, R.id.tv_zhifu, "field 'mTvZhifu'");
    target.mTvZhifu = finder.castView(view, R.id.tv_zhifu, "field 'mTvZhifu'");
    view = finder.findRequiredView(source, R.id.tv_youhui, "field 'mTvYouhui'");
    target.mTvYouhui = finder.castView(view, R.id.tv_youhui, "field 'mTvYouhui'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // mViewLine is a plain View, so the found view is assigned with no cast.
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.bt_buy, "field 'mBtBuy'");
    target.mBtBuy = finder.castView(view, R.id.bt_buy, "field 'mBtBuy'");
    view = finder.findRequiredView(source, R.id.rv_buy, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_buy, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mTvZhifu = null;
    target.mTvYouhui = null;
    target.mViewLine = null;
    target.mBtBuy = null;
    target.mRecyclerView = null;
  }
}
