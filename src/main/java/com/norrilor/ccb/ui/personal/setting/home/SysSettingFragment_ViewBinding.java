/*
 * Connects SysSettingFragment to its inflated layout. The constructor looks up nine required views
 * and stores them in the fragment's fields. It gives the eight clickable ones a debouncing
 * listener that forwards to the fragment's onClick, and keeps its own reference to each so unbind
 * can remove the listeners later. Unbind also clears the fragment's fields, so the fragment holds
 * no views once its view is destroyed. One binding serves one view creation, and unbind may run
 * only once.
 */
package com.norrilor.ccb.ui.personal.setting.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class SysSettingFragment_ViewBinding implements Unbinder {
  private SysSettingFragment target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those fields first and still needs
   * these views to detach their listeners.
   */
  private View feedbackLayoutView;
  private View aboutLayoutView;
  private View clearCacheLayoutView;
  private View recommendedToFriendsLayoutView;
  private View securityCenterLayoutView;
  private View securitySettingLayoutView;
  private View privacySettingLayoutView;
  private View exitBtnView;

  /**
   * Must run on the UI thread after inflation. A missing id makes findRequiredView throw, and a
   * view of the wrong type makes castView throw, with the quoted field name in the message.
   */
  @UiThread
  public SysSettingFragment_ViewBinding(final SysSettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout' and method 'onClick'");
    target.feedbackLayout = Utils.castView(view, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
    feedbackLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap opens one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onClick'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", RelativeLayout.class);
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "field 'clearCacheLayout' and method 'onClick'");
    target.clearCacheLayout = Utils.castView(view, R.id.clear_cache_layout, "field 'clearCacheLayout'", RelativeLayout.class);
    clearCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommended_to_friends_layout, "field 'recommendedToFriendsLayout' and method 'onClick'");
    target.recommendedToFriendsLayout = Utils.castView(view, R.id.recommended_to_friends_layout, "field 'recommendedToFriendsLayout'", RelativeLayout.class);
    recommendedToFriendsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_center_layout, "field 'securityCenterLayout' and method 'onClick'");
    target.securityCenterLayout = Utils.castView(view, R.id.security_center_layout, "field 'securityCenterLayout'", RelativeLayout.class);
    securityCenterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_setting_layout, "field 'securitySettingLayout' and method 'onClick'");
    target.securitySettingLayout = Utils.castView(view, R.id.security_setting_layout, "field 'securitySettingLayout'", RelativeLayout.class);
    securitySettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_setting_layout, "field 'privacySettingLayout' and method 'onClick'");
    target.privacySettingLayout = Utils.castView(view, R.id.privacy_setting_layout, "field 'privacySettingLayout'", RelativeLayout.class);
    privacySettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'onClick'");
    target.exitBtn = Utils.castView(view, R.id.exit_btn, "field 'exitBtn'", Button.class);
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This text view is only a target, not clickable, so it gets no listener and no separate view
    // reference.
    target.cacheTotalSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_total_size_tv, "field 'cacheTotalSizeTv'", TextView.class);
  }

  /**
   * Marked CallSuper, so any subclass override must still call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    SysSettingFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment keeps no reference to views of the
    // destroyed layout.
    target.feedbackLayout = null;
    target.aboutLayout = null;
    target.clearCacheLayout = null;
    target.recommendedToFriendsLayout = null;
    target.securityCenterLayout = null;
    target.securitySettingLayout = null;
    target.privacySettingLayout = null;
    target.exitBtn = null;
    target.cacheTotalSizeTv = null;

    // Removing each listener drops the listener's hold on the fragment, which it reaches through
    // the captured target.
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    clearCacheLayoutView.setOnClickListener(null);
    clearCacheLayoutView = null;
    recommendedToFriendsLayoutView.setOnClickListener(null);
    recommendedToFriendsLayoutView = null;
    securityCenterLayoutView.setOnClickListener(null);
    securityCenterLayoutView = null;
    securitySettingLayoutView.setOnClickListener(null);
    securitySettingLayoutView = null;
    privacySettingLayoutView.setOnClickListener(null);
    privacySettingLayoutView = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
  }
}
