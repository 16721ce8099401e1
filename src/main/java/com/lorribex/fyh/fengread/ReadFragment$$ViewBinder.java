/*
 * Binds ReadFragment's layout views to its fields and later clears them. bind looks up each view
 * by id in source through the ButterKnife finder, casts it to the field's declared type and
 * assigns it. unbind sets the same seventeen fields back to null. Because it writes the fields
 * directly, they must stay non-private and keep these names and types. The layout must also
 * contain every id listed here.
 */
package com.lorribex.fyh.fengread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.DrawableTextView;
import com.lorribex.fyh.widget.MyListView;
import com.lorribex.fyh.widget.MyWebView;
import com.lorribex.fyh.widget.PullToZoomScrollView;
import com.lorribex.fyh.widget.PullableListView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

/**
 * The type parameter lets a subclass of ReadFragment reuse these bindings unchanged.
 */
public class ReadFragment$$ViewBinder<T extends com.lorribex.fyh.fengread.ReadFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is required: findRequiredView fails with the quoted field description when an id
     * is absent from source, so a layout without any of these ids cannot be bound. castView
     * converts to the target field's type by generic inference and fails when the layout holds a
     * view of another class.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_iv, "field 'mTopIv'");
        target.mTopIv = finder.castView(view, R.id.top_iv, "field 'mTopIv'");
        view = finder.findRequiredView(source, R.id.read_top_fl, "field 'mReadTopFl'");
        target.mReadTopFl = finder.castView(view, R.id.read_top_fl, "field 'mReadTopFl'");
        view = finder.findRequiredView(source, R.id.jpread_webview, "field 'mJpreadWebview'");
        target.mJpreadWebview = finder.castView(view, R.id.jpread_webview, "field 'mJpreadWebview'");
        view = finder.findRequiredView(source, R.id.top_ll, "field 'mTopLl'");
        target.mTopLl = finder.castView(view, R.id.top_ll, "field 'mTopLl'");
        // The id ll_pl fills mRmLayout; the quoted description names the field, not the id, so
        // error messages point at the Java side.
        view = finder.findRequiredView(source, R.id.ll_pl, "field 'mRmLayout'");
        target.mRmLayout = finder.castView(view, R.id.ll_pl, "field 'mRmLayout'");
        view = finder.findRequiredView(source, R.id.jpread_tv_gz, "field 'mJpreadTvGz'");
        target.mJpreadTvGz = finder.castView(view, R.id.jpread_tv_gz, "field 'mJpreadTvGz'");
        view = finder.findRequiredView(source, R.id.jpread_tv_dz, "field 'mJpreadTvDz'");
        target.mJpreadTvDz = finder.castView(view, R.id.jpread_tv_dz, "field 'mJpreadTvDz'");
        view = finder.findRequiredView(source, R.id.jpread_tv_gd, "field 'mJpreadTvGd'");
        target.mJpreadTvGd = finder.castView(view, R.id.jpread_tv_gd, "field 'mJpreadTvGd'");
        view = finder.findRequiredView(source, R.id.jpread_iv_gd, "field 'mJpreadIvGd'");
        target.mJpreadIvGd = finder.castView(view, R.id.jpread_iv_gd, "field 'mJpreadIvGd'");
        view = finder.findRequiredView(source, R.id.pl_listview, "field 'mPlListview'");
        target.mPlListview = finder.castView(view, R.id.pl_listview, "field 'mPlListview'");
        view = finder.findRequiredView(source, R.id.rm_listview, "field 'mRmListview'");
        target.mRmListview = finder.castView(view, R.id.rm_listview, "field 'mRmListview'");
        view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
        target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.tv_from, "field 'mTvFrom'");
        target.mTvFrom = finder.castView(view, R.id.tv_from, "field 'mTvFrom'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
        target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
        view = finder.findRequiredView(source, R.id.rv_like, "field 'mRvLike'");
        target.mRvLike = finder.castView(view, R.id.rv_like, "field 'mRvLike'");
        view = finder.findRequiredView(source, R.id.ll_bottomview, "field 'mLayoutBottom'");
        target.mLayoutBottom = finder.castView(view, R.id.ll_bottomview, "field 'mLayoutBottom'");
    }

    /**
     * Clears every field that bind set, so the fragment keeps no views after unbinding. Code that
     * runs later against these fields, such as delayed runnables, must check them for null.
     */
    @Override public void unbind(T target) {
        target.mTopIv = null;
        target.mReadTopFl = null;
        target.mJpreadWebview = null;
        target.mTopLl = null;
        target.mRmLayout = null;
        target.mJpreadTvGz = null;
        target.mJpreadTvDz = null;
        target.mJpreadTvGd = null;
        target.mJpreadIvGd = null;
        target.mPlListview = null;
        target.mRmListview = null;
        target.mSimpleMultiStateView = null;
        target.mScrollView = null;
        target.mTvFrom = null;
        target.mTvNum = null;
        target.mRvLike = null;
        target.mLayoutBottom = null;
    }
}
