/*
 * Binds the publish fragment's layout to its fields and click handling. The constructor looks up
 * each required view by id in the inflated source view, casts it and writes it into a fragment
 * field. Six clickable views get debouncing listeners that all forward to the fragment's single
 * onViewClicked method, and those six views are kept here as well. unbind must follow the
 * constructor exactly once. It nulls every fragment field and detaches those listeners, and a
 * second call throws.
 */
package com.norrilor.ccb.ui.publish.publish_service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class ServicePublishFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value is how unbind recognises that the bindings were already
   * cleared.
   */
  private ServicePublishFragment target;

  /**
   * These clickable views are remembered only so unbind can remove their listeners, including the
   * two location views that have no field on the fragment.
   */
  private View voiceDeleteView;
  private View showDaysView;
  private View commitView;
  private View voiceContentView;
  private View selectLocationView;
  private View selectLocationIconView;

  /**
   * Every lookup here is required: a missing id throws at once, and the quoted description names
   * the field or method for the error message.
   */
  @UiThread
  public ServicePublishFragment_ViewBinding(final ServicePublishFragment target, View source) {
    this.target = target;

    target.rv_Imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_Imgs'", RecyclerView.class);
    target.et_ServiceContent = Utils.findRequiredViewAsType(source, R.id.et_service_content, "field 'et_ServiceContent'", EditText.class);
    target.tv_ServiceVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_voice_time, "field 'tv_ServiceVoiceTime'", TextView.class);
    // Found and cast in two steps because this view is both a fragment field and a click target,
    // and the description names both uses.
    View voiceDeleteView = Utils.findRequiredView(source, R.id.iv_service_voice_delete, "field 'iv_ServiceVoiceDelete' and method 'onViewClicked'");
    target.iv_ServiceVoiceDelete = Utils.castView(voiceDeleteView, R.id.iv_service_voice_delete, "field 'iv_ServiceVoiceDelete'", TextView.class);
    this.voiceDeleteView = voiceDeleteView;
    // The debouncing listener drops rapid repeat taps, so a double tap does not reach the handler
    // twice.
    voiceDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler serves all six controls, so the clicked View passed in is its only way
        // to tell which control fired.
        target.onViewClicked(v);
      }
    });
    target.btn_Record = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btn_Record'", Button.class);
    target.et_SendAddress = Utils.findRequiredViewAsType(source, R.id.et_send_address, "field 'et_SendAddress'", EditText.class);
    target.et_Phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_Phone'", EditText.class);
    target.tv_ShowDays = Utils.findRequiredViewAsType(source, R.id.tv_show_days, "field 'tv_ShowDays'", TextView.class);
    View showDaysView = Utils.findRequiredView(source, R.id.ll_show_days, "field 'll_ShowDays' and method 'onViewClicked'");
    target.ll_ShowDays = Utils.castView(showDaysView, R.id.ll_show_days, "field 'll_ShowDays'", LinearLayout.class);
    this.showDaysView = showDaysView;
    showDaysView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View commitView = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_Commit' and method 'onViewClicked'");
    target.btn_Commit = Utils.castView(commitView, R.id.btn_commit, "field 'btn_Commit'", Button.class);
    this.commitView = commitView;
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sv_Scroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'sv_Scroll'", ScrollView.class);
    target.ll_ShowVoice = Utils.findRequiredViewAsType(source, R.id.ll_show_voice, "field 'll_ShowVoice'", LinearLayout.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    target.timerTip = Utils.findRequiredViewAsType(source, R.id.timer_tip, "field 'timerTip'", TextView.class);
    target.timerTipContainer = Utils.findRequiredViewAsType(source, R.id.timer_tip_container, "field 'timerTipContainer'", LinearLayout.class);
    target.layoutPlayAudio = Utils.findRequiredViewAsType(source, R.id.layoutPlayAudio, "field 'layoutPlayAudio'", FrameLayout.class);
    target.smVoiceBgTv = Utils.findRequiredViewAsType(source, R.id.sm_voice_bg_tv, "field 'smVoiceBgTv'", TextView.class);
    target.smVoicePlayIv = Utils.findRequiredViewAsType(source, R.id.sm_voice_play_iv, "field 'smVoicePlayIv'", RatioImageView.class);
    View voiceContentView = Utils.findRequiredView(source, R.id.sm_voice_content_lay, "field 'smVoiceContentLay' and method 'onViewClicked'");
    target.smVoiceContentLay = Utils.castView(voiceContentView, R.id.sm_voice_content_lay, "field 'smVoiceContentLay'", FrameLayout.class);
    this.voiceContentView = voiceContentView;
    voiceContentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Assigned without a cast, so this field holds the view as a plain View.
    target.llRecord = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord'");
    // Bound for clicks only; the description mentions just the method because no fragment field
    // receives this view.
    View selectLocationView = Utils.findRequiredView(source, R.id.ll_select_location, "method 'onViewClicked'");
    this.selectLocationView = selectLocationView;
    selectLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The location icon and its row both route to the same handler, so either can be tapped.
    View selectLocationIconView = Utils.findRequiredView(source, R.id.iv_select_location, "method 'onViewClicked'");
    this.selectLocationIconView = selectLocationIconView;
    selectLocationIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this implementation, or the
   * fields and listeners below would stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServicePublishFragment target = this.target;
    // Calling unbind a second time is a usage error and fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a re-entrant call sees the bindings as already
    // cleared.
    this.target = null;

    // Nulling the fields lets the fragment instance outlive its view hierarchy without keeping
    // those views reachable.
    target.rv_Imgs = null;
    target.et_ServiceContent = null;
    target.tv_ServiceVoiceTime = null;
    target.iv_ServiceVoiceDelete = null;
    target.btn_Record = null;
    target.et_SendAddress = null;
    target.et_Phone = null;
    target.tv_ShowDays = null;
    target.ll_ShowDays = null;
    target.btn_Commit = null;
    target.sv_Scroll = null;
    target.ll_ShowVoice = null;
    target.etUnit = null;
    target.etPrice = null;
    target.etTitle = null;
    target.timer = null;
    target.timerTip = null;
    target.timerTipContainer = null;
    target.layoutPlayAudio = null;
    target.smVoiceBgTv = null;
    target.smVoicePlayIv = null;
    target.smVoiceContentLay = null;
    target.llRecord = null;

    // Each anonymous listener captured the fragment, so detaching the listeners is what breaks the
    // link from the views back to the fragment.
    voiceDeleteView.setOnClickListener(null);
    voiceDeleteView = null;
    showDaysView.setOnClickListener(null);
    showDaysView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    voiceContentView.setOnClickListener(null);
    voiceContentView = null;
    selectLocationView.setOnClickListener(null);
    selectLocationView = null;
    selectLocationIconView.setOnClickListener(null);
    selectLocationIconView = null;
  }
}
