/*
 * Connects CommentActivity's four view fields to views in the inflated layout, and releases them
 * again. bind looks up each view by resource id through the Finder, which requires the view to
 * exist, then casts it to the field's type. unbind nulls the same four fields so the target no
 * longer holds its views.
 */
package com.lorribex.fyh.fengread;

import android.view.View;

import butterknife.ButterKnife;

import com.lorribex.fyh.activity.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target,
            Object source) {
        // One local is reused for every lookup. The quoted string names the field for the Finder's
        // error if the view is missing or has the wrong type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
        target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");

        view = (View) finder.findRequiredView(source, R.id.fylist_RecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.fylist_RecyclerView, "field 'mRecyclerView'");

        view = (View) finder.findRequiredView(source, R.id.load_more_list_view_ptr_frame, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.load_more_list_view_ptr_frame, "field 'mPtrFrameLayout'");

        view = (View) finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
        target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");

    }

    /**
     * Resets every field that bind sets, so a field added to bind needs a matching line here.
     */
    @Override public void unbind(final T target) {
        target.topbar = null;
        target.mRecyclerView = null;
        target.mPtrFrameLayout = null;
        target.mSimpleMultiStateView = null;

    }
}
