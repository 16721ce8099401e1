/*
 * Attaches BookInfoActivity's layout views to its fields and routes clicks on some of them to its
 * onClick method. bind looks up each view by id in source, casts it to the field's type and stores
 * it on the target. Five views also get a click listener: logo, infoGuanzhu, bt_download,
 * mImageSpread and textrl. All five listeners call the same target.onClick, which tells them apart
 * by view id. unbind sets every bound field back to null, so the two methods must list the same
 * fields.
 */
package com.lorribex.fyh.bookstore;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class BookInfoActivity$$ViewBinder<T extends BookInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * in that failure message. castView converts the view to the field's declared type, such as
   * TopBar or SimpleDraweeView. The view local is reused for every lookup, so a listener must be
   * attached right after its own lookup and before the next one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = finder.castView(view, R.id.topbar, "field 'topbar'");
    view = finder.findRequiredView(source, R.id.info_iv1, "field 'logo' and method 'onClick'");
    target.logo = finder.castView(view, R.id.info_iv1, "field 'logo'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before they reach doClick,
    // so onClick runs once for a quick burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sj_top_rl, "field 'mTopRelativeLayout'");
    target.mTopRelativeLayout = finder.castView(view, R.id.sj_top_rl, "field 'mTopRelativeLayout'");
    view = finder.findRequiredView(source, R.id.info_name, "field 'infoName'");
    target.infoName = finder.castView(view, R.id.info_name, "field 'infoName'");
    view = finder.findRequiredView(source, R.id.info_qikan, "field 'infoQikan'");
    target.infoQikan = finder.castView(view, R.id.info_qikan, "field 'infoQikan'");
    view = finder.findRequiredView(source, R.id.info_guanzhu, "field 'infoGuanzhu' and method 'onClick'");
    target.infoGuanzhu = finder.castView(view, R.id.info_guanzhu, "field 'infoGuanzhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_mianfei, "field 'bt_download' and method 'onClick'");
    target.bt_download = finder.castView(view, R.id.info_mianfei, "field 'bt_download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_jianjie, "field 'info_jianjie'");
    target.info_jianjie = finder.castView(view, R.id.info_jianjie, "field 'info_jianjie'");
    view = finder.findRequiredView(source, R.id.info_spread, "field 'mImageSpread' and method 'onClick'");
    target.mImageSpread = finder.castView(view, R.id.info_spread, "field 'mImageSpread'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_shrink_up, "field 'mImageShrinkUp'");
    target.mImageShrinkUp = finder.castView(view, R.id.info_shrink_up, "field 'mImageShrinkUp'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.textrl, "field 'textrl' and method 'onClick'");
    target.textrl = finder.castView(view, R.id.textrl, "field 'textrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topView, "field 'mTopview'");
    target.mTopview = finder.castView(view, R.id.topView, "field 'mTopview'");
    view = finder.findRequiredView(source, R.id.info_morezz, "field 'infoMorezz'");
    target.infoMorezz = finder.castView(view, R.id.info_morezz, "field 'infoMorezz'");
    view = finder.findRequiredView(source, R.id.info_GridView, "field 'infoGridView'");
    target.infoGridView = finder.castView(view, R.id.info_GridView, "field 'infoGridView'");
    view = finder.findRequiredView(source, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    target.mSimpleMultiStateView = finder.castView(view, R.id.mSimpleMultiStateView, "field 'mSimpleMultiStateView'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'mIvTopBackGround'");
    target.mIvTopBackGround = finder.castView(view, R.id.iv_background, "field 'mIvTopBackGround'");
  }

  /**
   * Clears the same fields that bind assigns, so the activity keeps no references to the views
   * after unbinding; a view added to bind must also be added here.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
    target.logo = null;
    target.mTopRelativeLayout = null;
    target.infoName = null;
    target.infoQikan = null;
    target.infoGuanzhu = null;
    target.bt_download = null;
    target.info_jianjie = null;
    target.mImageSpread = null;
    target.mImageShrinkUp = null;
    target.textContent = null;
    target.textrl = null;
    target.mTopview = null;
    target.infoMorezz = null;
    target.infoGridView = null;
    target.mSimpleMultiStateView = null;
    target.mIvTopBackGround = null;
  }
}
