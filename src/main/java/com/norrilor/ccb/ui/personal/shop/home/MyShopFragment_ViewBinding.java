/*
 * Binds the shop fragment's views and click handlers from an inflated layout, and releases them
 * again. The constructor looks up each required view by id, stores it in the matching fragment
 * field, and attaches a debouncing click listener to the eight clickable views. All eight route to
 * the fragment's single onClick. The clickable views are also kept in this object's own fields, so
 * unbind can detach their listeners after clearing the fragment's fields. Construction comes first
 * and unbind may run once; a second unbind throws.
 */
package com.norrilor.ccb.ui.personal.shop.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class MyShopFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private MyShopFragment target;

  /**
   * These eight fields hold the views that received click listeners, separately from the
   * fragment's fields, so unbind can still reach them after setting those fields to null.
   */
  private View viewVideoStart;

  private View viewCreateShop;

  private View viewProtocol;

  private View viewPanorama;

  private View viewAddPhoto;

  private View viewShopStateTip;

  private View viewDeletePhoto;

  private View viewDeleteTip;

  @UiThread
  public MyShopFragment_ViewBinding(final MyShopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks its type, throwing with the quoted
    // field name if the view is absent or of the wrong class.
    target.videoImgRiv = Utils.findRequiredViewAsType(source, R.id.video_img_riv, "field 'videoImgRiv'", RatioImageView.class);
    // Clickable views take two steps. The found view stays untyped in view so the listener and the
    // unbind field can use it, and castView produces the typed fragment field.
    view = Utils.findRequiredView(source, R.id.video_start_riv, "field 'videoStartRiv' and method 'onClick'");
    target.videoStartRiv = Utils.castView(view, R.id.video_start_riv, "field 'videoStartRiv'", RatioImageView.class);
    viewVideoStart = view;
    // The debouncing listener ignores further clicks until a re-enable posted after the previous
    // click has run on the main thread, which collapses a fast double tap into one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick with itself as the argument, so that method
        // has to tell the sources apart from the view it receives.
        target.onClick(p0);
      }
    });
    target.shopIntroduceRiv = Utils.findRequiredViewAsType(source, R.id.shop_introduce_riv, "field 'shopIntroduceRiv'", RatioImageView.class);
    view = Utils.findRequiredView(source, R.id.create_shop_btn, "field 'createShopBtn' and method 'onClick'");
    target.createShopBtn = Utils.castView(view, R.id.create_shop_btn, "field 'createShopBtn'", Button.class);
    viewCreateShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onClick'");
    target.protocolTv = Utils.castView(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.protocolLl = Utils.findRequiredViewAsType(source, R.id.protocol_ll, "field 'protocolLl'", LinearLayout.class);
    target.noShopViewLl = Utils.findRequiredViewAsType(source, R.id.no_shop_view_ll, "field 'noShopViewLl'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.panorama_iv, "field 'panoramaIv' and method 'onClick'");
    target.panoramaIv = Utils.castView(view, R.id.panorama_iv, "field 'panoramaIv'", RatioImageView.class);
    viewPanorama = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo_iv, "field 'addPhotoIv' and method 'onClick'");
    target.addPhotoIv = Utils.castView(view, R.id.add_photo_iv, "field 'addPhotoIv'", RatioImageView.class);
    viewAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.photoNumTv = Utils.findRequiredViewAsType(source, R.id.photo_num_tv, "field 'photoNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_photo_iv, "field 'deletePhotoIv' and method 'onClick'");
    target.deletePhotoIv = Utils.castView(view, R.id.delete_photo_iv, "field 'deletePhotoIv'", RatioImageView.class);
    viewDeletePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_state_tip_tv, "field 'shopStateTipTv' and method 'onClick'");
    target.shopStateTipTv = Utils.castView(view, R.id.shop_state_tip_tv, "field 'shopStateTipTv'", TextView.class);
    viewShopStateTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tip_iv, "field 'deleteTipIv' and method 'onClick'");
    target.deleteTipIv = Utils.castView(view, R.id.delete_tip_iv, "field 'deleteTipIv'", RatioImageView.class);
    viewDeleteTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shopTipLl = Utils.findRequiredViewAsType(source, R.id.shop_tip_ll, "field 'shopTipLl'", LinearLayout.class);
    target.shopRv = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'shopRv'", RecyclerView.class);
    target.haveShopViewSv = Utils.findRequiredViewAsType(source, R.id.have_shop_view_sv, "field 'haveShopViewSv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and clearing the field first means a second unbind fails the
    // null check below, instead of clearing everything twice.
    MyShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nineteen bound fields, so the fragment no longer refers to views from the layout
    // it was bound to.
    target.videoImgRiv = null;
    target.videoStartRiv = null;
    target.shopIntroduceRiv = null;
    target.createShopBtn = null;
    target.agreeCb = null;
    target.protocolTv = null;
    target.protocolLl = null;
    target.noShopViewLl = null;
    target.viewPager = null;
    target.viewGroup = null;
    target.panoramaIv = null;
    target.addPhotoIv = null;
    target.photoNumTv = null;
    target.deletePhotoIv = null;
    target.shopStateTipTv = null;
    target.deleteTipIv = null;
    target.shopTipLl = null;
    target.shopRv = null;
    target.haveShopViewSv = null;

    // Each listener captures the fragment, so removing it stops these views from keeping the
    // fragment reachable. The view fields are then cleared as well.
    viewVideoStart.setOnClickListener(null);
    viewVideoStart = null;
    viewCreateShop.setOnClickListener(null);
    viewCreateShop = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewPanorama.setOnClickListener(null);
    viewPanorama = null;
    viewAddPhoto.setOnClickListener(null);
    viewAddPhoto = null;
    viewDeletePhoto.setOnClickListener(null);
    viewDeletePhoto = null;
    viewShopStateTip.setOnClickListener(null);
    viewShopStateTip = null;
    viewDeleteTip.setOnClickListener(null);
    viewDeleteTip = null;
  }
}
