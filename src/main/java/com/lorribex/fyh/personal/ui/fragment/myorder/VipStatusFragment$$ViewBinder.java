/*
 * Copies three views out of a ButterKnife source into fields of a VipStatusFragment and clears
 * them again: bind looks each view up by id and casts it to the field's type, and unbind sets the
 * same three fields back to null so the fragment holds no views after they are released.
 */
package com.lorribex.fyh.personal.ui.fragment.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class VipStatusFragment$$ViewBinder<T extends VipStatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent, so a layout
    // missing one of these ids stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.list_vip_staus, "field 'listVipStaus'");
    target.listVipStaus = (RecyclerView) finder.castView(view, R.id.list_vip_staus, "field 'listVipStaus'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = (SimpleMultiStateView) finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_ptr_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.load_more_list_view_ptr_frame, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listVipStaus = null;
    target.mSimpleMultiStateView = null;
    target.mPtrFrameLayout = null;
  }
}
