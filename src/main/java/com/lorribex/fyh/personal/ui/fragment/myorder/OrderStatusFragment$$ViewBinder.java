/*
 * ButterKnife glue for OrderStatusFragment. bind copies the list, the state view and the
 * pull-to-refresh frame from the inflated layout into the fragment's package-private @Bind fields,
 * each found by the id on its annotation and cast to the field's type; unbind nulls the same three
 * fields.
 */
package com.lorribex.fyh.personal.ui.fragment.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the three views by id; findRequiredView fails if any of these ids is missing from the
 * inflated layout.
 */
public class OrderStatusFragment$$ViewBinder<T extends com.lorribex.fyh.personal.ui.fragment.myorder.OrderStatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each call pairs the id with a field description used in the error message when the lookup or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.list_order_staus, "field 'listOrderStaus'");
    target.listOrderStaus = (RecyclerView) finder.castView(view, R.id.list_order_staus, "field 'listOrderStaus'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = (SimpleMultiStateView) finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_ptr_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.load_more_list_view_ptr_frame, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references on unbind so the fragment does not keep the destroyed view hierarchy.
    target.listOrderStaus = null;
    target.mSimpleMultiStateView = null;
    target.mPtrFrameLayout = null;
  }
}
