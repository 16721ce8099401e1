/*
 * Attaches the views of ImageBrowseActivity's layout to the activity's fields and sends clicks on
 * four of them to its onViewClicked method. bind finds each view by id, casts it to its field's
 * type and stores it. unbind clears the same eleven fields. bind has to run after the activity's
 * layout is set, because every lookup needs its view to exist.
 */
package com.lorribex.fyh.fengread;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;

public class ImageBrowseActivity$$ViewBinder<T extends ImageBrowseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the given text when the id is not in the
   * source layout, so each of these ids must exist in the layout. The quoted text is used only in
   * that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ev_comment, "field 'mEvComment' and method 'onViewClicked'");
    target.mEvComment = finder.castView(view, R.id.ev_comment, "field 'mEvComment'");
    // Clicks on ev_comment, iv_submit, pl_size and btn_titlebar_left all reach the same
    // onViewClicked, which tells them apart by view id. The debouncing listener ignores a second
    // click until the main thread re-enables clicks, so a fast double tap counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_submit, "field 'mIvSubmit' and method 'onViewClicked'");
    target.mIvSubmit = finder.castView(view, R.id.iv_submit, "field 'mIvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pl_size, "field 'mPlSize' and method 'onViewClicked'");
    target.mPlSize = finder.castView(view, R.id.pl_size, "field 'mPlSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.relativeLayout, "field 'mRelativeLayout'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollview'");
    target.mScrollview = finder.castView(view, R.id.scrollview, "field 'mScrollview'");
    view = finder.findRequiredView(source, R.id.btn_titlebar_left, "field 'mBtnTitlebarLeft' and method 'onViewClicked'");
    target.mBtnTitlebarLeft = finder.castView(view, R.id.btn_titlebar_left, "field 'mBtnTitlebarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titlebar_name, "field 'mTvTitlebarName'");
    target.mTvTitlebarName = finder.castView(view, R.id.tv_titlebar_name, "field 'mTvTitlebarName'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
    target.mRlTop = finder.castView(view, R.id.rl_top, "field 'mRlTop'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mEvComment = null;
    target.mIvSubmit = null;
    target.mPlSize = null;
    target.mLlBottom = null;
    target.mRelativeLayout = null;
    target.mTvInfo = null;
    target.mScrollview = null;
    target.mBtnTitlebarLeft = null;
    target.mTvTitlebarName = null;
    target.mRlTop = null;
  }
}
