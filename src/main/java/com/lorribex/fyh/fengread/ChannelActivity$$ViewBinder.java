/*
 * Connects ChannelActivity's six @Bind fields to views found in the source by id and routes
 * tv_edit clicks to onViewClicked. Each findRequiredView call throws when its view is absent, and
 * the description string names the field in that error.
 */
package com.lorribex.fyh.fengread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;

public class ChannelActivity$$ViewBinder<T extends ChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mychannel, "field 'mTvMychannel'");
    target.mTvMychannel = finder.castView(view, R.id.tv_mychannel, "field 'mTvMychannel'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'");
    target.mTvSort = finder.castView(view, R.id.tv_sort, "field 'mTvSort'");
    // tv_edit is both a field and a click target. The debouncing listener drops a click that comes
    // right after another, so a fast double tap toggles edit mode only once.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addmore, "field 'mTvAddmore'");
    target.mTvAddmore = finder.castView(view, R.id.tv_addmore, "field 'mTvAddmore'");
    view = finder.findRequiredView(source, R.id.rv_otherchannel, "field 'mRvOtherchannel'");
    target.mRvOtherchannel = finder.castView(view, R.id.rv_otherchannel, "field 'mRvOtherchannel'");
    view = finder.findRequiredView(source, R.id.rv_mychannel, "field 'mRvMychannel'");
    target.mRvMychannel = finder.castView(view, R.id.rv_mychannel, "field 'mRvMychannel'");
  }

  /**
   * Nulls each view field so the activity stops referencing its views; the click listener on
   * tv_edit stays attached.
   */
  @Override
  public void unbind(T target) {
    target.mTvMychannel = null;
    target.mTvSort = null;
    target.mTvEdit = null;
    target.mTvAddmore = null;
    target.mRvOtherchannel = null;
    target.mRvMychannel = null;
  }
}
