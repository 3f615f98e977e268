/*
 * Connects HelpServicePublishFragment's view fields to the widgets in an inflated layout and
 * routes clicks from six of them to the fragment's onViewClicked. The constructor looks up every
 * widget by resource id, casts it to the field's type and stores it on the fragment. For clickable
 * widgets it also keeps the raw View and attaches a debounced listener. unbind() reverses all of
 * this once: it clears the fragment's fields and detaches the listeners. A second call is rejected
 * because target is then null.
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class HelpServicePublishFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(). A null value marks the bindings as already
   * released.
   */
  private HelpServicePublishFragment target;

  /**
   * Raw references to the six clickable views are kept apart from the fragment's fields, so
   * unbind() can still remove their listeners after those fields are nulled.
   */
  private View viewSmVoiceContentLay;

  private View viewIvServiceVoiceDelete;

  private View viewIvSelectLocation;

  private View viewLlSelectLocation;

  private View viewLlShowDays;

  private View viewBtnCommit;

  /**
   * Annotated to run on the UI thread, since it touches views and sets listeners.
   */
  @UiThread
  public HelpServicePublishFragment_ViewBinding(final HelpServicePublishFragment target,
      View source) {
    this.target = target;

    // Reused as a temporary for each clickable view, which needs to be both stored and given a
    // listener.
    View view;
    // A required lookup fails if the id is absent from source or the view is not of the given
    // class. The description string names the field in that error.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.rvImgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rvImgs'", RecyclerView.class);
    target.etServiceContent = Utils.findRequiredViewAsType(source, R.id.et_service_content, "field 'etServiceContent'", EditText.class);
    target.smVoiceBgTv = Utils.findRequiredViewAsType(source, R.id.sm_voice_bg_tv, "field 'smVoiceBgTv'", TextView.class);
    target.smVoicePlayIv = Utils.findRequiredViewAsType(source, R.id.sm_voice_play_iv, "field 'smVoicePlayIv'", RatioImageView.class);
    // Clickable views are found untyped first so the same View can be cast into the field and also
    // kept for the listener. Here the cast is to FrameLayout.
    view = Utils.findRequiredView(source, R.id.sm_voice_content_lay, "field 'smVoiceContentLay' and method 'onViewClicked'");
    target.smVoiceContentLay = Utils.castView(view, R.id.sm_voice_content_lay, "field 'smVoiceContentLay'", FrameLayout.class);
    viewSmVoiceContentLay = view;
    // The listener skips rapid repeat clicks and passes the clicked view on. All six views share
    // onViewClicked, so that method must tell them apart by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvServiceVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_voice_time, "field 'tvServiceVoiceTime'", TextView.class);
    // This view is cast to TextView, so the layout must supply a TextView or a subclass of it
    // under this id.
    view = Utils.findRequiredView(source, R.id.iv_service_voice_delete, "field 'ivServiceVoiceDelete' and method 'onViewClicked'");
    target.ivServiceVoiceDelete = Utils.castView(view, R.id.iv_service_voice_delete, "field 'ivServiceVoiceDelete'", TextView.class);
    viewIvServiceVoiceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShowVoice = Utils.findRequiredViewAsType(source, R.id.ll_show_voice, "field 'llShowVoice'", LinearLayout.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", Button.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.etSendAddress = Utils.findRequiredViewAsType(source, R.id.et_send_address, "field 'etSendAddress'", EditText.class);
    // The location icon and its enclosing row are wired separately, so a click on either reaches
    // onViewClicked with a different view.
    view = Utils.findRequiredView(source, R.id.iv_select_location, "field 'ivSelectLocation' and method 'onViewClicked'");
    target.ivSelectLocation = Utils.castView(view, R.id.iv_select_location, "field 'ivSelectLocation'", ImageView.class);
    viewIvSelectLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_location, "field 'llSelectLocation' and method 'onViewClicked'");
    target.llSelectLocation = Utils.castView(view, R.id.ll_select_location, "field 'llSelectLocation'", LinearLayout.class);
    viewLlSelectLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvShowDays = Utils.findRequiredViewAsType(source, R.id.tv_show_days, "field 'tvShowDays'", TextView.class);
    // A tap on the days row goes to the same handler, which is where a days picker would be
    // opened.
    view = Utils.findRequiredView(source, R.id.ll_show_days, "field 'llShowDays' and method 'onViewClicked'");
    target.llShowDays = Utils.castView(view, R.id.ll_show_days, "field 'llShowDays'", LinearLayout.class);
    viewLlShowDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The commit button is the last clickable view bound.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are bound only as fields and have no click handling here.
    target.svScroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'svScroll'", ScrollView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    target.timerTip = Utils.findRequiredViewAsType(source, R.id.timer_tip, "field 'timerTip'", TextView.class);
    target.timerTipContainer = Utils.findRequiredViewAsType(source, R.id.timer_tip_container, "field 'timerTipContainer'", LinearLayout.class);
    // Every field listed in the constructor is matched by a null assignment in unbind(), so adding
    // a binding means adding its clearing too.
    target.layoutPlayAudio = Utils.findRequiredViewAsType(source, R.id.layoutPlayAudio, "field 'layoutPlayAudio'", FrameLayout.class);
  }

  /**
   * Subclasses that override this must call it, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    HelpServicePublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else is released, so a repeated or nested call fails at
    // the check above instead of running twice.
    this.target = null;

    target.etTitle = null;
    target.rvImgs = null;
    target.etServiceContent = null;
    target.smVoiceBgTv = null;
    target.smVoicePlayIv = null;
    target.smVoiceContentLay = null;
    target.tvServiceVoiceTime = null;
    target.ivServiceVoiceDelete = null;
    target.llShowVoice = null;
    target.btnRecord = null;
    target.llRecord = null;
    target.etSendAddress = null;
    target.ivSelectLocation = null;
    target.llSelectLocation = null;
    target.etPhone = null;
    target.etUnit = null;
    target.etPrice = null;
    target.tvShowDays = null;
    target.llShowDays = null;
    target.btnCommit = null;
    target.svScroll = null;
    target.timer = null;
    target.timerTip = null;
    target.timerTipContainer = null;
    target.layoutPlayAudio = null;

    // Each listener is an anonymous class that holds the fragment through the captured target
    // parameter. Removing it stops a view that outlives the fragment from keeping the fragment
    // alive.
    viewSmVoiceContentLay.setOnClickListener(null);
    viewSmVoiceContentLay = null;
    viewIvServiceVoiceDelete.setOnClickListener(null);
    viewIvServiceVoiceDelete = null;
    viewIvSelectLocation.setOnClickListener(null);
    viewIvSelectLocation = null;
    viewLlSelectLocation.setOnClickListener(null);
    viewLlSelectLocation = null;
    viewLlShowDays.setOnClickListener(null);
    viewLlShowDays = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
