/*
 * Copies four views from an inflated layout into the fragment's fields and clears them again. bind
 * looks up each view by id as a required view and casts it to the field's type. unbind sets every
 * one of those fields back to null.
 */
package com.lorribex.fyh.fengread;

import android.view.View;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;

public class DetailFragment$$ViewBinder<T extends com.lorribex.fyh.fengread.DetailFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the target field and is used in the error ButterKnife raises
    // when the id is not found in the source.
    view = finder.findRequiredView(source, R.id.rv_detail, "field 'mRvDetail'");
    target.mRvDetail = finder.castView(view, R.id.rv_detail, "field 'mRvDetail'");
    view = finder.findRequiredView(source, R.id.tv_11111, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.tv_11111, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'");
    view = finder.findRequiredView(source, R.id.pcf_detail, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.pcf_detail, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRvDetail = null;
    target.mTextView = null;
    target.mSimpleMultiStateView = null;
    target.mPtrFrameLayout = null;
  }
}
