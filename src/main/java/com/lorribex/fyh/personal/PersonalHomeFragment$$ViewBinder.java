/*
 * Connects PersonalHomeFragment's layout to its fields and click handlers. bind looks up each view
 * by id under source and stores fourteen of them in the fragment's fields. It attaches debounced
 * listeners that forward to onClick for the avatar, name, VIP badge and exit views, and to
 * onViewClicked for the account and VIP buttons and the nine row containers. unbind sets the same
 * fourteen fields back to null. The fragment calls bind in onCreateView after the layout is
 * inflated and calls unbind in onDestroyView.
 */
package com.lorribex.fyh.personal;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lorribex.fyh.activity.R;

public class PersonalHomeFragment$$ViewBinder<T extends PersonalHomeFragment> implements ViewBinder<T> {
  /**
   * One local view is reused for every lookup, so each listener has to be attached before the next
   * findRequiredView overwrites the variable.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent under source, and its message names the field
    // and method that needed the view. A layout missing any of these ids therefore stops binding
    // at that id.
    view = finder.findRequiredView(source, R.id.ima_user_pic, "field 'imaUserPic' and method 'onClick'");
    // castView casts to the field's declared type, here CircleImageView; a layout element of
    // another type fails with the field named in the message.
    target.imaUserPic = finder.castView(view, R.id.ima_user_pic, "field 'imaUserPic'");
    // The debouncing listener drops further clicks until the main thread has run again after one
    // is handled, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_vipS, "field 'tvUserVipS' and method 'onClick'");
    target.tvUserVipS = finder.castView(view, R.id.tv_user_vipS, "field 'tvUserVipS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The support-ID and balance text views only get a field and no listener, because neither id
    // is in an @OnClick list.
    view = finder.findRequiredView(source, R.id.tv_user_kefu, "field 'tvUserKefu'");
    target.tvUserKefu = finder.castView(view, R.id.tv_user_kefu, "field 'tvUserKefu'");
    view = finder.findRequiredView(source, R.id.tv_user_fb, "field 'tvUserFb'");
    target.tvUserFb = finder.castView(view, R.id.tv_user_fb, "field 'tvUserFb'");
    view = finder.findRequiredView(source, R.id.tv_user_exit, "field 'tvUserExit' and method 'onClick'");
    target.tvUserExit = finder.castView(view, R.id.tv_user_exit, "field 'tvUserExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This image view is stored, but no click handler is attached to it.
    view = finder.findRequiredView(source, R.id.im_my_vip_info_img, "field 'imMyVipInfoImg'");
    target.imMyVipInfoImg = finder.castView(view, R.id.im_my_vip_info_img, "field 'imMyVipInfoImg'");
    // This button forwards to onViewClicked, where it shares a case with the rlt_acc row.
    view = finder.findRequiredView(source, R.id.tv_acc_right_but, "field 'tvAccRightBut' and method 'onViewClicked'");
    target.tvAccRightBut = finder.castView(view, R.id.tv_acc_right_but, "field 'tvAccRightBut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_acc_right, "field 'tvAccRight'");
    target.tvAccRight = finder.castView(view, R.id.tv_acc_right, "field 'tvAccRight'");
    // This button shares its onViewClicked case with the rlt_vip row.
    view = finder.findRequiredView(source, R.id.tv_vip_right_but, "field 'tvVipRightBut' and method 'onViewClicked'");
    target.tvVipRightBut = finder.castView(view, R.id.tv_vip_right_but, "field 'tvVipRightBut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip_right, "field 'tvVipRight'");
    target.tvVipRight = finder.castView(view, R.id.tv_vip_right, "field 'tvVipRight'");
    // The three badge images are kept in fields so that onSupportVisible, onViewClicked-driven
    // state and the bus subscribers can switch their visibility.
    view = finder.findRequiredView(source, R.id.im_dg_img, "field 'imDgImg'");
    target.imDgImg = finder.castView(view, R.id.im_dg_img, "field 'imDgImg'");
    view = finder.findRequiredView(source, R.id.im_gz_img, "field 'imGzImg'");
    target.imGzImg = finder.castView(view, R.id.im_gz_img, "field 'imGzImg'");
    view = finder.findRequiredView(source, R.id.im_dh_img, "field 'imDhImg'");
    target.imDhImg = finder.castView(view, R.id.im_dh_img, "field 'imDhImg'");
    // From here each row container has no field, only a listener. Every one of them forwards to
    // onViewClicked, which picks the action by switching on the view id.
    view = finder.findRequiredView(source, R.id.rlt_acc, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_vip, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_dg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_gz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_sc, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_dh, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_fb, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_sz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlt_anime is the last row wired, and its case in onViewClicked is the only one that sends no
    // analytics event.
    view = finder.findRequiredView(source, R.id.rlt_anime, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each of the fourteen fields so the fragment keeps no reference to the discarded layout.
   * Fragment code that reads one of them after this and before the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.imaUserPic = null;
    target.tvUserName = null;
    target.tvUserVipS = null;
    target.tvUserKefu = null;
    target.tvUserFb = null;
    target.tvUserExit = null;
    target.imMyVipInfoImg = null;
    target.tvAccRightBut = null;
    target.tvAccRight = null;
    target.tvVipRightBut = null;
    target.tvVipRight = null;
    target.imDgImg = null;
    target.imGzImg = null;
    target.imDhImg = null;
  }
}
